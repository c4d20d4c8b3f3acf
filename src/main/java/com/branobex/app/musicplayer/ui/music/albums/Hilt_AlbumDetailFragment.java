/*
 * Connects AlbumDetailFragment to Hilt, and construction fixes the fragment_album_detail layout.
 * Attaching through either onAttach overload creates a context wrapper for the host. It then calls
 * injectAlbumDetailFragment on the fragment's component, and the injected flag limits that to the
 * first attach. Afterwards getContext returns the wrapper, layout inflation uses it too, and
 * Hilt's view-model factory replaces the default one.
 */
package com.branobex.app.musicplayer.ui.music.albums;

import com.branobex.android.app.musicplayer.R;

public abstract class Hilt_AlbumDetailFragment extends androidx.fragment.app.Fragment implements dagger.hilt.internal.GeneratedComponentManager {
  public dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper componentContext;

  public boolean disableGetContextFix;

  /**
   * Created lazily in generatedComponent; volatile so that the double-checked read outside the
   * lock is sound.
   */
  public volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;

  /**
   * Dedicated monitor for that lazy creation, final so that every thread locks the same object.
   */
  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  public Hilt_AlbumDetailFragment() {
    super(R.layout.fragment_album_detail);
  }

  @java.lang.Override
  public final void onAttach(@androidx.annotation.Nullable android.content.Context context) {
    super.onAttach(context);
    // Builds the wrapper only if none exists yet, so repeat attaches reuse the first one.
    initializeComponentContext();
    if (!injected) {
      // Raised before the injection call; the cast to AlbumDetailFragment fails if the concrete
      // class is anything else.
      injected = true;
      ((AlbumDetailFragment_GeneratedInjector) generatedComponent()).injectAlbumDetailFragment(((AlbumDetailFragment) this));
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
        componentContext = (dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
        // The flag is read once, alongside the wrapper, and then governs every getContext call.
        disableGetContextFix = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @java.lang.Override
  public final android.content.Context getContext() {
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
    return componentManager.generatedComponent();
  }

  @Override
  public final androidx.lifecycle.ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hilt's factory builds the view models it provides and defers others to the default factory
    // passed in.
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Deprecated()
  @java.lang.Override
  public final void onAttach(@androidx.annotation.NonNull android.app.Activity activity) {
    super.onAttach(activity);
    dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper wrapper = componentContext;
    // Rejects attaching to an activity other than the one the existing wrapper was built for.
    dagger.hilt.internal.Preconditions.checkState(wrapper ==null||dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(wrapper)==activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    if (!injected) {
      injected = true;
      ((AlbumDetailFragment_GeneratedInjector) generatedComponent()).injectAlbumDetailFragment(((AlbumDetailFragment) this));
    }
  }
}
