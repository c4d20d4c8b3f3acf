/*
 * Base BottomSheetDialogFragment that plugs the ExitAdFragment subclass into Hilt. On attach it
 * wraps the host context in a FragmentContextWrapper and injects fields once through the fragment
 * component. getContext and the layout inflater both hand out that wrapped context, so views
 * inflated here can resolve Hilt bindings. The component manager is built lazily under a lock, and
 * the default ViewModel factory is routed through Hilt's fragment factory.
 */
package com.branobex.app.musicplayer.ad.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

public abstract class Hilt_ExitAdFragment extends BottomSheetDialogFragment implements GeneratedComponentManager {
    /**
     * Declared volatile so the unlocked null check in generatedComponent sees a manager that
     * another thread has finished building.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;
    public ViewComponentManager.FragmentContextWrapper componentContext;
    public boolean disableGetContextFix;

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the outer check skips the lock once the manager exists, and the
        // inner check stops two threads from both creating one.
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override
    public final Context getContext() {
        // Before attach, the super context is null and null is returned. A stored wrapper is
        // returned with no super context only when the get-context-fix flag was read as disabled.
        if (super.getContext() == null
                && !this.disableGetContextFix) {
            return null;
        } else {
            initializeComponentContext();
            return this.componentContext;
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final void initializeComponentContext() {
        // This runs only once per instance, so a later attach reuses the first wrapper; that is
        // why onAttach(Activity) checks that the wrapper belongs to the same activity.
        if (this.componentContext == null) {
            this.componentContext = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        // androidx Fragment.onAttach(Context) calls onAttach(Activity) when the fragment is hosted
        // by an activity, so that override usually injects first, and this flag stops a second
        // injection.
        if (!this.injected) {
            this.injected = true;
            ((ExitAdFragment_GeneratedInjector) generatedComponent()).injectExitAdFragment((ExitAdFragment) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Cloning the inflater into a wrapper context lets views inflated for this fragment reach
        // the fragment's component.
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ViewComponentManager.FragmentContextWrapper fragmentContextWrapper = this.componentContext;
        // Fails when the existing wrapper was made for a different activity, meaning the same
        // fragment instance is being attached to a new host.
        Preconditions.checkState(fragmentContextWrapper == null || FragmentComponentManager.findActivity(fragmentContextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        if (!this.injected) {
            this.injected = true;
            ((ExitAdFragment_GeneratedInjector) generatedComponent()).injectExitAdFragment((ExitAdFragment) this);
        }
    }
}
