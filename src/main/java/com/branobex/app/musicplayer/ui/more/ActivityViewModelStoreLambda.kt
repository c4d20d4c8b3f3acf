/*
 * Returns the view-model store of the fragment's host activity on each call; requireActivity
 * throws while detached.
 */
package com.branobex.app.musicplayer.ui.more

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreLambda(fragment: Fragment) : () -> ViewModelStore {
	private val fragment = fragment
	
	override fun invoke(): ViewModelStore {
		return this.fragment.requireActivity().viewModelStore;
	}
}
