/*
 * Hilt base for the tracks fragment that wires it to its component and context wrapper before its
 * own code runs. generatedComponent makes the FragmentComponentManager on first use, and both
 * onAttach overloads build the wrapper, then inject TracksFragment once through the injected
 * guard. getContext, onGetLayoutInflater and the default ViewModel factory all go through Hilt
 * wrappers for this fragment.
 */
package com.branobex.app.musicplayer.ui.music.songs;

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

public abstract class Hilt_TracksFragment extends Fragment implements GeneratedComponentManager {
  // Holds the ViewComponentManager.FragmentContextWrapper which has the LayoutInflater and Context.
  public ViewComponentManager.FragmentContextWrapper componentContext;

  /**
   * Lazily set by generatedComponent; volatile so the lock-free first check is reliable across
   * threads.
   */
  public volatile FragmentComponentManager componentManager;

  /**
   * Decided once from the host context; when true, getContext keeps returning the wrapper even
   * with no host context.
   */
  public boolean disableGetContextFix;

  public final Object componentManagerLock = new Object();

  /**
   * Set before the injector call so each instance is injected only once, whichever onAttach runs.
   */
  public boolean injected = false;

  public Hilt_TracksFragment() {
    super(R.layout.fragment_tracks);
  }

  @NonNull
  @Override
  public final Object generatedComponent() {
    // Only the first caller takes the lock and builds the manager; later calls return straight
    // from the field.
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
    // While detached and the fix is enabled, null is returned, as from a plain Fragment.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  @NonNull
  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps Fragment's default factory so ViewModels are created through Hilt's fragment factory.
    return DefaultViewModelFactories.getFragmentFactory(
        this, super.getDefaultViewModelProviderFactory());
  }

  public final void initializeComponentContext() {
    if (componentContext == null) {
      // Later calls keep this first wrapper, which is why repeat attaches must use the same
      // activity.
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
      ((TracksFragment_GeneratedInjector) generatedComponent()).injectTracksFragment((TracksFragment) this);
    }
  }

  @Override
  @NonNull
  public final LayoutInflater onGetLayoutInflater(@Nullable Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return inflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  @CallSuper
  public final void onAttach(@NonNull Activity activity) {
    super.onAttach(activity);
    ViewComponentManager.FragmentContextWrapper componentContext = this.componentContext;
    // Throws when the wrapper from an earlier attach belongs to a different activity than this
    // one.
    Preconditions.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    if (!injected) {
      injected = true;
      ((TracksFragment_GeneratedInjector) generatedComponent()).injectTracksFragment((TracksFragment) this);
    }
  }
}
