/*
 * Base for the signed-in screen that hooks it into Hilt, with fragment_signed_in as its layout.
 * The fragment component is built lazily on first use. The host context is wrapped once and handed
 * out by getContext() and the inflater. On the first attach, the component injects
 * SignedInFragment's members through injectSignedInFragment. ViewModels go through a Hilt-aware
 * factory built on the superclass default.
 */
package com.branobex.app.musicplayer.ui.signedin;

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

public abstract class Hilt_SignedInFragment extends Fragment implements GeneratedComponentManager {

	/**
	 * Volatile with double-checked locking: written once under componentManagerLock and then read
	 * without locking.
	 */
	public volatile FragmentComponentManager componentManager;

	public final Object componentManagerLock = new Object();

	public Hilt_SignedInFragment() {
		super(R.layout.fragment_signed_in);
	}

	public ViewComponentManager.FragmentContextWrapper componentContext;

	public boolean disableGetContextFix;

	public boolean injected = false;

	@Override
	public final Object generatedComponent() {
		// Recheck inside the lock so two threads racing past the first test still create only one
		// manager.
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
		// Returns null when detached, unless the flag cached at initialization disables that
		// behaviour, in which case the earlier wrapper is returned.
		if (super.getContext() == null && !disableGetContextFix) {
			return null;
		}
		initializeComponentContext();
		return componentContext;
	}

	public final void initializeComponentContext() {
		// Only the first attached context is wrapped; the onAttach(Activity) check below guards
		// against reuse with another activity.
		if (componentContext == null) {
			componentContext =
					(ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
			disableGetContextFix =
					FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
		}
	}

	@Override
	public final void onAttach(Activity activity) {
		super.onAttach(activity);
		ViewComponentManager.FragmentContextWrapper wrapperContext = componentContext;
		// Throws IllegalStateException if a kept wrapper belongs to a different activity than the
		// one now attaching.
		Preconditions.checkState(
				wrapperContext == null || FragmentComponentManager.findActivity(wrapperContext) == activity,
				"onAttach called multiple times with different Context! Hilt Fragments should not be"
						+ " retained.");
		initializeComponentContext();
		if (!injected) {
			// Set before injecting, so members are filled once per instance even if both overloads
			// run; injection in onAttach means fields are ready before onCreate.
			injected = true;
			((SignedInFragment_GeneratedInjector) generatedComponent()).injectSignedInFragment((SignedInFragment) this);
		}
	}

	@Override
	public final void onAttach(Context context) {
		super.onAttach(context);
		initializeComponentContext();
		if (!injected) {
			injected = true;
			((SignedInFragment_GeneratedInjector) generatedComponent()).injectSignedInFragment((SignedInFragment) this);
		}
	}

	@Override
	public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
		// Hilt's factory is tried first for ViewModels, and the superclass default handles the
		// rest.
		return DefaultViewModelFactories.getFragmentFactory(
				this,
				super.getDefaultViewModelProviderFactory());
	}

	@Override
	public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
		LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
		// Views inflated here receive a context wrapper that knows this fragment, not just the
		// activity.
		return inflater.cloneInContext(
				FragmentComponentManager.createContextWrapper(inflater, this));
	}
}
