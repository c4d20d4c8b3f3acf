/*
 * Base fragment for the related screen that inflates fragment_related and injects a
 * RelatedFragment from its fragment component on the first attach. generatedComponent builds the
 * FragmentComponentManager lazily under a lock. initializeComponentContext wraps the base context
 * once and records whether the get-context fix is disabled. getContext, onGetLayoutInflater and
 * the view-model factory all route through this component, so views and view models can reach its
 * bindings.
 */
package com.branobex.app.musicplayer.ui.related;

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

public abstract class Hilt_RelatedFragment extends Fragment implements GeneratedComponentManager {
  public ViewComponentManager.FragmentContextWrapper componentContext;

  public boolean disableGetContextFix;

  public volatile FragmentComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  public Hilt_RelatedFragment() {
    // Passing the layout id to Fragment's constructor makes the default onCreateView inflate
    // fragment_related.
    super(R.layout.fragment_related);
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
    // Once the wrapper exists and the fix is disabled, the wrapper is still returned after the
    // base context becomes null.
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
    // AndroidX's onAttach(Context) calls onAttach(Activity) when the host is an activity, so
    // injection may already have run there; the injected flag stops it from running twice.
    super.onAttach(context);
    initializeComponentContext();
    if (!injected) {
      injected = true;
      ((RelatedFragment_GeneratedInjector) this.generatedComponent()).injectRelatedFragment((RelatedFragment) this);
    }
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Cloning the inflater with a wrapped context makes every view this fragment inflates carry
    // the fragment component.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    ViewComponentManager.FragmentContextWrapper wrappedContext = componentContext;
    Preconditions.checkState(wrappedContext == null
        || FragmentComponentManager.findActivity(wrappedContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    if (!injected) {
      injected = true;
      ((RelatedFragment_GeneratedInjector) this.generatedComponent()).injectRelatedFragment((RelatedFragment) this);
    }
  }
}
