/*
 * Gives LibraryWrapperFragment the same setup as the other library fragments. It wraps the host
 * context once, creates the component manager lazily under a lock, and on first attach fetches the
 * component and casts it to LibraryWrapperFragment_GeneratedInjector. That interface has no
 * methods, so the attach step makes no injection call. The wrapper still backs getContext and the
 * layout inflater, and the ViewModel factory is still wrapped.
 */
package com.branobex.app.musicplayer.ui.library;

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

public abstract class Hilt_LibraryWrapperFragment extends Fragment implements GeneratedComponentManager<Object> {
  public ViewComponentManager.FragmentContextWrapper componentContext;

  public boolean disableGetContextFix;

  /**
   * Volatile so the double-checked test in generatedComponent sees a fully constructed manager.
   */
  public volatile FragmentComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  /**
   * Ensures the component is fetched and cast only once, though both onAttach overloads may run.
   */
  public boolean injected;

  public Hilt_LibraryWrapperFragment() {
    // fragment_library_wrapper is passed to the Fragment constructor and inflated as the default
    // view.
    super(R.layout.fragment_library_wrapper);
    injected = false;
  }

  @Override
  public final Object generatedComponent() {
    // The outer check avoids locking once the manager exists. The inner check prevents a second
    // manager when two threads race.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = new FragmentComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }

  public final void initializeComponentContext() {
    if (componentContext == null) {
      // Only the first call creates the wrapper and reads the flag. The wrapper must exist before
      // generatedComponent runs in either attach path.
      componentContext = (ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final Context getContext() {
    // Gives null while unattached unless the host disabled the fix. Otherwise it builds the
    // wrapper if needed and returns it.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
    if (!injected) {
      injected = true;
      // The injector has nothing to inject; only the component is resolved and checked.
      LibraryWrapperFragment_GeneratedInjector injector = (LibraryWrapperFragment_GeneratedInjector) generatedComponent();
      injector.getClass();
    }
  }

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    ViewComponentManager.FragmentContextWrapper wrapper = componentContext;
    // Throws IllegalStateException when an existing wrapper resolves to a different activity than
    // the one attaching.
    Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    if (!injected) {
      injected = true;
      LibraryWrapperFragment_GeneratedInjector injector = (LibraryWrapperFragment_GeneratedInjector) generatedComponent();
      // getClass throws NullPointerException if the component is null. A component that does not
      // implement the interface fails the cast above with ClassCastException.
      injector.getClass();
    }
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Views inflated for this fragment get a clone backed by the wrapper.
    return inflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
