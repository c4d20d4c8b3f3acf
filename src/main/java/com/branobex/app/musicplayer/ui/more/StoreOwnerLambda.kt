package com.branobex.app.musicplayer.ui.more

import androidx.lifecycle.ViewModelStoreOwner

class StoreOwnerLambda(ownerProducer: FragmentOwnerLambda) : () -> ViewModelStoreOwner {
	private val ownerProducer = ownerProducer
	
	override fun invoke(): ViewModelStoreOwner {
		// Fragment implements ViewModelStoreOwner, so this cast succeeds for any fragment.
		return this.ownerProducer.invoke() as ViewModelStoreOwner;
	}
}
