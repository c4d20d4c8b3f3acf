/*
 * Supplies Hilt injection for SearchOfflineAllFragment, which builds on BaseSearchOfflineFragment.
 * The first attach creates a context wrapper. It then fetches the fragment component through
 * generatedComponent() and calls the "all" injector with this fragment. The component manager
 * behind generatedComponent() is built on first use inside a lock and reused after that. The
 * wrapper built at attach is what getContext() returns, and onGetLayoutInflater() clones inflaters
 * into a wrapper, so inflated views and context lookups reach the injected component.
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

public abstract class Hilt_SearchOfflineAllFragment extends BaseSearchOfflineFragment implements GeneratedComponentManager<Object> {
    /**
     * Created on the first attach and kept thereafter; later attaches must come from the same
     * activity.
     */
    public ViewComponentManager.FragmentContextWrapper componentContext;

    public boolean disableGetContextFix;

    /**
     * Volatile so the manager assigned inside the lock is safely visible to callers that read it
     * without locking.
     */
    public volatile FragmentComponentManager componentManager;

    public final Object componentManagerLock = new Object();

    /**
     * Checked and set before injecting, so a second attach call on the same instance does not
     * inject again.
     */
    public boolean injected = false;

    /**
     * Passes no layout id; construction goes through BaseSearchOfflineFragment's no-argument
     * constructor.
     */
    public Hilt_SearchOfflineAllFragment() {
    }

    @CallSuper
    @Override
    public final void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        ViewComponentManager.FragmentContextWrapper contextWrapper = componentContext;
        // The check passes when no wrapper exists yet; otherwise the wrapper's activity must be
        // this activity, or the call fails with the message.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        // The cast of this to SearchOfflineAllFragment ties this class to that single subclass; a
        // different subclass would fail with a ClassCastException.
        if (!injected) {
            injected = true;
            ((SearchOfflineAllFragment_GeneratedInjector) generatedComponent()).injectSearchOfflineAllFragment(
                    (SearchOfflineAllFragment) this);
        }
    }

    @Override
    public final void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // If super.onAttach(context) already forwarded to the Activity overload, the wrapper
        // exists and injected is true, so nothing more happens here.
        initializeComponentContext();
        if (!injected) {
            injected = true;
            ((SearchOfflineAllFragment_GeneratedInjector) generatedComponent()).injectSearchOfflineAllFragment(
                    (SearchOfflineAllFragment) this);
        }
    }

    @NonNull
    @Override
    public final LayoutInflater onGetLayoutInflater(@Nullable Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // The clone wraps the inflater's context for this fragment, so views it inflates can be
        // injected from the fragment's component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @NonNull
    @Override
    public final Object generatedComponent() {
        // Double-checked locking keeps creation to one manager even under concurrent first calls,
        // without locking on later ones.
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
            // Read once with the first wrapper; it decides how getContext() behaves once the
            // fragment has no host.
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // Mirrors the framework's null context while detached, unless the flag turns the fix off,
        // in which case the wrapper is returned.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        initializeComponentContext();
        return componentContext;
    }

    @NonNull
    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt wraps the default factory, so view models needing injection are built through it,
        // and the default factory is passed in as the base.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
