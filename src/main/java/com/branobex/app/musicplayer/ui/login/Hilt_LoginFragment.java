/*
 * Hilt base for a FullHeightBottomSheet that shows the login layout. On attach it wraps the host
 * context once, checks that any later attach uses the same activity, and resolves the fragment
 * component once, guarded by the injected flag. The wrapped context is then returned from
 * getContext and used to clone the layout inflater. The view model factory is routed through Hilt,
 * and the component manager is created lazily under a lock.
 */
package com.branobex.app.musicplayer.ui.login;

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

public abstract class Hilt_LoginFragment extends FullHeightBottomSheet implements GeneratedComponentManager {
  /**
   * Volatile so that the unlocked null check in generatedComponent sees a fully built manager when
   * another thread created it.
   */
  public volatile FragmentComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  public ViewComponentManager.FragmentContextWrapper componentContext;

  /**
   * Read from the base context when the wrapper is first built. While true, getContext keeps
   * returning the wrapper after the base context is gone.
   */
  public boolean disableGetContextFix;

  /**
   * Both onAttach overloads can run for one attach, so this flag limits the component lookup to
   * whichever runs first.
   */
  public boolean injected = false;

  public Hilt_LoginFragment() {
    super(R.layout.fragment_login);
  }

  /**
   * Lazily creates the component manager (double-checked locking) and returns its component.
   */
  @Override
  public final Object generatedComponent() {
    if (componentManager==null) {
      synchronized (componentManagerLock) {
        if (componentManager==null) {
          componentManager = new FragmentComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }

  /**
   * Returns null while detached unless the get-context fix is disabled; otherwise the wrapped context.
   */
  @Override
  public final Context getContext() {
    if (super.getContext()==null&&!disableGetContextFix) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  /**
   * Reads super.getContext() rather than getContext(), because the overridden getContext calls
   * this method and would recurse.
   */
  public final void initializeComponentContext() {
    if (componentContext==null) {
      componentContext = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
    if (!injected) {
      injected = true;
      // The injector declares no members to inject; only the component type is checked.
      LoginFragment_GeneratedInjector injector = (LoginFragment_GeneratedInjector) this.generatedComponent();
    }
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
    // Clones the inflater with a component-aware wrapper, so views inflated for this fragment see
    // a context tied to its component.
    return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
  }

  // Hilt fragments must not be re-attached to a different activity.
  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    // On the first attach componentContext is null and the check passes. On a later attach, the
    // activity behind the stored wrapper must be the same instance, or an IllegalStateException is
    // thrown.
    Preconditions.checkState(componentContext==null||FragmentComponentManager.findActivity(componentContext)==activity,"onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    if (!injected) {
      injected = true;
      LoginFragment_GeneratedInjector injector = (LoginFragment_GeneratedInjector) this.generatedComponent();
    }
  }
}
