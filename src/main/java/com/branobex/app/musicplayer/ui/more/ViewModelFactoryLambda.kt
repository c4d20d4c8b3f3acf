/*
 * Picks a view-model factory on each call from a lazily resolved store owner, with the given
 * fragment's default factory as the backup.
 */
package com.branobex.app.musicplayer.ui.more

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelFactoryLambda(fragment: Fragment, owner: Lazy<ViewModelStoreOwner>) : () -> ViewModelProvider.Factory {
	private val fragment = fragment
	private val owner = owner
	
	override fun invoke(): ViewModelProvider.Factory {
		val ownerValue = this.owner.value;
		val factory: HasDefaultViewModelProviderFactory?;
		// An owner that is only a ViewModelStoreOwner has no default factory, so factory stays
		// null and the fragment's factory is returned.
		if (ownerValue is HasDefaultViewModelProviderFactory) {
			factory = ownerValue;
		} else {
			factory = null;
		}
		// Prefers the owner's default factory, falling back to the fragment's
		val defaultFactory: ViewModelProvider.Factory? = factory?.defaultViewModelProviderFactory;
		if (defaultFactory != null) {
			return defaultFactory;
		}
		return this.fragment.defaultViewModelProviderFactory;
	}
}
