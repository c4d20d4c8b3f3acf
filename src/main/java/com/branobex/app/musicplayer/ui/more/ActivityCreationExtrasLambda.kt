/*
 * Supplies the host activity's default view-model creation extras on each call; requireActivity
 * throws while the fragment is not attached to an activity.
 */
package com.branobex.app.musicplayer.ui.more

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class ActivityCreationExtrasLambda(fragment: Fragment) : () -> CreationExtras {
	private val fragment = fragment
	private val extrasProducer: (() -> CreationExtras?)? = null
	
	override fun invoke(): CreationExtras {
		return this.extrasProducer?.invoke()
			?: this.fragment.requireActivity().defaultViewModelCreationExtras;
	}
}
