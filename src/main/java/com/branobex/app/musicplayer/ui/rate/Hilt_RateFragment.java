/*
 * Base dialog fragment that gives the rate screen a fragment-scoped Hilt component and inflates
 * fragment_rate by default. On attach, initializeComponentContext wraps the host context once, and
 * generatedComponent creates the FragmentComponentManager lazily. After that, getContext and
 * onGetLayoutInflater hand out the wrapped context, so views and lookups can reach the component.
 * The injected flag and the already-built wrapper mean a repeat attach does no further setup.
 * onAttach(Activity) refuses a reattach to a different activity.
 */
package com.branobex.app.musicplayer.ui.rate;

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

public abstract class Hilt_RateFragment extends DialogFragment implements GeneratedComponentManager {
  /**
   * Built once, on the first attach, and kept for the fragment's life; getContext returns it
   * instead of the raw host context.
   */
  public ViewComponentManager.FragmentContextWrapper componentContext;

  public boolean disableGetContextFix;

  /**
   * Volatile, so the double-checked lock in generatedComponent hands other threads only a fully
   * built manager.
   */
  public volatile FragmentComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  public Hilt_RateFragment() {
    // The layout id goes to the DialogFragment constructor, so the default onCreateView inflates
    // fragment_rate.
    super(R.layout.fragment_rate);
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

  @Override
  public final Context getContext() {
    // Before the first attach the flag is still false, so a missing base context yields null
    // rather than a wrapper.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this,
        super.getDefaultViewModelProviderFactory());
  }

  public final void initializeComponentContext() {
    if (componentContext == null) {
      componentContext =
          (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix =
          FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
    if (!injected) {
      injected = true;
      // Nothing to inject; the casts only verify the component and fragment types.
      RateFragment_GeneratedInjector injector = (RateFragment_GeneratedInjector) generatedComponent();
      RateFragment fragment = (RateFragment) this;
    }
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    ViewComponentManager.FragmentContextWrapper wrappedContext = componentContext;
    // The check passes when no wrapper exists yet or when the wrapper's activity is this one;
    // attaching to a second activity fails with this message.
    Preconditions.checkState(wrappedContext == null
        || FragmentComponentManager.findActivity(wrappedContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    if (!injected) {
      injected = true;
      // Nothing to inject; the casts only verify the component and fragment types.
      RateFragment_GeneratedInjector injector = (RateFragment_GeneratedInjector) generatedComponent();
      RateFragment fragment = (RateFragment) this;
    }
  }
}
