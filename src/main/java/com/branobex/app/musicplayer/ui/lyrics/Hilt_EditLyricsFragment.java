/*
 * Connects a FullHeightBottomSheet that uses the edit-lyrics layout to Hilt's fragment component.
 * Attaching builds a context wrapper once, rejects re-attachment to a different activity, and
 * looks up the component a single time. Later calls to getContext and onGetLayoutInflater reuse
 * that wrapper, so views and callers see a context linked to the component. Hilt also supplies the
 * default view model factory, and generatedComponent creates the component manager on first use
 * under a lock.
 */
package com.branobex.app.musicplayer.ui.lyrics;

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

public abstract class Hilt_EditLyricsFragment extends FullHeightBottomSheet implements GeneratedComponentManager {
  /**
   * Marked volatile because generatedComponent reads it outside the lock. A thread must not see a
   * partly constructed manager.
   */
  public volatile FragmentComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  /**
   * Built on the first attach or getContext call and never cleared here, so it keeps pointing at
   * the first host.
   */
  public ViewComponentManager.FragmentContextWrapper componentContext;

  public boolean disableGetContextFix;

  /**
   * The flag is set before the component is cast. If that cast throws, a later attach does not
   * retry it.
   */
  public boolean injected = false;

  public Hilt_EditLyricsFragment() {
    super(R.layout.fragment_edit_lyrics);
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
    // Before the first attach the base context is null and disableGetContextFix is still false, so
    // this returns null without building a wrapper.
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
   * The null check makes repeated calls from getContext and both onAttach overloads cheap after
   * the first.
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
      EditLyricsFragment_GeneratedInjector injector = (EditLyricsFragment_GeneratedInjector) this.generatedComponent();
    }
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
    // The wrapper is built around the inflater so that views created through it can reach this
    // fragment's component.
    return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
  }

  // Hilt fragments must not be re-attached to a different activity.
  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    // Example: if the fragment was attached to activity A and is attached again to activity B,
    // findActivity returns A, the condition is false, and checkState throws.
    Preconditions.checkState(componentContext==null||FragmentComponentManager.findActivity(componentContext)==activity,"onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    if (!injected) {
      injected = true;
      EditLyricsFragment_GeneratedInjector injector = (EditLyricsFragment_GeneratedInjector) this.generatedComponent();
    }
  }
}
