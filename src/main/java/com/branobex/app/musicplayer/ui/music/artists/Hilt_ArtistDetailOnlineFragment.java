/*
 * Hooks ArtistDetailOnlineFragment into Hilt. Attaching wraps the host context, builds the
 * FragmentComponentManager on first need and injects the fragment once through
 * ArtistDetailOnlineFragment_GeneratedInjector. getContext, layout inflation and ViewModel
 * creation all reuse the wrapped context or Hilt's factory. The wrapper must come from
 * initializeComponentContext, which both onAttach overloads call after super.onAttach has set the
 * host context.
 */
package com.branobex.app.musicplayer.ui.music.artists;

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

public abstract class Hilt_ArtistDetailOnlineFragment extends Fragment implements GeneratedComponentManager {
  public ViewComponentManager.FragmentContextWrapper componentContext;

  /**
   * Set once under componentManagerLock and read without it, so it is volatile.
   */
  public volatile FragmentComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  public boolean disableGetContextFix;

  /**
   * Fragment uses this id to inflate fragment_artist_online_detail in its default onCreateView.
   */
  public Hilt_ArtistDetailOnlineFragment() {
    super(R.layout.fragment_artist_online_detail);
  }

  @Override
  public final Object generatedComponent() {
    // The fast path skips locking once the manager exists; the inner check makes creation happen
    // only once under a race.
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
    // Before any initialization the flag is false, so with no host context this returns null
    // instead of creating a wrapper.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  public final void initializeComponentContext() {
    if (componentContext == null) {
      componentContext = (ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
      // Read from the unwrapped host context; it decides later whether getContext may return a
      // stale wrapper.
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Cloning keeps the original inflater but gives views inflated for this fragment the Hilt
    // wrapper as their context.
    return inflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
    // Both overloads may run for one attach; only the first injects, and the cast requires an
    // ArtistDetailOnlineFragment.
    if (!injected) {
      injected = true;
      ((ArtistDetailOnlineFragment_GeneratedInjector) generatedComponent()).injectArtistDetailOnlineFragment(((ArtistDetailOnlineFragment) this));
    }
  }

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    ViewComponentManager.FragmentContextWrapper wrappedContext = componentContext;
    // An earlier wrapper tied to another activity fails this check, because
    // initializeComponentContext would otherwise keep using it.
    Preconditions.checkState(wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    if (!injected) {
      injected = true;
      ((ArtistDetailOnlineFragment_GeneratedInjector) generatedComponent()).injectArtistDetailOnlineFragment(((ArtistDetailOnlineFragment) this));
    }
  }
}
