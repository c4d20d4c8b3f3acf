/*
 * Base class for the new-tab fragment that hooks it into a Hilt component and injects the
 * NewTabFragment subclass when attached. The host context is wrapped once in
 * initializeComponentContext. Whichever onAttach overload comes first injects through the
 * component, which is built lazily and cast to NewTabFragment_GeneratedInjector. The wrapped
 * context is then what getContext returns and what onGetLayoutInflater clones its inflater with.
 */
package com.branobex.app.musicplayer.ui.tab;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.branobex.android.app.musicplayer.R;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

public abstract class Hilt_NewTabFragment extends Fragment implements GeneratedComponentManager {
  /**
   * Set once under componentManagerLock; volatile so the unlocked check sees a fully published
   * manager.
   */
  public volatile FragmentComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  public ViewComponentManager.FragmentContextWrapper componentContext;

  public boolean disableGetContextFix;

  public boolean injected = false;

  public Hilt_NewTabFragment() {
    // fragment_new_tab becomes the default view through the base constructor's layout id.
    super(R.layout.fragment_new_tab);
  }

  @Override
  public final Object generatedComponent() {
    // The lock is taken only while the manager is still null; the inner check keeps creation to a
    // single instance.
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
    // Returns null when detached, unless the flag is set, in which case the cached wrapper is
    // returned.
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
    // Built once; a later attach reuses this wrapper instead of building a new one.
    if (componentContext == null) {
      componentContext = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
    // The flag is set before the call, so injection happens at most once even though both
    // overloads reach here.
    if (!injected) {
      injected = true;
      ((NewTabFragment_GeneratedInjector) generatedComponent()).injectNewTabFragment(((NewTabFragment) this));
    }
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Views inflated with this inflater see the wrapper as their context and so reach this
    // fragment's component.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    ViewComponentManager.FragmentContextWrapper wrapper = componentContext;
    // A wrapper bound to another activity means the instance was re-attached, and this throws
    // IllegalStateException.
    Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    if (!injected) {
      injected = true;
      ((NewTabFragment_GeneratedInjector) generatedComponent()).injectNewTabFragment(((NewTabFragment) this));
    }
  }
}
