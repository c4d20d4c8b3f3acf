/*
 * Base plain fragment that connects QueueFragment to Hilt injection and inflates the queue layout
 * as its view. On the first attach it wraps the host context in a fragment context wrapper. It
 * then injects the concrete fragment from a component manager created lazily behind a lock. Later
 * lookups of the context, the layout inflater and the view model factory reuse that component, so
 * queue dependencies resolve in this fragment's scope. Only a QueueFragment instance can pass the
 * cast made during injection.
 */
package com.branobex.app.musicplayer.ui.queue;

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

public abstract class Hilt_QueueFragment extends Fragment implements GeneratedComponentManager {
  /**
   * Created on the first generatedComponent call, whether from onAttach or an outside caller, and
   * then shared by all later calls.
   */
  public volatile FragmentComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  public Hilt_QueueFragment() {
    super(R.layout.fragment_queue);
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

  public ViewComponentManager.FragmentContextWrapper componentContext;

  /**
   * Stays false until initializeComponentContext reads it from the host context, so an unattached
   * fragment's getContext returns null.
   */
  public boolean disableGetContextFix;

  @Override
  public final Context getContext() {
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
      // Built from super.getContext(), the raw host context, not from this class's overridden
      // getContext.
      componentContext = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
    if (!injected) {
      injected = true;
      ((QueueFragment_GeneratedInjector) generatedComponent()).injectQueueFragment((QueueFragment) this);
    }
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater localInflater = super.onGetLayoutInflater(savedInstanceState);
    // cloneInContext leaves the base inflater untouched and returns a copy bound to the wrapped
    // context.
    return localInflater.cloneInContext(FragmentComponentManager.createContextWrapper(localInflater, this));
  }

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    // The fragment must not be reattached to a different activity
    Preconditions.checkState(componentContext == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    if (!injected) {
      injected = true;
      ((QueueFragment_GeneratedInjector) generatedComponent()).injectQueueFragment((QueueFragment) this);
    }
  }
}
