/*
 * Shows related items in a list and hands taps on them to the injected player. Tapping a row
 * replaces the player's queue with every item in the adapter and starts playback at that row. The
 * more button on each row goes to a child-click listener. While the view exists, the fragment
 * watches the player's current media item tag and passes each MediaItemTag on to SharedObserver.
 */
package com.branobex.app.musicplayer.ui.related

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import by.kirich1409.viewbindingdelegate.viewBinding
import com.branobex.android.app.musicplayer.R
import com.branobex.app.musicplayer.ad.SharedObserver
import com.branobex.app.musicplayer.adapter.RelatedAdapter
import com.branobex.app.musicplayer.databinding.FragmentRelatedBinding
import com.branobex.app.musicplayer.player.TubePlayer
import com.branobex.app.musicplayer.player.mediaitem.MediaItemTag
import com.branobex.app.musicplayer.ui.queue.MoreMenuChildClickListener
import com.chad.library.adapter4.BaseQuickAdapter
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class RelatedFragment : Hilt_RelatedFragment() {

    /**
     * The binding is resolved from the fragment's view, so it can only be used while that view
     * exists.
     */
    private val binding by viewBinding(FragmentRelatedBinding::bind)

    @Inject
    lateinit var tubePlayer: TubePlayer

    @Inject
    lateinit var relatedAdapter: RelatedAdapter

    // Refreshes the list when the current media item changes
    private val observerMediaItemTag = Observer<Any?> {
        (it as? MediaItemTag)?.let(SharedObserver(this, 7)::onChanged)
    }

    override fun onViewCreated(itemView: View, savedInstanceState: Bundle?) {
        super.onViewCreated(itemView, savedInstanceState)
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = relatedAdapter
        }

        // Clearing before adding makes the queue hold exactly the adapter's items, so the tapped
        // position is also the queue index: tapping row 3 plays queue entry 3.
        relatedAdapter.setOnItemClickListener { _, _, position ->
            tubePlayer.clear()
            tubePlayer.addRelated(relatedAdapter.items)
            tubePlayer.play(position)
        }
        (relatedAdapter as BaseQuickAdapter<Any, *>).addOnItemChildClickListener(
            R.id.btn_more, MoreMenuChildClickListener(this, 8)
        )

        // Observing with viewLifecycleOwner stops the updates when the view is destroyed, and a
        // recreated view registers a fresh observation.
        tubePlayer.liveMediaItemTag.observe(viewLifecycleOwner, observerMediaItemTag)
    }
}
