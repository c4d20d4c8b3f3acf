/*
 * Sets up injection for the LibrarySelectViewTypeDialog bottom sheet. It extends
 * BottomSheetDialogFragment rather than a plain Fragment. The host context is wrapped once, the
 * component manager is created on first demand, and the dialog is injected via
 * LibrarySelectViewTypeDialog_GeneratedInjector when it first attaches. getContext, the cloned
 * layout inflater and the wrapped ViewModel factory all work from that component. A second attach
 * to another activity fails its state check.
 */
package com.branobex.app.musicplayer.ui.library;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.branobex.android.app.musicplayer.R;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

public abstract class Hilt_LibrarySelectViewTypeDialog extends BottomSheetDialogFragment implements GeneratedComponentManager<Object> {
  public ViewComponentManager.FragmentContextWrapper componentContext;

  public boolean disableGetContextFix;

  /**
   * Volatile so the double-checked creation in generatedComponent publishes a complete manager to
   * other threads.
   */
  public volatile FragmentComponentManager componentManager;

  /**
   * Dedicated lock object; the manager is created only while holding it.
   */
  public final Object componentManagerLock = new Object();

  /**
   * Keeps injection to a single pass per instance, even when both onAttach overloads fire.
   */
  public boolean injected;

  public Hilt_LibrarySelectViewTypeDialog() {
    // The layout id fragment_sort is handed to the BottomSheetDialogFragment constructor as the
    // content layout.
    super(R.layout.fragment_sort);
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
    // Builds the wrapper and reads the fix flag only on the first call. Both attach paths call
    // this before injecting, because the component needs the wrapper.
    if (componentContext == null) {
      componentContext = (ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final Context getContext() {
    // Returns null only when unattached and the fix is still enabled. Otherwise it returns the
    // shared wrapper.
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
      ((LibrarySelectViewTypeDialog_GeneratedInjector) generatedComponent()).injectLibrarySelectViewTypeDialog((LibrarySelectViewTypeDialog) this);
    }
  }

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    ViewComponentManager.FragmentContextWrapper wrapper = componentContext;
    // For example, if the wrapper was created for activity A and the dialog now attaches to
    // activity B, checkState throws IllegalStateException.
    Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    if (!injected) {
      injected = true;
      ((LibrarySelectViewTypeDialog_GeneratedInjector) generatedComponent()).injectLibrarySelectViewTypeDialog((LibrarySelectViewTypeDialog) this);
    }
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // The cloned inflater carries the wrapper, so views inflated for the dialog can reach its
    // component.
    return inflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the stock factory so that ViewModels requested by the dialog are resolved through the
    // component.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
