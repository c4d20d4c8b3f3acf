/*
 * Gives AlbumDetailOnlineFragment its Hilt injection and wrapped context. The
 * fragment_album_online_detail layout is set at construction. On attach, the host context is
 * wrapped, the component manager is created on demand, and injectAlbumDetailOnlineFragment runs
 * once per instance. From then on, getContext, the cloned layout inflater and the view-model
 * factory all route through Hilt.
 */
package com.branobex.app.musicplayer.ui.music.albums;

import com.branobex.android.app.musicplayer.R;

public abstract class Hilt_AlbumDetailOnlineFragment extends androidx.fragment.app.Fragment implements dagger.hilt.internal.GeneratedComponentManager {
  /**
   * Null before the first attach; getContext builds it on demand once a host context is present.
   */
  public dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper componentContext;

  public boolean disableGetContextFix;

  public volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  /**
   * Shared by both onAttach overloads, so injection happens on the first attach only.
   */
  public boolean injected = false;

  public Hilt_AlbumDetailOnlineFragment() {
    super(R.layout.fragment_album_online_detail);
  }

  @java.lang.Override
  public final void onAttach(@androidx.annotation.Nullable android.content.Context context) {
    // Calling super first makes super.getContext() non-null for the wrapper built next.
    super.onAttach(context);
    initializeComponentContext();
    if (!injected) {
      injected = true;
      ((AlbumDetailOnlineFragment_GeneratedInjector) generatedComponent()).injectAlbumDetailOnlineFragment(((AlbumDetailOnlineFragment) this));
    }
  }

  @java.lang.Override
  public final android.view.LayoutInflater onGetLayoutInflater(
      @androidx.annotation.Nullable android.os.Bundle savedInstanceState) {
    android.view.LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Views inflated here get the wrapper as their context, not the bare host.
    return inflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
  }

  public final void initializeComponentContext() {
    if (componentContext ==null) {
        componentContext = (dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
        disableGetContextFix = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @java.lang.Override
  public final android.content.Context getContext() {
    // When detached and the flag is false, null is returned even though a wrapper may already
    // exist.
    if (super.getContext() ==null&&!disableGetContextFix) {
        return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  @java.lang.Override
  public final Object generatedComponent() {
    if (componentManager ==null) {
        synchronized (componentManagerLock) {
            if (componentManager ==null) {
              componentManager = new dagger.hilt.android.internal.managers.FragmentComponentManager(this);
            }
        }
    }
    // The outer null check avoids taking the lock on every call after the manager is created.
    return componentManager.generatedComponent();
  }

  @Override
  public final androidx.lifecycle.ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Deprecated()
  @java.lang.Override
  public final void onAttach(@androidx.annotation.NonNull android.app.Activity activity) {
    super.onAttach(activity);
    dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper wrapper = componentContext;
    // checkState throws with this message when the activity differs from the one behind the
    // existing wrapper; a first attach, with no wrapper yet, always passes.
    dagger.hilt.internal.Preconditions.checkState(wrapper ==null||dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(wrapper)==activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    if (!injected) {
      injected = true;
      ((AlbumDetailOnlineFragment_GeneratedInjector) generatedComponent()).injectAlbumDetailOnlineFragment(((AlbumDetailOnlineFragment) this));
    }
  }
}
