/*
 * Base bottom sheet for QualityTwoServersFragment that attaches it to Hilt injection and inflates
 * the two-servers quality layout. Attach is the entry point: either onAttach overload first builds
 * the context wrapper, then fetches the lazily created component and injects the concrete
 * fragment. The injected flag stops a second injection. The wrapper serves getContext and the
 * cloned inflater, and view models come through a factory layered over the default. The cast in
 * injection requires the runtime instance to be a QualityTwoServersFragment.
 */
package com.branobex.app.musicplayer.ui.quality;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.branobex.android.app.musicplayer.R;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

public abstract class Hilt_QualityTwoServersFragment extends BottomSheetDialogFragment implements GeneratedComponentManager {
  public volatile FragmentComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  public Hilt_QualityTwoServersFragment() {
    super(R.layout.fragment_quality_two_servers);
  }

  @Override
  public final Object generatedComponent() {
    // Fast path without locking once the manager exists; the repeat check inside the block covers
    // a thread that lost the race.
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

  public boolean disableGetContextFix;

  @Override
  public final Context getContext() {
    // Returns null while detached unless the flag, read from the host context during
    // initialization, turns the fix off; in that case the wrapper built earlier is returned.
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
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
    // The flag is set before the inject call, so whichever attach overload runs second skips
    // injection.
    if (!injected) {
      injected = true;
      ((QualityTwoServersFragment_GeneratedInjector) generatedComponent()).injectQualityTwoServersFragment((QualityTwoServersFragment) this);
    }
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater localInflater = super.onGetLayoutInflater(savedInstanceState);
    return localInflater.cloneInContext(FragmentComponentManager.createContextWrapper(localInflater, this));
  }

  @Override
  public final void onAttach(Activity activity) {
    // The check below throws IllegalStateException when an existing wrapper's activity differs
    // from this one; on the first attach componentContext is null and the check passes.
    super.onAttach(activity);
    // The fragment must not be reattached to a different activity
    Preconditions.checkState(componentContext == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    if (!injected) {
      injected = true;
      ((QualityTwoServersFragment_GeneratedInjector) generatedComponent()).injectQualityTwoServersFragment((QualityTwoServersFragment) this);
    }
  }
}
