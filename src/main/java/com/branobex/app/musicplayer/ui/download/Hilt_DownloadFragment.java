/*
 * Makes the download fragment, a plain Fragment built on fragment_download, inject itself on its
 * first attach. Attaching builds a context wrapper around the host context, and generatedComponent
 * lazily creates the component manager. The component is cast to the injector interface to fill
 * the fragment. The same wrapper backs getContext, inflation uses a fragment-bound wrapper, and
 * ViewModels come through Hilt's factory.
 */
package com.branobex.app.musicplayer.ui.download;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.branobex.android.app.musicplayer.R;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

/**
 * Base class for an {@code @AndroidEntryPoint} fragment that injects the fragment the first
 * time it is attached.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public abstract class Hilt_DownloadFragment extends Fragment implements GeneratedComponentManager {
  // Null until the first initializeComponentContext call and kept for the life of the fragment.
  public ViewComponentManager.FragmentContextWrapper componentContext;

  public volatile FragmentComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  public boolean disableGetContextFix;

  public boolean injected = false;

  public Hilt_DownloadFragment() {
    // The layout id is passed up so that the base Fragment inflates fragment_download itself.
    super(R.layout.fragment_download);
  }

  /**
   * Returns null while the fragment has no context, unless the get-context fix is disabled.
   */
  @Override
  public final Context getContext() {
    // Example: called before onAttach, the superclass context is null and the flag is false, so
    // null is returned instead of a wrapper over a null base.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  public final void initializeComponentContext() {
    if (componentContext == null) {
      componentContext = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
      // The flag is evaluated from the host context at the moment the wrapper is made.
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
    // Either attach overload may come first, and this flag means only the first one injects.
    if (!injected) {
      injected = true;
      ((DownloadFragment_GeneratedInjector) generatedComponent()).injectDownloadFragment((DownloadFragment) this);
    }
  }

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    ViewComponentManager.FragmentContextWrapper wrapper = componentContext;
    // Throws if a fragment that already has a wrapper is attached to a different activity.
    Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    if (!injected) {
      injected = true;
      ((DownloadFragment_GeneratedInjector) generatedComponent()).injectDownloadFragment((DownloadFragment) this);
    }
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Views inflated with the returned inflater get a context wrapped around this fragment.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public final Object generatedComponent() {
    if (componentManager == null) {
      // The second null check inside the lock stops two threads from each creating a manager.
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = new FragmentComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hilt's factory receives the superclass factory and uses it for ViewModels it does not create
    // itself.
    return DefaultViewModelFactories.getFragmentFactory(
        this, super.getDefaultViewModelProviderFactory());
  }
}
