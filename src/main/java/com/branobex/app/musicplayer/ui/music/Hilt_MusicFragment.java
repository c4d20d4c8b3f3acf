/*
 * Hooks the MusicFragment screen into Hilt: the constructor supplies the fragment_music layout. On
 * attach, the host context is wrapped and MusicFragment is injected once per instance through a
 * component manager created on first use. The wrapper is what getContext returns and what inflated
 * views receive, so they can resolve fragment-scoped bindings. View models come from Hilt's
 * factory layered over the default one.
 */
package com.branobex.app.musicplayer.ui.music;

import com.branobex.android.app.musicplayer.R;

public abstract class Hilt_MusicFragment extends androidx.fragment.app.Fragment implements dagger.hilt.internal.GeneratedComponentManager {
  /**
   * Stays null until the first attach; initializeComponentContext fills it once and never replaces
   * it.
   */
  public dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper componentContext;

  public boolean disableGetContextFix;

  public volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  public Hilt_MusicFragment() {
    super(R.layout.fragment_music);
  }

  @java.lang.Override
  public final void onAttach(@androidx.annotation.Nullable android.content.Context context) {
    super.onAttach(context);
    // initializeComponentContext does nothing after its first call, so a repeated attach keeps the
    // original wrapper.
    initializeComponentContext();
    if (!injected) {
      injected = true;
      ((MusicFragment_GeneratedInjector) generatedComponent()).injectMusicFragment(((MusicFragment) this));
    }
  }

  @java.lang.Override
  public final android.view.LayoutInflater onGetLayoutInflater(
      @androidx.annotation.Nullable android.os.Bundle savedInstanceState) {
    android.view.LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // The clone keeps the original inflater's settings but uses the wrapper as the context for
    // views this fragment inflates.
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
    // Before attach, super.getContext() is null and null is returned unless disableGetContextFix
    // is true.
    if (super.getContext() ==null&&!disableGetContextFix) {
        return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  @java.lang.Override
  public final Object generatedComponent() {
    // The unlocked check skips synchronisation once the manager exists; the volatile field makes
    // that read valid.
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
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Deprecated()
  @java.lang.Override
  public final void onAttach(@androidx.annotation.NonNull android.app.Activity activity) {
    super.onAttach(activity);
    dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper wrapper = componentContext;
    // A second attach to a different activity fails this check, since the wrapper would still
    // point at the old one.
    dagger.hilt.internal.Preconditions.checkState(wrapper ==null||dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(wrapper)==activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    if (!injected) {
      injected = true;
      ((MusicFragment_GeneratedInjector) generatedComponent()).injectMusicFragment(((MusicFragment) this));
    }
  }
}
