/*
 * Shows the player's queue in a draggable, swipeable list and keeps it in step with the injected
 * TubePlayer in both directions. Changes come in from tubePlayer.queueState, which replaces the
 * whole list, and from playingItemState, which redraws the previously playing row. Changes go out
 * through swipe removal, drag reordering, row taps and the more button. After each local edit, the
 * adapter's items are written to mutableQueueState and playingIndex is re-read from the player.
 * The thumbnail palette LiveData recolors the empty-queue view and the list background.
 */
package com.branobex.app.musicplayer.ui.queue

import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.RippleDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import by.kirich1409.viewbindingdelegate.viewBinding
import com.chad.library.adapter4.dragswipe.QuickDragAndSwipe
import com.chad.library.adapter4.dragswipe.listener.DragAndSwipeDataCallback
import com.chad.library.adapter4.dragswipe.listener.OnItemDragListener
import com.branobex.android.app.musicplayer.R
import com.branobex.app.musicplayer.ActivityNavDirections
import com.branobex.app.musicplayer.ad.SharedObserver
import com.branobex.app.musicplayer.adapter.QueueAdapter
import com.branobex.app.musicplayer.databinding.FragmentQueueBinding
import com.branobex.app.musicplayer.ext.logD
import com.branobex.app.musicplayer.model.menu.MoreMenuItem
import com.branobex.app.musicplayer.model.menu.MoreMenuItem.Companion.addToPlaylist
import com.branobex.app.musicplayer.model.menu.MoreMenuItem.Companion.deleteTrack
import com.branobex.app.musicplayer.model.menu.MoreMenuItem.Companion.download
import com.branobex.app.musicplayer.model.menu.MoreMenuItem.Companion.share
import com.branobex.app.musicplayer.model.menu.MoreMenuItem.Companion.timer
import androidx.palette.graphics.Palette
import com.branobex.app.musicplayer.player.TubePlayer
import com.branobex.app.musicplayer.ui.more.MoreMenu
import com.branobex.app.musicplayer.ui.more.MoreStreamItem
import com.branobex.app.musicplayer.util.goByActivity
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@AndroidEntryPoint
class QueueFragment : Hilt_QueueFragment() {

    @Inject
    lateinit var tubePlayer: TubePlayer
    @Inject
    lateinit var queueAdapter: QueueAdapter
    /**
     * The binding can only be used between onViewCreated and onDestroyView. Every observer and
     * collector that touches it is tied to viewLifecycleOwner.
     */
    private val binding by viewBinding(FragmentQueueBinding::bind)

    override fun onDestroyView() {
        super.onDestroyView()
        // This drops the click lambda set in onViewCreated, which refers to this fragment.
        // onViewCreated sets it again when the view is recreated.
        queueAdapter.setOnItemClickListener(null)
        logD("PlayingBottomTabsFragment", "queue destroyed")
    }

    /**
     * lazy creates one Observer per fragment instance, and it is reused each time the view is
     * recreated and observed again.
     */
    private val observerThumbnailPalette by lazy {
        // A palette with no dominant swatch changes nothing.
        Observer<Any> { value -> val swatch = (value as Palette).dominantSwatch ?: return@Observer
            val stateView = queueAdapter.stateView
            // Recoloring happens only while the adapter shows a state view. The queueState
            // collector sets stateView to null on every list it receives.
            if (stateView != null) queueAdapter.stateView?.apply {
                val emptyViewTitle = findViewById<TextView>(R.id.empty_queue_title)
                emptyViewTitle?.setTextColor(swatch.titleTextColor)
                val emptyViewInfo = findViewById<TextView>(R.id.empty_queue_info)
                emptyViewInfo?.setTextColor(swatch.bodyTextColor)
                val background = GradientDrawable()
                // This is 8dp in pixels, using the system display density. For example, density
                // 2.75 gives a 22px radius.
                background.cornerRadius = 8f * Resources.getSystem().displayMetrics.density // 8dp
                background.shape = GradientDrawable.RECTANGLE

                // The 1dp stroke is truncated to whole pixels: density 2.75 gives 2px and density
                // 1.0 gives 1px.
                background.setStroke(
                    (1f * Resources.getSystem().displayMetrics.density).toInt(), // 1dp
                    swatch.bodyTextColor // Label border color
                )
                emptyViewInfo?.background = background
                val recyclerBackground = ColorDrawable(swatch.rgb)
                val radiusDp = 18f
                // Here the fragment's resources are used instead. For example, 18dp at density 3
                // gives a 54px radius.
                val radiusPx = radiusDp * resources.displayMetrics.density
                val rippleDrawable = ContextCompat.getDrawable(requireContext(), R.drawable.bg_ripple_default)
                    ?.mutate() as? RippleDrawable
                val colorList = ColorStateList.valueOf(swatch.rgb)

                // bg_ripple_default must resolve to a RippleDrawable. Otherwise as? yields null
                // and !! throws NullPointerException.
                rippleDrawable!!.setColor(colorList)
                // RoundRectShape takes x/y radius pairs for top-left, top-right, bottom-right and
                // bottom-left, so only the top two corners are rounded.
                val rippleMask = ShapeDrawable(RoundRectShape(floatArrayOf(radiusPx, radiusPx, radiusPx, radiusPx, 0f, 0f, 0f, 0f), null, null))
                // A ripple mask's color only matters through its alpha, so opaque white lets the
                // ripple show across the whole rounded area.
                rippleMask.paint.color = Color.WHITE
                rippleDrawable.setDrawableByLayerId(android.R.id.mask, rippleMask)
                // The solid swatch color sits underneath and the ripple is drawn on top. Each
                // palette builds and sets a new layer.
                val layer = LayerDrawable(arrayOf(recyclerBackground, rippleDrawable))
                background?.setBounds(
                    0, 0, (layer.intrinsicWidth * 0.95f).toInt(),
                    (layer.intrinsicHeight * 0.95f).toInt()
                )
                binding.recyclerView.background = layer

            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.recyclerView.run {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = queueAdapter

            // Drags move only up or down, and swipes work only to the left.
            val quickDragAndSwipe = QuickDragAndSwipe()
                .setDataCallback(object : DragAndSwipeDataCallback {
                    // The playing row cannot be swiped away. Notifying a change for that row in
                    // the else branch redraws the swiped row back in place. After a removal, the
                    // player gets the new list and playingIndex is re-read from it. For example,
                    // if track 5 is playing and row 2 is removed, the index becomes 4.
                    override fun dataRemoveAt(position: Int) {
                        if (position != queueAdapter.playingIndex) {
                            queueAdapter.removeAt(position)
                            // update replaces the player's queue state with the adapter's list
                            // after the removal.
                            tubePlayer.mutableQueueState.update { queueAdapter.items }
                            tubePlayer.reloadControlButton()
                            queueAdapter.playingIndex = tubePlayer.getCurrentIndex()
                        } else {
                            queueAdapter.notifyItemChanged(position)
                        }
                    }

                    override fun dataMove(fromPosition: Int, toPosition: Int) {
                        // A move changes only the adapter. The player is told once, in
                        // onItemDragEnd, so a drag across several rows sends one update.
                        queueAdapter.move(fromPosition, toPosition)
                    }

                }).setDragMoveFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN)
                .setItemViewSwipeEnabled(true)
                .setSwipeMoveFlags(ItemTouchHelper.LEFT)

            quickDragAndSwipe.attachToRecyclerView(this)

            quickDragAndSwipe.setItemDragListener(object : OnItemDragListener {
                override fun onItemDragStart(viewHolder: ViewHolder?, position: Int) {
                }

                override fun onItemDragMoving(source: ViewHolder, from: Int, target: ViewHolder, to: Int) {
                }

                // These are the same three steps as after a removal. They push the reordered list,
                // refresh the controls and re-read playingIndex, since the playing row may have
                // moved.
                override fun onItemDragEnd(viewHolder: ViewHolder, position: Int) {
                    tubePlayer.mutableQueueState.update { queueAdapter.items }
                    tubePlayer.reloadControlButton()
                    queueAdapter.playingIndex = tubePlayer.getCurrentIndex()

                }

            })

            // Tapping the row already playing does nothing. Any other row plays at the adapter
            // position, which relies on the rows having the same order as the player's queue.
            queueAdapter.setOnItemClickListener { _, _, position ->
                if (queueAdapter.playingIndex != position) {
                    tubePlayer.playAt(position)
                }
            }

            // This builds the same two option lists as branch 0 of MoreMenuChildClickListener.
            queueAdapter.addOnItemChildClickListener(R.id.btn_more) { _, _, position ->
                val data = queueAdapter.items.getOrNull(position)
                data?.let { item ->
                    val options = mutableListOf<MoreMenuItem>()
                    if (item.isOnlineStream()) {
                        options.run {
                            add(download)
                            add(addToPlaylist)
                            add(timer)
                            add(share)
                        }
                    } else {
                        options.run {
                            add(addToPlaylist)
                            add(timer)
                            add(share)
                            add(deleteTrack)
                        }
                    }
                    goByActivity(ActivityNavDirections.actionGlobalToMoreMenu(
                        MoreMenu(
                            items = options,
                            extra = MoreStreamItem(item)
                        )
                    ))
                }
            }

            // repeatOnLifecycle collects only while the view is STARTED. It cancels collection on
            // stop and starts again on each return to STARTED.
            lifecycleScope.launch {
                viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    tubePlayer.queueState.collect {
                        // The state view is cleared before each new list is submitted, so the
                        // empty-queue view is removed on every queue update.
                        queueAdapter.stateView = null
                        queueAdapter.submitList(it)
                        logD("QueueFragment", "set new diff items")
                    }
                }
            }

            lifecycleScope.launch {
                viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    tubePlayer.playingItemState.collect {
                        // The old row is redrawn only when the adapter's index lags the player.
                        // For example, if playingIndex is 2 and the player is now at 3, row 2 is
                        // notified. playingIndex itself is not changed here.
                        if (queueAdapter.playingIndex != queueAdapter.tubePlayer.getCurrentIndex()) {
                            queueAdapter.notifyItemChanged(queueAdapter.playingIndex)
                            logD("QueueAdapter", "reset background notify item change: ${queueAdapter.playingIndex} | main thread =  ${Looper.myLooper() == Looper.getMainLooper()}")
                        }
                    }
                }
            }

            // Both observers run for every palette, this one first because it is registered first.
            tubePlayer.liveThumbnailPalette.observe(viewLifecycleOwner, observerThumbnailPalette)
            // A new palette comes with each new playing item: its row is redrawn and marked playing.
            tubePlayer.liveThumbnailPalette.observe(viewLifecycleOwner, SharedObserver(this@QueueFragment, 6))
        }
        logD("PlayingBottomTabsFragment", "queue created")
    }

}
