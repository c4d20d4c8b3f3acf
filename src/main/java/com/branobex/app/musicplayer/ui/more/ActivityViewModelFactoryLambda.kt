/*
 * Returns the host activity's default view-model factory on each call; requireActivity throws
 * while the fragment has no activity.
 */
package com.branobex.app.musicplayer.ui.more

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ActivityViewModelFactoryLambda(fragment: Fragment) : () -> ViewModelProvider.Factory {
	private val fragment = fragment
	
	override fun invoke(): ViewModelProvider.Factory {
		return this.fragment.requireActivity().defaultViewModelProviderFactory;
	}
}
