/*
 * Base fragment for the guide detail screen that creates a Hilt component on demand. It wraps the
 * host context once, serves that wrapper from getContext and the layout inflater, and injects
 * members one time on attach. The wrapper and the injected flag persist for the life of the
 * instance, so a re-attach to a different activity fails the precondition check.
 */
package com.branobex.app.musicplayer.ui.guide;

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

public abstract class Hilt_GuideDetailFragment extends Fragment implements GeneratedComponentManager<Object> {
  /**
   * Volatile so that threads reading it without the lock see a fully built manager.
   */
  public volatile FragmentComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  public ViewComponentManager.FragmentContextWrapper componentContext;

  /**
   * Stays false until initializeComponentContext runs on attach.
   */
  public boolean disableGetContextFix;

  /**
   * One-way flag: once true, neither onAttach overload injects again.
   */
  public boolean injected = false;

  public Hilt_GuideDetailFragment() {
    // The layout id lets the base Fragment inflate fragment_guide_detail by default.
    super(R.layout.fragment_guide_detail);
  }

  @Override
  public final Object generatedComponent() {
    // The second null check inside the lock stops two racing callers from each building a manager.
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
    // With no host and the flag false, null is returned rather than a wrapper around a null
    // context.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Routes default ViewModel creation through the component while keeping the framework factory
    // as the fallback.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  public final void initializeComponentContext() {
    if (componentContext == null) {
      // Only the first call creates the wrapper, and later calls leave both fields unchanged.
      componentContext = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Gives inflated views a context wrapped with the fragment's component.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
    if (!injected) {
      injected = true;
      ((GuideDetailFragment_GeneratedInjector) generatedComponent()).injectGuideDetailFragment(((GuideDetailFragment) this));
    }
  }

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    ViewComponentManager.FragmentContextWrapper wrapper = componentContext;
    // Throws IllegalStateException if this instance is attached to an activity other than the one
    // its cached wrapper was built for.
    Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    if (!injected) {
      injected = true;
      ((GuideDetailFragment_GeneratedInjector) generatedComponent()).injectGuideDetailFragment(((GuideDetailFragment) this));
    }
  }
}
