/*
 * Hilt base for the genres detail fragment: it builds the fragment's component, wraps the host
 * context and layout inflater so they reach that component, and injects the subclass on attach.
 * generatedComponent creates the FragmentComponentManager lazily. Each onAttach overload builds
 * the context wrapper first and then injects, and the injected flag keeps that to once.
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

public abstract class Hilt_GenresDetailFragment extends Fragment implements GeneratedComponentManager {
  // Holds the ViewComponentManager.FragmentContextWrapper which has the LayoutInflater and Context.
  public ViewComponentManager.FragmentContextWrapper componentContext;

  /**
   * Created lazily under componentManagerLock; volatile so the unlocked null check sees a fully
   * built manager.
   */
  public volatile FragmentComponentManager componentManager;

  /**
   * Read when the wrapper is built; when true, getContext keeps returning the wrapper after the
   * host context is gone.
   */
  public boolean disableGetContextFix;

  public final Object componentManagerLock = new Object();

  /**
   * Set before injecting so a repeat attach through either overload does not inject twice.
   */
  public boolean injected = false;

  public Hilt_GenresDetailFragment() {
    super(R.layout.fragment_genres_detail);
  }

  @NonNull
  @Override
  public final Object generatedComponent() {
    // The outer check skips locking once the manager exists; the inner one stops two threads from
    // both creating it.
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
    // With no host context and the fix enabled, return null as a plain Fragment does, not a
    // wrapper left from an earlier attach.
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
      // Built once and then reused, so a later attach keeps the first activity's wrapper;
      // onAttach(Activity) checks for that case.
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
      ((GenresDetailFragment_GeneratedInjector) generatedComponent()).injectGenresDetailFragment((GenresDetailFragment) this);
    }
  }

  @Override
  @NonNull
  public final LayoutInflater onGetLayoutInflater(@Nullable Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Clones the inflater over a wrapper for this fragment so the views it inflates can reach the
    // fragment's component.
    return inflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  @CallSuper
  public final void onAttach(@NonNull Activity activity) {
    super.onAttach(activity);
    ViewComponentManager.FragmentContextWrapper componentContext = this.componentContext;
    // Fails when an earlier attach built the wrapper for another activity, which means the
    // fragment outlived its first host.
    Preconditions.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    if (!injected) {
      injected = true;
      ((GenresDetailFragment_GeneratedInjector) generatedComponent()).injectGenresDetailFragment((GenresDetailFragment) this);
    }
  }
}
