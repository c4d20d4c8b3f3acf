package com.branobex.app.musicplayer.ui.more

import androidx.lifecycle.ViewModelStoreOwner

class StoreOwnerLambda(ownerProducer: FragmentOwnerLambda) : () -> ViewModelStoreOwner {
	private val ownerProducer = ownerProducer
	
	override fun invoke(): ViewModelStoreOwner {
		// Fragment implements ViewModelStoreOwner, so the fragment itself is the owner.
		return this.ownerProducer.invoke();
	}
}
