/*
 * Base fragment for the search detail wrapper screen that inflates fragment_search_detail_wrapper
 * and ties it to a fragment-scoped Hilt component. Its component type declares no injection
 * method, so attaching only builds the context wrapper and the component manager and marks the
 * instance as injected. From then on, getContext and onGetLayoutInflater return the wrapped
 * context. generatedComponent shares one lazily built manager across threads. onAttach(Activity)
 * rejects an attach to an activity other than the one the wrapper was built for.
 */
package com.branobex.app.musicplayer.ui.search;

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

public abstract class Hilt_SearchDetailWrapperFragment extends Fragment implements GeneratedComponentManager {
  /**
   * Null until the first attach; initializeComponentContext fills it once and never clears it.
   */
  public ViewComponentManager.FragmentContextWrapper componentContext;

  public boolean disableGetContextFix;

  public volatile FragmentComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  /**
   * Set on the first attach so that both onAttach overloads, which can run back to back, do the
   * component work only once.
   */
  public boolean injected = false;

  public Hilt_SearchDetailWrapperFragment() {
    // Passing the layout id to Fragment's constructor makes the default onCreateView inflate
    // fragment_search_detail_wrapper.
    super(R.layout.fragment_search_detail_wrapper);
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
    // Every caller gets the component from this one manager, so all lookups in this fragment share
    // it.
    return componentManager.generatedComponent();
  }

  @Override
  public final Context getContext() {
    // A fragment that has not attached yet reports no context, as a plain fragment would.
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
    // Runs before the component is fetched, so the wrapper exists once the component is first
    // requested.
    initializeComponentContext();
    if (!injected) {
      injected = true;
      // Nothing to inject; the casts only verify the component and fragment types.
      SearchDetailWrapperFragment_GeneratedInjector injector = (SearchDetailWrapperFragment_GeneratedInjector) generatedComponent();
      SearchDetailWrapperFragment fragment = (SearchDetailWrapperFragment) this;
    }
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // The cloned inflater wraps the inflater's context, so views built from
    // fragment_search_detail_wrapper see the fragment component.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    ViewComponentManager.FragmentContextWrapper wrappedContext = componentContext;
    // A first attach always passes because no wrapper exists yet.
    Preconditions.checkState(wrappedContext == null
        || FragmentComponentManager.findActivity(wrappedContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    if (!injected) {
      injected = true;
      // Nothing to inject; the casts only verify the component and fragment types.
      SearchDetailWrapperFragment_GeneratedInjector injector = (SearchDetailWrapperFragment_GeneratedInjector) generatedComponent();
      SearchDetailWrapperFragment fragment = (SearchDetailWrapperFragment) this;
    }
  }
}
