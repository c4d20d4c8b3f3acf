/*
 * Returns the same captured fragment on every call, as a no-argument producer.
 */
package com.branobex.app.musicplayer.ui.more

import androidx.fragment.app.Fragment

class FragmentOwnerLambda(fragment: Fragment) : () -> Fragment {
	private val fragment = fragment
	
	override fun invoke(): Fragment {
		return this.fragment;
	}
}
