/*
 * Base bottom-sheet class that gives the quality fragment a lazily created Hilt component. It
 * supplies a context wrapper built once on attach and shared by getContext and the layout
 * inflater, and it performs member injection exactly once per instance. Attach supplies the host
 * context, so getContext returns null before it, and injection needs that host to build the
 * component.
 */
package com.branobex.app.musicplayer.ui.downloader;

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

public abstract class Hilt_DownloaderQualityFragment extends BottomSheetDialogFragment implements GeneratedComponentManager<Object> {
  /**
   * Volatile for the double-checked creation in generatedComponent.
   */
  public volatile FragmentComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  /**
   * Cached after the first attach and never reset, so every later getContext returns this same
   * object.
   */
  public ViewComponentManager.FragmentContextWrapper componentContext;

  public boolean disableGetContextFix;

  /**
   * Guards injection because both onAttach overloads may run during one attach.
   */
  public boolean injected = false;

  public Hilt_DownloaderQualityFragment() {
    // The layout id lets the base class inflate fragment_quality without an onCreateView override.
    super(R.layout.fragment_quality);
  }

  @Override
  public final Object generatedComponent() {
    // Creation happens at most once: a second thread that waited on the lock finds the manager
    // already set and skips building another.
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
    // Null is returned while detached unless the host flag disabled this check, in which case the
    // cached wrapper is still returned.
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
      // Both calls read the same base context, so the flag reflects the host that was present when
      // the wrapper was created.
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Cloning keeps the base inflater unchanged while the views of this sheet get a context that
    // carries the component.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
    if (!injected) {
      // Flagged before injecting, so a re-entrant onAttach during injection does not inject twice.
      injected = true;
      ((DownloaderQualityFragment_GeneratedInjector) generatedComponent()).injectDownloaderQualityFragment(((DownloaderQualityFragment) this));
    }
  }

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    ViewComponentManager.FragmentContextWrapper wrapper = componentContext;
    // Compares the cached wrapper's activity to the new one and throws IllegalStateException on a
    // mismatch. A first attach passes because the wrapper is still null.
    Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    if (!injected) {
      injected = true;
      ((DownloaderQualityFragment_GeneratedInjector) generatedComponent()).injectDownloaderQualityFragment(((DownloaderQualityFragment) this));
    }
  }
}
