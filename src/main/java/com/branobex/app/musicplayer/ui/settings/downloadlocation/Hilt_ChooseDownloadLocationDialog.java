/*
 * Attaches Hilt to ChooseDownloadLocationDialog, a DialogFragment whose content comes from the
 * dialog_choose_download_location layout. Attach builds the context wrapper first, then on the
 * first attach only casts the lazily created component and this object. The wrapped contexts
 * returned by getContext and used by onGetLayoutInflater, plus the wrapped ViewModel factory, let
 * views and view models reach the fragment's component.
 */
package com.branobex.app.musicplayer.ui.settings.downloadlocation;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import com.branobex.android.app.musicplayer.R;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

public abstract class Hilt_ChooseDownloadLocationDialog extends DialogFragment implements GeneratedComponentManager {

  public volatile FragmentComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  public ViewComponentManager.FragmentContextWrapper componentContext;

  public boolean disableGetContextFix;

  /**
   * Set before the casts on the first attach and never cleared, so a reattached instance skips
   * that block.
   */
  public boolean injected = false;

  public Hilt_ChooseDownloadLocationDialog() {
    super(R.layout.dialog_choose_download_location);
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
    if (componentContext == null) {
      componentContext = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
      // Read from the unwrapped base context once, together with the wrapper, and kept for later
      // getContext calls.
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Passes the superclass factory through DefaultViewModelFactories, which returns the factory
    // this fragment uses for ViewModelProvider lookups.
    return DefaultViewModelFactories.getFragmentFactory(
        this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Context getContext() {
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
      // The injector declares no members, so nothing is injected.
      ChooseDownloadLocationDialog_GeneratedInjector injector = (ChooseDownloadLocationDialog_GeneratedInjector) generatedComponent();
      ChooseDownloadLocationDialog dialog = (ChooseDownloadLocationDialog) this;
    }
  }

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    // Throws IllegalStateException when the wrapper already exists for a different Activity, which
    // happens when the same instance is attached again elsewhere.
    Preconditions.checkState(
        componentContext == null
            || FragmentComponentManager.findActivity(componentContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    if (!injected) {
      injected = true;
      // The injector declares no members, so nothing is injected.
      ChooseDownloadLocationDialog_GeneratedInjector injector = (ChooseDownloadLocationDialog_GeneratedInjector) generatedComponent();
      ChooseDownloadLocationDialog dialog = (ChooseDownloadLocationDialog) this;
    }
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // The clone's context wraps the inflater's own, so views inflated into the dialog receive a
    // context tied to this fragment's component.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

}
