/*
 * Base for the updating dialog that attaches it to Hilt and passes fragment_updating to
 * DialogFragment as its layout. The fragment component is created lazily on first request. The
 * host context is wrapped once in initializeComponentContext and then served by getContext() and
 * used for inflation. On attach, the wrapper is reused after onAttach(Activity) checks that the
 * activity matches, and the component is looked up once, guarded by injected. The default
 * ViewModel factory is wrapped so Hilt can supply ViewModels.
 */
package com.branobex.app.musicplayer.ui.settings.update;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import com.branobex.android.app.musicplayer.R;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

public abstract class Hilt_UpdatingFragment extends DialogFragment
    implements GeneratedComponentManager {

  /**
   * Published through volatile so the lock is needed only while the manager is still missing;
   * after that it never changes.
   */
  public volatile FragmentComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  public Hilt_UpdatingFragment() {
    super(R.layout.fragment_updating);
  }

  public ViewComponentManager.FragmentContextWrapper componentContext;

  public boolean disableGetContextFix;

  public boolean injected = false;

  @Override
  public final Object generatedComponent() {
    // First check avoids locking on the common path; the second, under the lock, stops a
    // concurrent caller from creating a duplicate manager.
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
    // Before attach, and before initialization sets the flag, this returns null instead of a
    // wrapper around a missing context.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  public final void initializeComponentContext() {
    // Guarded by the null check, so the wrapper and the flag are computed from the first attached
    // context only.
    if (componentContext == null) {
      componentContext =
          (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix =
          FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    ViewComponentManager.FragmentContextWrapper wrapperContext = componentContext;
    // Reusing a wrapper whose activity differs from the new one would leak the old activity, so
    // this fails fast with IllegalStateException.
    Preconditions.checkState(
        wrapperContext == null || FragmentComponentManager.findActivity(wrapperContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be"
            + " retained.");
    initializeComponentContext();
    // Checked and set before the component lookup, so calls to both attach overloads do the lookup
    // only once.
    if (!injected) {
      injected = true;
      // Nothing to inject; only the component and fragment types are checked.
      UpdatingFragment_GeneratedInjector injector =
          ((UpdatingFragment_GeneratedInjector) generatedComponent());
      UpdatingFragment updatingFragment = (UpdatingFragment) this;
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
      UpdatingFragment_GeneratedInjector injector =
          ((UpdatingFragment_GeneratedInjector) generatedComponent());
      UpdatingFragment updatingFragment = (UpdatingFragment) this;
      injector.getClass();
    }
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Falls back to super's factory for ViewModels the component does not provide.
    return DefaultViewModelFactories.getFragmentFactory(
        this,
        super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // The cloned inflater carries a wrapper that refers to this fragment, so views it creates can
    // find the fragment's component.
    return inflater.cloneInContext(
        FragmentComponentManager.createContextWrapper(inflater, this));
  }
}
