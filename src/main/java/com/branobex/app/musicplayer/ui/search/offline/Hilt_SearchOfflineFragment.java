/*
 * Gives SearchOfflineFragment Hilt injection and the fragment_search_offline layout directly on
 * top of Fragment. The first attach wraps the host context, then obtains the fragment component
 * via generatedComponent() and injects this fragment through the SearchOfflineFragment injector.
 * The component manager is created lazily under a dedicated lock and kept for the instance's life.
 * The context wrapper is shared by getContext(), and onGetLayoutInflater() clones inflaters into a
 * wrapper, so inflated views and anything using the fragment's context reach the same component.
 */
package com.branobex.app.musicplayer.ui.search.offline;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.branobex.android.app.musicplayer.R;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

public abstract class Hilt_SearchOfflineFragment extends Fragment implements GeneratedComponentManager<Object> {

    /**
     * Built once on the first attach and kept, which lets a later attach compare its activity.
     */
    public ViewComponentManager.FragmentContextWrapper componentContext;

    public boolean disableGetContextFix;

    /**
     * Volatile so a manager created inside the lock is fully visible to threads reading it outside
     * the lock.
     */
    public volatile FragmentComponentManager componentManager;

    public final Object componentManagerLock = new Object();

    /**
     * Flipped before injecting, so repeated attach calls skip injection.
     */
    public boolean injected = false;

    public Hilt_SearchOfflineFragment() {
        // Fragment(int) inflates this layout in the default onCreateView.
        super(R.layout.fragment_search_offline);
    }

    @CallSuper
    @Override
    public final void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        ViewComponentManager.FragmentContextWrapper contextWrapper = componentContext;
        // On the first attach the wrapper is null and this passes; a reattach to another activity
        // fails with the message.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        // The cast of this to SearchOfflineFragment limits subclassing to that class; another
        // subclass throws ClassCastException.
        if (!injected) {
            injected = true;
            ((SearchOfflineFragment_GeneratedInjector) generatedComponent()).injectSearchOfflineFragment((SearchOfflineFragment) this);
        }
    }

    @Override
    public final void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // When super.onAttach(context) has already gone through the Activity overload, the wrapper
        // exists and the flag is set, so both steps are no-ops.
        initializeComponentContext();
        if (!injected) {
            injected = true;
            ((SearchOfflineFragment_GeneratedInjector) generatedComponent()).injectSearchOfflineFragment((SearchOfflineFragment) this);
        }
    }

    @NonNull
    @Override
    public final LayoutInflater onGetLayoutInflater(@Nullable Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // The clone is tied to this fragment, so views inflated from fragment_search_offline can
        // reach its component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @NonNull
    @Override
    public final Object generatedComponent() {
        // Double-checked locking: no lock once the manager exists, and only one manager even when
        // first calls race.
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
            // Captured together with the first wrapper and never refreshed.
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // Returns null while the framework reports no context, unless the flag disables this and
        // the kept wrapper is returned.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        initializeComponentContext();
        return componentContext;
    }

    @NonNull
    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory so injectable view models are built through Hilt, with the
        // default factory as the base.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
