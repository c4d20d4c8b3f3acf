/*
 * Connects Hilt to FeedbackFragment, a DialogFragment built from the fragment_feedback layout.
 * onAttach sets up the context wrapper first, then on the first attach casts the lazily created
 * component and this object. getContext, onGetLayoutInflater and the default ViewModel factory all
 * route through Hilt's fragment wrappers, so they depend on onAttach having run.
 */
package com.branobex.app.musicplayer.ui.settings.feedback;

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

public abstract class Hilt_FeedbackFragment extends DialogFragment implements GeneratedComponentManager {

  public volatile FragmentComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  /**
   * Created once by initializeComponentContext and kept for the fragment's life; getContext
   * returns it, and the Activity check in onAttach reads it.
   */
  public ViewComponentManager.FragmentContextWrapper componentContext;

  /**
   * False until the first initializeComponentContext call, which makes getContext return null for
   * an unattached fragment.
   */
  public boolean disableGetContextFix;

  public boolean injected = false;

  public Hilt_FeedbackFragment() {
    super(R.layout.fragment_feedback);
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
      // Evaluated only alongside the first wrapper, so a later base context never changes this
      // flag.
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(
        this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Context getContext() {
    // When the flag is true, a missing base context no longer short-circuits, and the previously
    // built wrapper is returned.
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
    // Keeps the casts to one run per instance even if both onAttach overloads fire; either cast
    // throws ClassCastException if the types do not match.
    if (!injected) {
      injected = true;
      // The injector declares no members, so nothing is injected.
      FeedbackFragment_GeneratedInjector injector = (FeedbackFragment_GeneratedInjector) generatedComponent();
      FeedbackFragment fragment = (FeedbackFragment) this;
    }
  }

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    // Compares the wrapper's Activity with the new one, so attaching a kept instance to another
    // Activity throws IllegalStateException.
    Preconditions.checkState(
        componentContext == null
            || FragmentComponentManager.findActivity(componentContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    if (!injected) {
      injected = true;
      // The injector declares no members, so nothing is injected.
      FeedbackFragment_GeneratedInjector injector = (FeedbackFragment_GeneratedInjector) generatedComponent();
      FeedbackFragment fragment = (FeedbackFragment) this;
    }
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

}
