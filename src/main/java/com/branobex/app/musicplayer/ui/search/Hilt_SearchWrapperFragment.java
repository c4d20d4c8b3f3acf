/*
 * Gives a search wrapper fragment Hilt dependency injection and the fragment_search_wrapper
 * layout. On attach it wraps the host context once, then asks generatedComponent() for the
 * fragment component, which is created lazily under a lock and then reused. getContext() returns
 * that same wrapper, and onGetLayoutInflater() clones inflaters into a wrapper, so lookups made
 * through the fragment's context reach the component. The injected flag and the null check in
 * initializeComponentContext() keep both steps to a single run, even when both onAttach overloads
 * fire.
 */
package com.branobex.app.musicplayer.ui.search;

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

public abstract class Hilt_SearchWrapperFragment extends Fragment implements GeneratedComponentManager<Object> {
    /**
     * Null until the first attach; once built it is never cleared, which is why a later attach to
     * a different activity is rejected.
     */
    public ViewComponentManager.FragmentContextWrapper componentContext;

    public boolean disableGetContextFix;

    /**
     * Volatile so a manager published inside the lock in generatedComponent() is seen fully built
     * by threads that take the unlocked path.
     */
    public volatile FragmentComponentManager componentManager;

    public final Object componentManagerLock = new Object();

    /**
     * Set before the injector is fetched, so injection runs at most once per instance however many
     * times attach is called.
     */
    public boolean injected = false;

    public Hilt_SearchWrapperFragment() {
        // Fragment(int) inflates this layout in its default onCreateView, so subclasses need not
        // override it to get the view.
        super(R.layout.fragment_search_wrapper);
    }

    @CallSuper
    @Override
    public final void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        ViewComponentManager.FragmentContextWrapper contextWrapper = componentContext;
        // Passes on the first attach, because the wrapper is still null; it fails with this
        // message when the instance is reattached to an activity other than the one its wrapper
        // was built for.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        if (!injected) {
            injected = true;
            // The injector declares no members; only the component type is checked.
            SearchWrapperFragment_GeneratedInjector injector = (SearchWrapperFragment_GeneratedInjector) generatedComponent();
        }
    }

    @Override
    public final void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // super.onAttach(context) can forward to the Activity overload above; if it does, the
        // wrapper and injection are already done and these steps do nothing.
        initializeComponentContext();
        if (!injected) {
            injected = true;
            // The injector declares no members; only the component type is checked.
            SearchWrapperFragment_GeneratedInjector injector = (SearchWrapperFragment_GeneratedInjector) generatedComponent();
        }
    }

    @NonNull
    @Override
    public final LayoutInflater onGetLayoutInflater(@Nullable Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // The clone carries a context wrapper tied to this fragment, so views inflated from the
        // layout can reach the fragment's component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @NonNull
    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the outer check skips the lock once the manager exists, and the
        // inner check stops two threads from each building one.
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
            // The flag is read only together with the first wrapper, so this instance keeps that
            // value for the rest of its life.
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // With no framework context, before attach or after detach, null is returned rather than
        // the kept wrapper, unless the flag turns this fix off.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        initializeComponentContext();
        return componentContext;
    }

    @NonNull
    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory so view models that need injection are built through Hilt,
        // with the default factory passed in as the base.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
