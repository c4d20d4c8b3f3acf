/*
 * Base class for a bottom-sheet sort dialog that connects the fragment to a Hilt component and
 * injects the SortDialog subclass when it attaches. On attach, initializeComponentContext wraps
 * the host context once. Whichever onAttach overload runs first then casts the lazily built
 * component to SortDialog_GeneratedInjector and injects the fields. getContext and
 * onGetLayoutInflater both hand out a wrapped context, so lookups and views made through them
 * reach this fragment's component.
 */
package com.branobex.app.musicplayer.ui.sort;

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

public abstract class Hilt_SortDialog extends BottomSheetDialogFragment implements GeneratedComponentManager {
  /**
   * Created at most once, under componentManagerLock; volatile so the unlocked null check in
   * generatedComponent sees a fully built manager.
   */
  public volatile FragmentComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  public ViewComponentManager.FragmentContextWrapper componentContext;

  public boolean disableGetContextFix;

  public boolean injected = false;

  /**
   * The layout id goes to the base constructor, so fragment_sort is inflated as the default view.
   */
  public Hilt_SortDialog() {
    super(R.layout.fragment_sort);
  }

  @Override
  public final Object generatedComponent() {
    // The outer check skips the lock once the manager is set; the inner check stops two threads
    // that both saw null from each creating a manager.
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
    // The base context is null before attach and after detach; unless the flag is set, null is
    // returned then instead of the old wrapper.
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
      componentContext = (ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
      // Read once, from the same base context the wrapper is built on, and not re-read afterwards.
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
    // Both overloads inject, and the flag is set before the call, so injection runs at most once
    // per instance.
    if (!injected) {
      injected = true;
      ((SortDialog_GeneratedInjector) generatedComponent()).injectSortDialog(((SortDialog) this));
    }
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // The cloned inflater carries a wrapper, so views inflated for this dialog reach the
    // fragment's component through their context.
    return inflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    ViewComponentManager.FragmentContextWrapper wrapper = componentContext;
    // Attaching to a different activity throws IllegalStateException, because the cached wrapper
    // and injected fields still belong to the first one.
    Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    if (!injected) {
      injected = true;
      ((SortDialog_GeneratedInjector) generatedComponent()).injectSortDialog(((SortDialog) this));
    }
  }
}
