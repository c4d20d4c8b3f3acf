/*
 * Base fragment for the search suggestion screen that inflates fragment_search_suggestion and
 * injects a SearchSuggestionFragment from its fragment component on the first attach. Attaching
 * wraps the host context once and records the get-context fix flag. generatedComponent lazily
 * builds a single FragmentComponentManager. getContext, onGetLayoutInflater and
 * getDefaultViewModelProviderFactory then serve the wrapped context and the component. Attaching
 * the same instance to a second activity fails the check in onAttach(Activity).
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

public abstract class Hilt_SearchSuggestionFragment extends Fragment implements GeneratedComponentManager {
  public ViewComponentManager.FragmentContextWrapper componentContext;

  public boolean disableGetContextFix;

  /**
   * Stays null until generatedComponent is first called; after that it never changes.
   */
  public volatile FragmentComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  public Hilt_SearchSuggestionFragment() {
    // Passing the layout id to Fragment's constructor makes the default onCreateView inflate
    // fragment_search_suggestion.
    super(R.layout.fragment_search_suggestion);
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
    // Returns null before the first attach; afterwards it returns the wrapper built at that
    // attach.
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
    // The guard makes this idempotent, so both onAttach overloads and getContext can call it
    // freely.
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
    // AndroidX's onAttach(Context) calls onAttach(Activity) for activity hosts, so the flag keeps
    // injection to a single run.
    initializeComponentContext();
    if (!injected) {
      injected = true;
      ((SearchSuggestionFragment_GeneratedInjector) this.generatedComponent()).injectSearchSuggestionFragment((SearchSuggestionFragment) this);
    }
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // The wrapper is built from the inflater's context, so each inflated view carries the fragment
    // component.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    ViewComponentManager.FragmentContextWrapper wrappedContext = componentContext;
    // No wrapper exists on the first attach, so the check only matters when the same instance is
    // attached again.
    Preconditions.checkState(wrappedContext == null
        || FragmentComponentManager.findActivity(wrappedContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    if (!injected) {
      injected = true;
      ((SearchSuggestionFragment_GeneratedInjector) this.generatedComponent()).injectSearchSuggestionFragment((SearchSuggestionFragment) this);
    }
  }
}
