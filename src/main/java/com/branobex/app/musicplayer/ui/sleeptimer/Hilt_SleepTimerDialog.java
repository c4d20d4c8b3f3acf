package com.branobex.app.musicplayer.ui.sleeptimer;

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

/**
 * Base for the sleep timer dialog that joins it to Hilt, with dialog_timer passed to
 * DialogFragment as its layout. The fragment component is created lazily under a lock. The host
 * context is wrapped once and served by getContext() and used for inflation. The first onAttach
 * injects SleepTimerDialog's members through injectSleepTimerDialog. The default ViewModel factory
 * is wrapped so Hilt can supply ViewModels.
 */
public abstract class Hilt_SleepTimerDialog extends DialogFragment
    implements GeneratedComponentManager {

  /**
   * Written once under componentManagerLock; volatile lets later readers skip the lock and still
   * see the finished manager.
   */
  public volatile FragmentComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  public Hilt_SleepTimerDialog() {
    super(R.layout.dialog_timer);
  }

  public ViewComponentManager.FragmentContextWrapper componentContext;

  public boolean disableGetContextFix;

  public boolean injected = false;

  @Override
  public final Object generatedComponent() {
    // Double-checked locking: the outer test is the fast path, and the inner one keeps a second
    // manager from being built.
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
    // When there is no host context, this returns null rather than a wrapper unless the cached
    // flag disables that behaviour.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  public final void initializeComponentContext() {
    // The wrapper and flag come from the first context seen, so an instance reattached elsewhere
    // would keep them.
    if (componentContext == null) {
      componentContext =
          (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix =
          FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    ViewComponentManager.FragmentContextWrapper wrapperContext = componentContext;
    // Fails with IllegalStateException when an existing wrapper's activity is not the one now
    // attaching.
    Preconditions.checkState(
        wrapperContext == null || FragmentComponentManager.findActivity(wrapperContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be"
            + " retained.");
    initializeComponentContext();
    if (!injected) {
      // Flag set first, so injection runs once per instance even though both attach overloads may
      // run.
      injected = true;
      SleepTimerDialog_GeneratedInjector injector =
          ((SleepTimerDialog_GeneratedInjector) generatedComponent());
      SleepTimerDialog sleepTimerDialog = (SleepTimerDialog) this;
      // Injecting in onAttach makes the members available before onCreate and view creation.
      injector.injectSleepTimerDialog(sleepTimerDialog);
    }
  }

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
    if (!injected) {
      injected = true;
      SleepTimerDialog_GeneratedInjector injector =
          ((SleepTimerDialog_GeneratedInjector) generatedComponent());
      SleepTimerDialog sleepTimerDialog = (SleepTimerDialog) this;
      injector.injectSleepTimerDialog(sleepTimerDialog);
    }
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // ViewModels not provided by the component are created by the superclass factory.
    return DefaultViewModelFactories.getFragmentFactory(
        this,
        super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // The clone inflates views with a wrapper tied to this dialog, so they can reach its
    // component.
    return inflater.cloneInContext(
        FragmentComponentManager.createContextWrapper(inflater, this));
  }
}
