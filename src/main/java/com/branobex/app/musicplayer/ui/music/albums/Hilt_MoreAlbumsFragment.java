/*
 * Adds Hilt injection to MoreAlbumsFragment, whose layout is fragment_more_albums. On attach, the
 * host context is wrapped. On the first attach only, injectMoreAlbumsFragment is called on a
 * component taken from a lazily made FragmentComponentManager. Later, getContext and the layout
 * inflater expose the wrapper rather than the host, and view models come from Hilt's factory with
 * the default as fallback.
 */
package com.branobex.app.musicplayer.ui.music.albums;

import com.branobex.android.app.musicplayer.R;

public abstract class Hilt_MoreAlbumsFragment extends androidx.fragment.app.Fragment implements dagger.hilt.internal.GeneratedComponentManager {
  public dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper componentContext;

  public boolean disableGetContextFix;

  /**
   * Read outside the lock in generatedComponent, so it must be volatile for safe publication.
   */
  public volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  /**
   * Guards the inject call in both onAttach overloads.
   */
  public boolean injected = false;

  public Hilt_MoreAlbumsFragment() {
    super(R.layout.fragment_more_albums);
  }

  @java.lang.Override
  public final void onAttach(@androidx.annotation.Nullable android.content.Context context) {
    // Super comes first because the wrapper below is built from super.getContext(), which needs
    // the host.
    super.onAttach(context);
    initializeComponentContext();
    if (!injected) {
      injected = true;
      ((MoreAlbumsFragment_GeneratedInjector) generatedComponent()).injectMoreAlbumsFragment(((MoreAlbumsFragment) this));
    }
  }

  @java.lang.Override
  public final android.view.LayoutInflater onGetLayoutInflater(
      @androidx.annotation.Nullable android.os.Bundle savedInstanceState) {
    android.view.LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return inflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
  }

  public final void initializeComponentContext() {
    if (componentContext ==null) {
        // Reached from both onAttach overloads after super.onAttach, and from getContext once a
        // host exists or the flag is set.
        componentContext = (dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
        disableGetContextFix = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @java.lang.Override
  public final android.content.Context getContext() {
    if (super.getContext() ==null&&!disableGetContextFix) {
        // Returns null rather than a wrapper when no host is attached, unless the flag is set.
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
    // The field is set at most once, so every call goes through the same manager.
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
    // A repeat attach to a different activity throws here, while the same activity passes.
    dagger.hilt.internal.Preconditions.checkState(wrapper ==null||dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(wrapper)==activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    if (!injected) {
      injected = true;
      ((MoreAlbumsFragment_GeneratedInjector) generatedComponent()).injectMoreAlbumsFragment(((MoreAlbumsFragment) this));
    }
  }
}
