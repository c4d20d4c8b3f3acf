/*
 * Hilt base for a plain Fragment that shows the mood detail layout. Unlike a marker-only base, it
 * injects dependencies into the MoodDetailFragment subclass through its component. The first
 * attach wraps the host context, verifies that any later attach comes from the same activity, and
 * triggers injection once. The wrapper is then returned from getContext and used for the cloned
 * layout inflater, the view model factory is routed through Hilt, and the component manager is
 * built lazily under a lock.
 */
package com.branobex.app.musicplayer.ui.mood;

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

public abstract class Hilt_MoodDetailFragment extends Fragment implements GeneratedComponentManager {
  /**
   * Volatile so that the lock-free read in generatedComponent cannot see a manager whose
   * construction is still in progress.
   */
  public volatile FragmentComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  /**
   * Created at first attach or first getContext with a base context, then kept for the fragment's
   * lifetime in this class.
   */
  public ViewComponentManager.FragmentContextWrapper componentContext;

  public boolean disableGetContextFix;

  /**
   * Set to true before the injection call. Because both onAttach overloads may run for one attach,
   * dependencies are injected only once per instance.
   */
  public boolean injected = false;

  public Hilt_MoodDetailFragment() {
    super(R.layout.fragment_mood_detail);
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
   * Uses super.getContext() because getContext is overridden to call this method and would
   * otherwise recurse.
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
      ((MoodDetailFragment_GeneratedInjector) this.generatedComponent()).injectMoodDetailFragment((MoodDetailFragment) this);
    }
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
    // Inflated views get a context wrapper from which this fragment's component can be found.
    return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
  }

  // Hilt fragments must not be re-attached to a different activity.
  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    // A first attach passes because componentContext is null. A re-attach to a different activity
    // instance fails this check with an IllegalStateException.
    Preconditions.checkState(componentContext==null||FragmentComponentManager.findActivity(componentContext)==activity,"onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    if (!injected) {
      // The injection call casts the component to the injector interface and this object to
      // MoodDetailFragment. Either cast throws a ClassCastException if its type does not match.
      injected = true;
      ((MoodDetailFragment_GeneratedInjector) this.generatedComponent()).injectMoodDetailFragment((MoodDetailFragment) this);
    }
  }
}
