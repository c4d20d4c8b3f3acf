/*
 * Returns the view-model store of the lazily resolved owner, which is resolved on the first call.
 */
package com.branobex.app.musicplayer.ui.more

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreLambda(owner: Lazy<ViewModelStoreOwner>) : () -> ViewModelStore {
	private val owner = owner
	
	override fun invoke(): ViewModelStore {
		return this.owner.value.viewModelStore;
	}
}
