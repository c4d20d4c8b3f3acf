/*
 * Sets up dependency injection for the online search fragment, whose layout is
 * fragment_search_online. Attaching wraps the host context and builds the fragment's component on
 * demand. The injected flag makes the component check run once per instance across both onAttach
 * overloads. getContext and the layout inflater return wrappers tied to that component, and the
 * default ViewModel factory is wrapped so the component can supply ViewModels.
 */
package com.branobex.app.musicplayer.ui.search.online;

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

public abstract class Hilt_SearchOnlineFragment extends Fragment implements GeneratedComponentManager {
  public ViewComponentManager.FragmentContextWrapper componentContext;

  /**
   * Volatile so that the unlocked read in generatedComponent sees a manager created by another
   * thread fully built.
   */
  public volatile FragmentComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  public Hilt_SearchOnlineFragment() {
    // Fragment's layout constructor inflates this layout in onCreateView, so subclasses need not
    // override it.
    super(R.layout.fragment_search_online);
  }

  @Override
  public final Object generatedComponent() {
    // The fast path skips the lock once the manager exists. The inner check stops two threads from
    // both creating one.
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
    // While detached, the base context is null and null is returned, unless the host turned the
    // fix off.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  public boolean disableGetContextFix;

  public final void initializeComponentContext() {
    if (componentContext == null) {
      // Stored once and reused, so every getContext call after attach returns the same wrapper.
      componentContext = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(
        this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
    if (!injected) {
      injected = true;
      // The injector has no members to inject; only the component type is checked.
      SearchOnlineFragment_GeneratedInjector injector = (SearchOnlineFragment_GeneratedInjector) generatedComponent();
    }
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  @Deprecated
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    ViewComponentManager.FragmentContextWrapper componentContext = this.componentContext;
    // Passes on the first attach, when there is no wrapper yet, or when reattached to the same
    // activity. A different activity fails the check.
    Preconditions.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    if (!injected) {
      injected = true;
      // The injector has no members to inject; only the component type is checked.
      SearchOnlineFragment_GeneratedInjector injector = (SearchOnlineFragment_GeneratedInjector) generatedComponent();
    }
  }
}
