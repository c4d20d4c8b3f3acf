/*
 * Sets up a plain dialog fragment with its layout and a dependency component. The component
 * manager is created lazily under a lock and serves as the component that the attach logic checks.
 * On first attach the host context is wrapped in a component-aware context, which is kept for
 * getContext and the layout inflater. An injected flag limits the component lookup to one attach,
 * and a state check rejects reattaching to another activity.
 */
package com.branobex.app.musicplayer.ui.playlist;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import com.branobex.android.app.musicplayer.R;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

public abstract class Hilt_CreatePlaylistDialog extends DialogFragment implements GeneratedComponentManager {
    /**
     * Created on first attach and then kept; it is what getContext and inflated views receive.
     */
    public ViewComponentManager.FragmentContextWrapper componentContext;
    /**
     * Volatile, so the double-checked creation in generatedComponent publishes a fully built
     * manager to other threads.
     */
    public volatile FragmentComponentManager componentManager;
    /**
     * Read when the wrapper is built; it decides whether getContext returns the cached wrapper
     * after the framework context is gone.
     */
    public boolean disableGetContextFix;
    public final Object componentManagerLock = new Object();
    /**
     * Flipped before the component lookup, so repeated attach calls skip it.
     */
    public boolean injected = false;

    /**
     * Hands the layout resource to DialogFragment, which inflates it as the dialog's content.
     */
    public Hilt_CreatePlaylistDialog() {
        super(R.layout.dialog_create_playlist);
    }

    /**
     * Locks only while the manager is unset, and checks again inside the lock, so concurrent first
     * calls create one manager.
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
        // Returns null before the first attach, since both the framework context and the flag are
        // unset then. After detach it returns null unless the flag read true, in which case the
        // wrapper is returned.
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        // Creates the wrapper on demand when a caller asks for context before onAttach has built
        // it.
        initializeComponentContext();
        return this.componentContext;
    }

    @Override // androidx.fragment.app.Fragment
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Routes view model creation through DefaultViewModelFactories, with the superclass
        // factory passed in.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final void initializeComponentContext() {
        // The null check makes every call after the first a no-op, so the wrapper stays tied to
        // the first host.
        if (this.componentContext == null) {
            this.componentContext = (ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Context context) {
        // Calls the superclass before wrapping, because the wrapper is built from
        // super.getContext.
        super.onAttach(context);
        initializeComponentContext();
        // The flag makes the component lookup happen in only one of the two onAttach overloads.
        if (!this.injected) {
            this.injected = true;
            // The injector has no members to inject; the cast only checks the component type.
            CreatePlaylistDialog_GeneratedInjector injector = (CreatePlaylistDialog_GeneratedInjector) generatedComponent();
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // Gives the cloned inflater a component wrapper, so views inflated in this dialog reach
        // the component.
        return onGetLayoutInflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ViewComponentManager.FragmentContextWrapper fragmentContextWrapper = this.componentContext;
        // Passes when there is no wrapper yet or its activity is this one. Otherwise it fails with
        // the given message, since the wrapper would still point at the old activity.
        Preconditions.checkState(fragmentContextWrapper == null || FragmentComponentManager.findActivity(fragmentContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        if (!this.injected) {
            this.injected = true;
            // The injector has no members to inject; the cast only checks the component type.
            CreatePlaylistDialog_GeneratedInjector injector = (CreatePlaylistDialog_GeneratedInjector) generatedComponent();
        }
    }
}
