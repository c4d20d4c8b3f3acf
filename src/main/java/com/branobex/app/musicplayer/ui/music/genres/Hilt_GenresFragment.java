/*
 * Hilt base for the genres list fragment: it creates the fragment's component on demand, wraps the
 * host context and inflater in this fragment's wrapper, and injects GenresFragment once. The
 * onAttach overloads share one path: build the wrapper, then inject if injected is still false.
 * getContext and onGetLayoutInflater then hand out wrappers tied to this fragment.
 */
package com.branobex.app.musicplayer.ui.music.genres;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.branobex.android.app.musicplayer.R;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

public abstract class Hilt_GenresFragment extends Fragment implements GeneratedComponentManager {
  // Holds the ViewComponentManager.FragmentContextWrapper which has the LayoutInflater and Context.
  public ViewComponentManager.FragmentContextWrapper componentContext;

  /**
   * Volatile so a thread reading it outside componentManagerLock sees either null or a complete
   * manager.
   */
  public volatile FragmentComponentManager componentManager;

  /**
   * Taken from the host context together with the wrapper; when true, getContext skips its null
   * return after detach.
   */
  public boolean disableGetContextFix;

  public final Object componentManagerLock = new Object();

  /**
   * Flipped before the injector call so the fields are injected once even if both onAttach
   * overloads run.
   */
  public boolean injected = false;

  public Hilt_GenresFragment() {
    super(R.layout.fragment_genres);
  }

  @NonNull
  @Override
  public final Object generatedComponent() {
    // Double-checked locking: the lock is only taken while no manager exists, and the second check
    // stops a duplicate.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = new FragmentComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }

  @Nullable
  @Override
  public final Context getContext() {
    // Returns null while detached, matching Fragment, unless the fix is disabled, in which case
    // the cached wrapper is returned.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  @NonNull
  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(
        this, super.getDefaultViewModelProviderFactory());
  }

  public final void initializeComponentContext() {
    if (componentContext == null) {
      // Only the first call builds the wrapper; both values come from the same host context.
      componentContext = (ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final void onAttach(@NonNull Context context) {
    super.onAttach(context);
    initializeComponentContext();
    if (!injected) {
      injected = true;
      ((GenresFragment_GeneratedInjector) generatedComponent()).injectGenresFragment((GenresFragment) this);
    }
  }

  @Override
  @NonNull
  public final LayoutInflater onGetLayoutInflater(@Nullable Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Views inflated through the clone see this fragment's wrapper as their context.
    return inflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  @CallSuper
  public final void onAttach(@NonNull Activity activity) {
    super.onAttach(activity);
    ViewComponentManager.FragmentContextWrapper componentContext = this.componentContext;
    // Rejects a repeat attach to a different activity, since the kept wrapper still points at the
    // first one.
    Preconditions.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    if (!injected) {
      injected = true;
      ((GenresFragment_GeneratedInjector) generatedComponent()).injectGenresFragment((GenresFragment) this);
    }
  }
}
