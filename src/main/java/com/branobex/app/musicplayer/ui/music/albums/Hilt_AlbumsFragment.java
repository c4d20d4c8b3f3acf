/*
 * Wires AlbumsFragment into Hilt, and its constructor picks the fragment_albums layout. Each
 * onAttach overload wraps the host context. While injected is still false, it gets the component
 * from a manager built on first use and injects through AlbumsFragment_GeneratedInjector. The
 * wrapper then backs getContext and layout inflation, and Hilt's factory builds the view models.
 */
package com.branobex.app.musicplayer.ui.music.albums;

import com.branobex.android.app.musicplayer.R;

public abstract class Hilt_AlbumsFragment extends androidx.fragment.app.Fragment implements dagger.hilt.internal.GeneratedComponentManager {
  /**
   * One wrapper per fragment instance, made at the first attach and kept afterwards.
   */
  public dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper componentContext;

  /**
   * Copied from FragmentGetContextFix when the wrapper is made; false until then.
   */
  public boolean disableGetContextFix;

  public volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  public Hilt_AlbumsFragment() {
    super(R.layout.fragment_albums);
  }

  @java.lang.Override
  public final void onAttach(@androidx.annotation.Nullable android.content.Context context) {
    super.onAttach(context);
    // Does nothing if a wrapper already exists.
    initializeComponentContext();
    if (!injected) {
      injected = true;
      ((AlbumsFragment_GeneratedInjector) generatedComponent()).injectAlbumsFragment(((AlbumsFragment) this));
    }
  }

  @java.lang.Override
  public final android.view.LayoutInflater onGetLayoutInflater(
      @androidx.annotation.Nullable android.os.Bundle savedInstanceState) {
    android.view.LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // createContextWrapper wraps the inflater's own context so inflated views can reach
    // fragment-scoped bindings.
    return inflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
  }

  public final void initializeComponentContext() {
    if (componentContext ==null) {
        componentContext = (dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
        disableGetContextFix = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @java.lang.Override
  public final android.content.Context getContext() {
    // Example: a call before onAttach sees a null host context and a false flag, so it returns
    // null.
    if (super.getContext() ==null&&!disableGetContextFix) {
        return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  @java.lang.Override
  public final Object generatedComponent() {
    if (componentManager ==null) {
        synchronized (componentManagerLock) {
            if (componentManager ==null) {
              // Only the thread that still finds the field null while holding the lock constructs
              // the manager.
              componentManager = new dagger.hilt.android.internal.managers.FragmentComponentManager(this);
            }
        }
    }
    return componentManager.generatedComponent();
  }

  @Override
  public final androidx.lifecycle.ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // The framework default stays as the delegate for view models that Hilt does not provide.
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Deprecated()
  @java.lang.Override
  public final void onAttach(@androidx.annotation.NonNull android.app.Activity activity) {
    super.onAttach(activity);
    dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper wrapper = componentContext;
    // Stops the fragment from being reused with a new activity while the wrapper still refers to
    // the old one.
    dagger.hilt.internal.Preconditions.checkState(wrapper ==null||dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(wrapper)==activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    if (!injected) {
      injected = true;
      ((AlbumsFragment_GeneratedInjector) generatedComponent()).injectAlbumsFragment(((AlbumsFragment) this));
    }
  }
}
