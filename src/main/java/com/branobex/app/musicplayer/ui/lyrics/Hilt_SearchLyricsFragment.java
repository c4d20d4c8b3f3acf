/*
 * Attaches a FullHeightBottomSheet that shows the search-lyrics layout to Hilt's fragment
 * component. The first onAttach wraps the host context and performs a single component lookup. Any
 * further attach must come from the same activity. getContext and the cloned layout inflater both
 * hand out that wrapper, and the view model factory is replaced with Hilt's. The component manager
 * itself is created lazily behind double-checked locking.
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

public abstract class Hilt_SearchLyricsFragment extends FullHeightBottomSheet implements GeneratedComponentManager {
  /**
   * Volatile is what makes the double-checked locking in generatedComponent correct. Without it,
   * the unlocked read could observe an incompletely initialised object.
   */
  public volatile FragmentComponentManager componentManager;

  /**
   * A private monitor object, so that locking for manager creation does not contend with other
   * locks on the fragment.
   */
  public final Object componentManagerLock = new Object();

  public ViewComponentManager.FragmentContextWrapper componentContext;

  /**
   * Captured once, from the same base context the wrapper is built on. It only changes
   * getContext's behaviour once the wrapper exists.
   */
  public boolean disableGetContextFix;

  /**
   * Guards against a second lookup when both onAttach variants are invoked during the same attach.
   */
  public boolean injected = false;

  public Hilt_SearchLyricsFragment() {
    super(R.layout.fragment_search_lyrics);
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
    // Passes the fragment's default factory to Hilt, which uses it as the delegate for the
    // returned factory.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  /**
   * Must use super.getContext(): calling the overridden getContext from here would loop back into
   * this method.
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
      SearchLyricsFragment_GeneratedInjector injector = (SearchLyricsFragment_GeneratedInjector) this.generatedComponent();
    }
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
    return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
  }

  // Hilt fragments must not be re-attached to a different activity.
  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    // The first attach passes because no wrapper exists yet. Any later attach must match the
    // activity found behind the stored wrapper, or an IllegalStateException is raised.
    Preconditions.checkState(componentContext==null||FragmentComponentManager.findActivity(componentContext)==activity,"onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    if (!injected) {
      injected = true;
      SearchLyricsFragment_GeneratedInjector injector = (SearchLyricsFragment_GeneratedInjector) this.generatedComponent();
    }
  }
}
