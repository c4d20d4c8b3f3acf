/*
 * Sets up a full-screen fragment with its layout and dependency injection. The first attach wraps
 * the host context in a component-aware context and, through a lazily created component manager,
 * injects the fragment once. getContext and the layout inflater then hand out the wrapper rather
 * than the raw host context. The injected flag guards against double injection from the two
 * onAttach overloads, and a state check rejects attaching to a different activity later.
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

public abstract class Hilt_PlaylistDetailFragment extends Fragment implements GeneratedComponentManager {
    /**
     * Null until first attach, then fixed for the fragment's lifetime.
     */
    public ViewComponentManager.FragmentContextWrapper componentContext;
    /**
     * Created lazily in generatedComponent. Volatile, so the unlocked read there sees a completely
     * constructed manager.
     */
    public volatile FragmentComponentManager componentManager;
    /**
     * Taken from the host context when the wrapper is built; it controls what getContext returns
     * once the framework context is null.
     */
    public boolean disableGetContextFix;
    public final Object componentManagerLock = new Object();
    /**
     * Guards injection; it is set before the call, so a re-entrant attach does not inject again.
     */
    public boolean injected = false;

    /**
     * The layout id goes to Fragment, which inflates it in onCreateView.
     */
    public Hilt_PlaylistDetailFragment() {
        super(R.layout.fragment_playlist_detail);
    }

    /**
     * The first check skips locking once the manager exists. The second check, under the lock,
     * keeps a racing thread from creating a second one.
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
        // Null before the first attach, because the flag is still false and the framework context
        // is null. After detach it is null unless the flag read true, in which case the cached
        // wrapper comes back.
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        // Builds the wrapper on demand if context is requested before attach completes.
        initializeComponentContext();
        return this.componentContext;
    }

    @Override // androidx.fragment.app.Fragment
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The superclass factory is wrapped by DefaultViewModelFactories, so view models can draw
        // on the component.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final void initializeComponentContext() {
        // Acts only while no wrapper exists, so later host contexts are ignored.
        if (this.componentContext == null) {
            this.componentContext = (ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Context context) {
        // Calls the superclass first, so the framework context the wrapper reads is already set.
        super.onAttach(context);
        initializeComponentContext();
        // The first onAttach overload to get here injects, and the other one skips.
        if (!this.injected) {
            this.injected = true;
            ((PlaylistDetailFragment_GeneratedInjector) generatedComponent()).injectPlaylistDetailFragment((PlaylistDetailFragment) this);
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // Wraps the inflater's context with the component, so inflated views can reach it.
        return onGetLayoutInflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ViewComponentManager.FragmentContextWrapper fragmentContextWrapper = this.componentContext;
        // Allows a first attach or a reattach to the same activity. A different activity fails
        // with the given message, because the kept wrapper is never rebuilt.
        Preconditions.checkState(fragmentContextWrapper == null || FragmentComponentManager.findActivity(fragmentContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        if (!this.injected) {
            this.injected = true;
            ((PlaylistDetailFragment_GeneratedInjector) generatedComponent()).injectPlaylistDetailFragment((PlaylistDetailFragment) this);
        }
    }
}
