/*
 * Hooks SearchOfflineArtistsFragment into Hilt on top of BaseSearchOfflineFragment. On the first
 * attach a context wrapper is created. The fragment component from generatedComponent() is then
 * cast to the artists injector and used to inject this fragment once. generatedComponent() creates
 * its FragmentComponentManager on first use under componentManagerLock and reuses it afterwards.
 * getContext() returns the wrapper built at attach, and onGetLayoutInflater() clones inflaters
 * into one tied to this fragment, so views and context lookups resolve through the same component.
 */
package com.branobex.app.musicplayer.ui.search.offline;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

public abstract class Hilt_SearchOfflineArtistsFragment extends BaseSearchOfflineFragment implements GeneratedComponentManager<Object> {
    /**
     * Set on the first attach and not reset afterwards, so any later attach must be to the same
     * activity.
     */
    public ViewComponentManager.FragmentContextWrapper componentContext;

    public boolean disableGetContextFix;

    public volatile FragmentComponentManager componentManager;

    public final Object componentManagerLock = new Object();

    /**
     * Ensures injection happens once per instance even if attach runs through both overloads.
     */
    public boolean injected = false;

    /**
     * No layout id is passed; BaseSearchOfflineFragment's no-argument constructor is used.
     */
    public Hilt_SearchOfflineArtistsFragment() {
    }

    @CallSuper
    @Override
    public final void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        ViewComponentManager.FragmentContextWrapper contextWrapper = componentContext;
        // With no wrapper yet this passes; otherwise the wrapper's activity must equal the new
        // one, or the call fails with the message.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        // Casting this to SearchOfflineArtistsFragment means only that class may subclass this
        // one; another subclass throws ClassCastException here.
        if (!injected) {
            injected = true;
            ((SearchOfflineArtistsFragment_GeneratedInjector) generatedComponent()).injectSearchOfflineArtistsFragment(
                    (SearchOfflineArtistsFragment) this);
        }
    }

    @Override
    public final void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // When the Activity overload has already run through super.onAttach(context), this call
        // finds the wrapper set and injected true, and does nothing.
        initializeComponentContext();
        if (!injected) {
            injected = true;
            ((SearchOfflineArtistsFragment_GeneratedInjector) generatedComponent()).injectSearchOfflineArtistsFragment(
                    (SearchOfflineArtistsFragment) this);
        }
    }

    @NonNull
    @Override
    public final LayoutInflater onGetLayoutInflater(@Nullable Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // The clone wraps its context for this fragment, so views inflated with it can resolve
        // dependencies from the fragment's component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @NonNull
    @Override
    public final Object generatedComponent() {
        // The unlocked check is the fast path once the manager exists; the locked check keeps
        // concurrent first calls from creating two.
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
            componentContext = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // Captured with the first wrapper only; it later decides whether getContext() may
            // return the wrapper while detached.
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // Returns null while the framework has no context, unless the flag disables this, in which
        // case the retained wrapper is returned.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        initializeComponentContext();
        return componentContext;
    }

    @NonNull
    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Injectable view models come from the Hilt wrapper around the default factory, which is
        // passed in as the base.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
