/*
 * Hooks a bottom-sheet dialog into Hilt so that its subclass MoreMenuDialog gets its members
 * injected. Whichever onAttach overload runs first wraps the host context. It then injects once,
 * through a FragmentComponentManager built on first use, and the injected flag guards that
 * injection. After that, getContext and onGetLayoutInflater hand out the wrapper, and view models
 * come from a factory backed by Hilt.
 */
package com.branobex.app.musicplayer.ui.more;

import com.branobex.android.app.musicplayer.R;

public abstract class Hilt_MoreMenuDialog extends com.google.android.material.bottomsheet.BottomSheetDialogFragment implements dagger.hilt.internal.GeneratedComponentManager {
  public dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper componentContext;

  public boolean disableGetContextFix;

  /**
   * Volatile so that a manager built under the lock in generatedComponent is fully visible to
   * threads that read it without the lock.
   */
  public volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  /**
   * Set before injecting, so whichever onAttach overload runs second skips injection.
   */
  public boolean injected = false;

  public Hilt_MoreMenuDialog() {
      // The layout id lets the inherited onCreateView inflate dialog_playing_more_menu without an
      // override.
      super(R.layout.dialog_playing_more_menu);
  }

  @androidx.annotation.CallSuper()
  @java.lang.Override()
  public final void onAttach(@androidx.annotation.Nullable()
  android.content.Context context) {
      // super.onAttach comes first so that super.getContext() already returns the host when the
      // wrapper is built.
      super.onAttach(context);
      initializeComponentContext();
      if (!injected) {
          injected = true;
          ((com.branobex.app.musicplayer.ui.more.MoreMenuDialog_GeneratedInjector) generatedComponent()).injectMoreMenuDialog(((com.branobex.app.musicplayer.ui.more.MoreMenuDialog) this));
      }
  }

  @java.lang.Override()
  public final android.view.LayoutInflater onGetLayoutInflater(
      @androidx.annotation.Nullable()
      android.os.Bundle savedInstanceState) {
      android.view.LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
      return inflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
  }

  public final void initializeComponentContext() {
      if (componentContext ==null) {
          componentContext = (dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
          disableGetContextFix = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
      }
  }

  @androidx.annotation.Nullable()
  @java.lang.Override()
  public final android.content.Context getContext() {
      // Once detached, super.getContext() is null, and null is returned unless
      // disableGetContextFix was set when the wrapper was made.
      if (super.getContext()==null&&!disableGetContextFix) {
          return null;
      }
      initializeComponentContext();
      return componentContext;
  }

  @java.lang.Override()
  public final Object generatedComponent() {
      if (componentManager==null) {
          // The second null test inside the lock stops two racing threads from each creating a
          // manager.
          synchronized (componentManagerLock) {
              if (componentManager==null) {
                  componentManager = new dagger.hilt.android.internal.managers.FragmentComponentManager(this);
              }
          }
      }
      return componentManager.generatedComponent();
  }

  @Override
  public final androidx.lifecycle.ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Deprecated()
  @androidx.annotation.CallSuper()
  @java.lang.Override()
  public final void onAttach(@androidx.annotation.Nullable()
  android.app.Activity activity) {
      super.onAttach(activity);
      dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper wrapper = componentContext;
      // A wrapper from an earlier attach must belong to this same activity; otherwise checkState
      // throws with this message.
      dagger.hilt.internal.Preconditions.checkState(wrapper ==null||dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(wrapper)==activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
      initializeComponentContext();
      if (!injected) {
          injected = true;
          ((com.branobex.app.musicplayer.ui.more.MoreMenuDialog_GeneratedInjector) generatedComponent()).injectMoreMenuDialog(((com.branobex.app.musicplayer.ui.more.MoreMenuDialog) this));
      }
  }
}
