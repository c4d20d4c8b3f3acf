/*
 * Sets up the fragment with its layout and dependency injection. On first attach the host context
 * is wrapped in a component-aware context, and a lazily built component manager supplies the
 * component that injects the fragment once. The wrapper is then returned by getContext and used by
 * the layout inflater. An injected flag stops the two onAttach overloads from injecting twice, and
 * a state check refuses attachment to a different activity after the first.
 */
package com.branobex.app.musicplayer.ui.playlist;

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

public abstract class Hilt_PlaylistFragment extends Fragment implements GeneratedComponentManager {
    /**
     * Holds the first host's context wrapper and is never rebuilt afterwards.
     */
    public ViewComponentManager.FragmentContextWrapper componentContext;
    /**
     * Written once under componentManagerLock; being volatile lets generatedComponent read it
     * safely without the lock.
     */
    public volatile FragmentComponentManager componentManager;
    /**
     * Decides whether getContext falls back to the cached wrapper when the framework context is
     * null; it is read once with the wrapper.
     */
    public boolean disableGetContextFix;
    public final Object componentManagerLock = new Object();
    /**
     * Marked true ahead of the injector call, so any later attach skips injection.
     */
    public boolean injected = false;

    /**
     * The layout resource is inflated by Fragment as this fragment's view.
     */
    public Hilt_PlaylistFragment() {
        super(R.layout.fragment_playlist);
    }

    /**
     * Double-checked creation: at most one manager is built, even if two threads call this at
     * once.
     */
    @Override // dagger.hilt.internal.GeneratedComponentManager
    public final Object generatedComponent() {
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override // androidx.fragment.app.Fragment
    public final Context getContext() {
        // Before the first attach this returns null. After detach it returns null unless the flag
        // was read as true, in which case the cached wrapper is returned.
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        // Covers a context request made before onAttach has built the wrapper.
        initializeComponentContext();
        return this.componentContext;
    }

    @Override // androidx.fragment.app.Fragment
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // View models requested from this fragment go through DefaultViewModelFactories, which
        // wraps the superclass factory.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final void initializeComponentContext() {
        // Runs once per fragment instance; once the wrapper exists, every call does nothing.
        if (this.componentContext == null) {
            this.componentContext = (ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Context context) {
        // Superclass attach must run first, because the wrapper is built from super.getContext.
        super.onAttach(context);
        initializeComponentContext();
        // Only the first onAttach overload to run injects; the other finds the flag set.
        if (!this.injected) {
            this.injected = true;
            ((PlaylistFragment_GeneratedInjector) generatedComponent()).injectPlaylistFragment((PlaylistFragment) this);
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // The cloned inflater carries a component wrapper, so views it inflates can reach the
        // component.
        return onGetLayoutInflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ViewComponentManager.FragmentContextWrapper fragmentContextWrapper = this.componentContext;
        // Fails with the given message if a wrapper already exists and belongs to another
        // activity. A first attach or the same activity passes.
        Preconditions.checkState(fragmentContextWrapper == null || FragmentComponentManager.findActivity(fragmentContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        if (!this.injected) {
            this.injected = true;
            ((PlaylistFragment_GeneratedInjector) generatedComponent()).injectPlaylistFragment((PlaylistFragment) this);
        }
    }
}
