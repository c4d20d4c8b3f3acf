/*
 * Base bottom sheet dialog that wires PlayQualityDialog into Hilt dependency injection. On attach
 * it builds a context wrapper from the host context, then lazily creates one component manager and
 * asks its component to inject the concrete dialog once. getContext hands out the same wrapper,
 * and it is also used to clone the layout inflater; view models come through a factory wrapped
 * around the default one. The runtime instance must be a PlayQualityDialog, since injection casts
 * this to that type.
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

public abstract class Hilt_PlayQualityDialog extends BottomSheetDialogFragment implements GeneratedComponentManager {
  public volatile FragmentComponentManager componentManager;

  /**
   * Guards first creation of componentManager; the volatile field plus the second null check
   * inside the lock keep two threads from building two managers.
   */
  public final Object componentManagerLock = new Object();

  /**
   * Set before injecting so the other onAttach overload, which can run during the same attach,
   * does not inject again.
   */
  public boolean injected = false;

  public Hilt_PlayQualityDialog() {
    // Layout resource the base fragment inflates as this dialog's content view.
    super(R.layout.dialog_play_quality);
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

  public boolean disableGetContextFix;

  @Override
  public final Context getContext() {
    // Before any attach the flag is still false, so a fragment without a host context answers null
    // rather than building a wrapper.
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
      // Read once along with the wrapper; later host changes do not refresh either value.
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
    if (!injected) {
      injected = true;
      ((PlayQualityDialog_GeneratedInjector) generatedComponent()).injectPlayQualityDialog((PlayQualityDialog) this);
    }
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater localInflater = super.onGetLayoutInflater(savedInstanceState);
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
      ((PlayQualityDialog_GeneratedInjector) generatedComponent()).injectPlayQualityDialog((PlayQualityDialog) this);
    }
  }
}
