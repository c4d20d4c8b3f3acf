/*
 * Base for the privacy policy bottom sheet that connects it to Hilt. It passes the layout to
 * FullHeightBottomSheet, builds the fragment component lazily, and wraps the host context so
 * getContext() and inflated views resolve against that component. initializeComponentContext
 * creates the wrapper once. Both onAttach overloads reuse it, and onAttach(Activity) first checks
 * that the activity is unchanged. The component is then looked up a single time, guarded by the
 * injected flag. ViewModels are created through a Hilt-aware factory layered over the superclass
 * default.
 */
package com.branobex.app.musicplayer.ui.settings.privacy;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.branobex.android.app.musicplayer.R;
import com.branobex.app.musicplayer.ui.custom.FullHeightBottomSheet;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

public abstract class Hilt_PrivacyPolicyDialog
    extends FullHeightBottomSheet
    implements GeneratedComponentManager {
  /**
   * Set at most once under componentManagerLock; volatile so a thread that skips the lock still
   * sees a fully constructed manager.
   */
  public volatile FragmentComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  public Hilt_PrivacyPolicyDialog() {
    super(R.layout.fragment_privacy_policy);
  }

  public ViewComponentManager.FragmentContextWrapper componentContext;

  public boolean disableGetContextFix;

  public boolean injected = false;

  @Override
  public final Object generatedComponent() {
    // Double-checked locking: the unlocked test keeps later calls cheap, and the locked recheck
    // stops two threads from each creating a manager.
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
    // With no host context this returns null, as a plain fragment would; the wrapper kept from an
    // earlier attach is returned instead only when the flag read in initializeComponentContext
    // disables that behaviour.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  public final void initializeComponentContext() {
    // Runs once per instance, so later attaches reuse the first wrapper; that is why
    // onAttach(Activity) verifies the activity has not changed.
    if (componentContext == null) {
      componentContext = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    ViewComponentManager.FragmentContextWrapper wrapperContext = componentContext;
    // A retained instance reattached to a new activity would keep a wrapper around the old one;
    // checkState throws IllegalStateException in that case.
    Preconditions.checkState(wrapperContext == null || FragmentComponentManager.findActivity(wrapperContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    // The flag is set before the lookup, so the work runs once per instance even when both
    // onAttach overloads are called.
    if (!injected) {
      injected = true;
      // Nothing to inject; only the component and fragment types are checked.
      PrivacyPolicyDialog_GeneratedInjector injector = (PrivacyPolicyDialog_GeneratedInjector) generatedComponent();
      PrivacyPolicyDialog privacyPolicyDialog = (PrivacyPolicyDialog) this;
      injector.getClass();
    }
  }

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
    if (!injected) {
      injected = true;
      // Nothing to inject; only the component and fragment types are checked.
      PrivacyPolicyDialog_GeneratedInjector injector = (PrivacyPolicyDialog_GeneratedInjector) generatedComponent();
      PrivacyPolicyDialog privacyPolicyDialog = (PrivacyPolicyDialog) this;
      injector.getClass();
    }
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Layers the superclass default factory under Hilt's, so ViewModels known to the component are
    // built from it and all others fall back to the default.
    return DefaultViewModelFactories.getFragmentFactory(
          this,
          super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Inflated views get a context wrapper tied to this fragment, which lets view-level code reach
    // the fragment's component.
    return inflater.cloneInContext(
        FragmentComponentManager.createContextWrapper(inflater, this));
  }
}
