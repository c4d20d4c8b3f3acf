/*
 * Hilt base for the video playing fragment: it supplies the fragment's component, wraps the host
 * context and inflater, and injects VideoPlayingFragment on first attach. generatedComponent
 * builds the FragmentComponentManager once under a lock. The onAttach overloads each create the
 * wrapper and then inject if injected is false, so the order is always wrapper first, injection
 * second.
 */
package com.branobex.app.musicplayer.ui.playing.video;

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

public abstract class Hilt_VideoPlayingFragment extends Fragment implements GeneratedComponentManager {
  // Holds the ViewComponentManager.FragmentContextWrapper which has the LayoutInflater and Context.
  public ViewComponentManager.FragmentContextWrapper componentContext;

  /**
   * Built on first generatedComponent call; volatile so the check outside the lock sees a finished
   * object.
   */
  public volatile FragmentComponentManager componentManager;

  /**
   * Read from the host context the first time the wrapper is made; when true, the null return in
   * getContext is skipped.
   */
  public boolean disableGetContextFix;

  public final Object componentManagerLock = new Object();

  /**
   * Marked true before injecting so neither onAttach overload injects a second time.
   */
  public boolean injected = false;

  public Hilt_VideoPlayingFragment() {
    super(R.layout.fragment_playing_video);
  }

  @NonNull
  @Override
  public final Object generatedComponent() {
    // The outer null check avoids locking on every call; the inner one stops two threads each
    // building a manager.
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
    // With no host context and the fix on, null is returned rather than a wrapper from a previous
    // attach.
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
      // Only built when absent, so the wrapper stays tied to the first host context.
      componentContext = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final void onAttach(@NonNull Context context) {
    super.onAttach(context);
    initializeComponentContext();
    if (!injected) {
      injected = true;
      ((VideoPlayingFragment_GeneratedInjector) generatedComponent()).injectVideoPlayingFragment((VideoPlayingFragment) this);
    }
  }

  @Override
  @NonNull
  public final LayoutInflater onGetLayoutInflater(@Nullable Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Cloning over this fragment's wrapper gives views inflated here access to its component.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  @CallSuper
  public final void onAttach(@NonNull Activity activity) {
    super.onAttach(activity);
    ViewComponentManager.FragmentContextWrapper componentContext = this.componentContext;
    // Fails if the wrapper was built for a different activity on an earlier attach.
    Preconditions.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    if (!injected) {
      injected = true;
      ((VideoPlayingFragment_GeneratedInjector) generatedComponent()).injectVideoPlayingFragment((VideoPlayingFragment) this);
    }
  }
}
