/*
 * Builds the binding for the playing more-menu dialog out of a fragment's already created view,
 * finding the recycler view child by id and pairing it with the root view.
 */
package com.branobex.app.musicplayer.ui.more

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.branobex.android.app.musicplayer.R
import com.branobex.app.musicplayer.databinding.DialogPlayingMoreMenuBinding

class MoreMenuBindingFactory() :
    (Fragment) -> DialogPlayingMoreMenuBinding {
    override fun invoke(fragment: Fragment): DialogPlayingMoreMenuBinding {
        // requireView throws if the fragment's view has not been created yet or was already
        // destroyed, so this may only run while the view exists.
        val rootView = fragment.requireView()
        val recyclerViewId = R.id.recycler_view
        val recyclerView = ViewBindings.findChildViewById<RecyclerView>(rootView, recyclerViewId)
        if (recyclerView == null) {
            throw NullPointerException(
                "Missing required view with ID: " + rootView.resources
                    .getResourceName(recyclerViewId)
            )
        } else {
            rootView as ConstraintLayout
            return DialogPlayingMoreMenuBinding(rootView, recyclerView);
        }
    }
}
