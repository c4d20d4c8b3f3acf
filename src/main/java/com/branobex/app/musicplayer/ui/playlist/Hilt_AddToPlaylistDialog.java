/*
 * Sets up a bottom-sheet dialog with its layout and dependency injection. A component manager is
 * created lazily under a lock, and its component injects the dialog exactly once. The first attach
 * wraps the host context in a component-aware context that getContext and the layout inflater hand
 * out afterwards. A state check rejects a later attach to a different activity, because the
 * wrapper is never rebuilt.
 */
package com.branobex.app.musicplayer.ui.playlist;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.branobex.android.app.musicplayer.R;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

public abstract class Hilt_AddToPlaylistDialog extends BottomSheetDialogFragment implements GeneratedComponentManager {
    /**
     * Built from the host context on first attach and never replaced; getContext returns it.
     */
    public ViewComponentManager.FragmentContextWrapper componentContext;
    /**
     * Created at most once by generatedComponent. Because the field is volatile, a thread that
     * reads it as non-null also sees a fully built manager.
     */
    public volatile FragmentComponentManager componentManager;
    /**
     * Read from the host context when the wrapper is built. While it is false, getContext returns
     * null whenever the framework context is null.
     */
    public boolean disableGetContextFix;
    public final Object componentManagerLock = new Object();
    /**
     * Set before the injector call, so later onAttach calls skip injection.
     */
    public boolean injected = false;

    /**
     * Passes the layout resource to the superclass, which inflates it as the content view.
     */
    public Hilt_AddToPlaylistDialog() {
        super(R.layout.dialog_add_to_playlist);
    }

    /**
     * Uses double-checked locking. The unlocked check avoids the lock once the manager exists, and
     * the second check inside the lock stops two threads from each creating one.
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
        // Before the first attach, both the framework context and the flag are unset, so this
        // returns null. After detach it also returns null, unless the flag was read as true; then
        // the cached wrapper is returned.
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        // Ensures the returned context exposes the component even if getContext runs before the
        // wrapper exists.
        initializeComponentContext();
        return this.componentContext;
    }

    @Override // androidx.fragment.app.Fragment
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the superclass factory through DefaultViewModelFactories, so view models requested
        // here can be built from the component.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final void initializeComponentContext() {
        // Only the first call has an effect, so a later host context never replaces the wrapper.
        if (this.componentContext == null) {
            this.componentContext = (ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Context context) {
        // The superclass runs first, so super.getContext is available when the wrapper reads it.
        super.onAttach(context);
        initializeComponentContext();
        // Whichever onAttach overload reaches this first performs injection, and the other skips
        // it.
        if (!this.injected) {
            this.injected = true;
            ((AddToPlaylistDialog_GeneratedInjector) generatedComponent()).injectAddToPlaylistDialog((AddToPlaylistDialog) this);
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // Clones the framework inflater with a component wrapper, so views inflated for this
        // dialog also see the component.
        return onGetLayoutInflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ViewComponentManager.FragmentContextWrapper fragmentContextWrapper = this.componentContext;
        // A first attach (no wrapper yet) or a reattach to the same activity passes. A different
        // activity fails with the given message.
        Preconditions.checkState(fragmentContextWrapper == null || FragmentComponentManager.findActivity(fragmentContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        // Runs after the check, so a mismatched activity never reaches wrapper creation or
        // injection.
        initializeComponentContext();
        if (!this.injected) {
            this.injected = true;
            ((AddToPlaylistDialog_GeneratedInjector) generatedComponent()).injectAddToPlaylistDialog((AddToPlaylistDialog) this);
        }
    }
}
