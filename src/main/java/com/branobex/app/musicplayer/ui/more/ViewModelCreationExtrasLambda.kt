/*
 * Supplies creation extras from a lazily resolved view-model store owner: the owner's default
 * extras when it offers a default factory, otherwise CreationExtras.Empty.
 */
package com.branobex.app.musicplayer.ui.more

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class ViewModelCreationExtrasLambda(owner: Lazy<ViewModelStoreOwner>) : () -> CreationExtras {
	private val owner = owner
	private val extrasProducer: (() -> CreationExtras?)? = null
	
	override fun invoke(): CreationExtras {
		val extras = this.extrasProducer?.invoke()
		return if (extras != null) {
			extras;
		} else {
			// Reading the Lazy here resolves the owner only when extras are first needed, not when
			// this object is made.
			val ownerValue = this.owner.value;
			val factory: HasDefaultViewModelProviderFactory?;
			if (ownerValue is HasDefaultViewModelProviderFactory) {
				factory = ownerValue;
			} else {
				factory = null;
			}
			if (factory != null) factory.defaultViewModelCreationExtras else CreationExtras.Empty;
		}
	}
}
