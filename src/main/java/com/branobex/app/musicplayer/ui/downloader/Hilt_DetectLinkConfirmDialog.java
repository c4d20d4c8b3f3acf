/*
 * Base dialog class that ties a Hilt fragment component to the dialog's lifecycle. The component
 * is built lazily on first use. A wrapping context is made once and handed out both by getContext
 * and by the layout inflater. Attach runs the injection step only once. Attach must come before
 * getContext or generatedComponent give anything useful, since both depend on the host that the
 * framework supplies. Here the injection step only casts the component to the dialog's injector
 * type and injects no members.
 */
package com.branobex.app.musicplayer.ui.downloader;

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

public abstract class Hilt_DetectLinkConfirmDialog extends DialogFragment implements GeneratedComponentManager<Object> {
  /**
   * Volatile so that the unlocked null check in generatedComponent sees a manager fully built by
   * another thread.
   */
  public volatile FragmentComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  public ViewComponentManager.FragmentContextWrapper componentContext;

  /**
   * Read from the host context the first time the wrapper is built, and false until then.
   */
  public boolean disableGetContextFix;

  /**
   * Set before the injection call, so a second onAttach on the same instance skips it.
   */
  public boolean injected = false;

  public Hilt_DetectLinkConfirmDialog() {
    // Passing the layout id lets the base class inflate that layout for the dialog's view without
    // an onCreateView override.
    super(R.layout.dialog_download_confirm);
  }

  @Override
  public final Object generatedComponent() {
    // Double-checked locking: only the first caller creates the manager, and later calls skip the
    // lock.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = new FragmentComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }

  @Override
  public final Context getContext() {
    // Before attach, or after detach while the flag is false, the base context is null and so is
    // the result. With the flag true, the cached wrapper is still returned.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the default factory so that ViewModels requested from this dialog can be built from
    // the component.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  public final void initializeComponentContext() {
    if (componentContext == null) {
      // Built once per instance, and later attaches reuse the same wrapper. That is why
      // onAttach(Activity) checks that the wrapper still belongs to the same activity.
      componentContext = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Views inflated through this cloned inflater see the wrapped context and so reach the
    // fragment's component.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
    if (!injected) {
      injected = true;
      // The cast throws ClassCastException if the component does not implement the injector type,
      // and getClass is the only call made on it.
      DetectLinkConfirmDialog_GeneratedInjector injector = (DetectLinkConfirmDialog_GeneratedInjector) generatedComponent();
      DetectLinkConfirmDialog dialog = (DetectLinkConfirmDialog) this;
      injector.getClass();
    }
  }

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    ViewComponentManager.FragmentContextWrapper wrapper = componentContext;
    // Throws IllegalStateException when a wrapper built for one activity meets a different one, as
    // happens when the instance outlives its activity and is attached again.
    Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    if (!injected) {
      injected = true;
      DetectLinkConfirmDialog_GeneratedInjector injector = (DetectLinkConfirmDialog_GeneratedInjector) generatedComponent();
      DetectLinkConfirmDialog dialog = (DetectLinkConfirmDialog) this;
      injector.getClass();
    }
  }
}
