/*
 * Base fragment for the guide screen that manages a lazily built Hilt component and a context
 * wrapper created once on attach. getContext and the layout inflater both hand out that wrapper.
 * On the first attach the component is cast to the guide fragment's injector type, but no members
 * are injected. Calls to getContext before attach return null because the wrapper needs the host
 * context.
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

public abstract class Hilt_GuideFragment extends Fragment implements GeneratedComponentManager<Object> {
  /**
   * Volatile because generatedComponent reads it outside the lock.
   */
  public volatile FragmentComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  /**
   * Single wrapper per instance. Later attaches must use the same activity or the precondition in
   * onAttach(Activity) fails.
   */
  public ViewComponentManager.FragmentContextWrapper componentContext;

  public boolean disableGetContextFix;

  /**
   * Prevents a repeat of the cast step when both onAttach overloads run for one attach.
   */
  public boolean injected = false;

  public Hilt_GuideFragment() {
    // The layout id lets the base Fragment inflate fragment_guide for this screen.
    super(R.layout.fragment_guide);
  }

  @Override
  public final Object generatedComponent() {
    // First check skips the lock once the manager exists, and the inner check covers a thread that
    // waited.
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
    // Returns null while no host is attached unless the host flag was set at wrapper creation, in
    // which case the old wrapper is kept.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  public final void initializeComponentContext() {
    if (componentContext == null) {
      componentContext = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
      // Reads the flag from the same base context the wrapper wraps.
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Cloning leaves the base inflater untouched and gives this fragment's views the
    // component-aware context.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
    if (!injected) {
      injected = true;
      // The cast throws ClassCastException if the component lacks the injector type, and only
      // getClass is called on the result.
      GuideFragment_GeneratedInjector injector = (GuideFragment_GeneratedInjector) generatedComponent();
      GuideFragment fragment = (GuideFragment) this;
      injector.getClass();
    }
  }

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    ViewComponentManager.FragmentContextWrapper wrapper = componentContext;
    // Throws IllegalStateException when the cached wrapper's activity differs from the one now
    // attaching. The first attach passes with a null wrapper.
    Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    if (!injected) {
      injected = true;
      GuideFragment_GeneratedInjector injector = (GuideFragment_GeneratedInjector) generatedComponent();
      GuideFragment fragment = (GuideFragment) this;
      injector.getClass();
    }
  }
}
