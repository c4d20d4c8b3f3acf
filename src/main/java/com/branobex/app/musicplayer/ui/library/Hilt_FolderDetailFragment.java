/*
 * Prepares FolderDetailFragment for injection. On the first attach it creates a context wrapper
 * tied to the fragment, then asks a lazily created component manager for the component and injects
 * through FolderDetailFragment_GeneratedInjector. The wrapper is returned by getContext and
 * installed into the layout inflater, so views share the component's context. ViewModels are
 * created through a factory wrapped by DefaultViewModelFactories. Re-attaching to a different
 * activity is rejected.
 */
package com.branobex.app.musicplayer.ui.library;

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

public abstract class Hilt_FolderDetailFragment extends Fragment implements GeneratedComponentManager<Object> {
  /**
   * Created once from the base context in initializeComponentContext. Null means the fragment has
   * not been attached yet.
   */
  public ViewComponentManager.FragmentContextWrapper componentContext;

  public boolean disableGetContextFix;

  /**
   * Volatile lets the unlocked first check in generatedComponent safely see a manager published by
   * another thread.
   */
  public volatile FragmentComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  /**
   * Set before injecting, so that the two onAttach overloads together inject at most once.
   */
  public boolean injected;

  public Hilt_FolderDetailFragment() {
    // Passes fragment_folder_detail to the Fragment constructor, so it is inflated as the default
    // view.
    super(R.layout.fragment_folder_detail);
    injected = false;
  }

  @Override
  public final Object generatedComponent() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = new FragmentComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }

  public final void initializeComponentContext() {
    // Only the first call builds the wrapper and reads the flag; later calls return without
    // changes.
    if (componentContext == null) {
      componentContext = (ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final Context getContext() {
    // Null comes back only while unattached and the host has not disabled the fix. Otherwise the
    // wrapper is built if needed and returned.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
    if (!injected) {
      injected = true;
      ((FolderDetailFragment_GeneratedInjector) generatedComponent()).injectFolderDetailFragment((FolderDetailFragment) this);
    }
  }

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    ViewComponentManager.FragmentContextWrapper wrapper = componentContext;
    // Passes when no wrapper exists yet or when it resolves to this same activity. Any other case
    // throws IllegalStateException.
    Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    if (!injected) {
      injected = true;
      ((FolderDetailFragment_GeneratedInjector) generatedComponent()).injectFolderDetailFragment((FolderDetailFragment) this);
    }
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Inflation goes through a clone backed by the wrapper, so views get the fragment's component
    // context.
    return inflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
