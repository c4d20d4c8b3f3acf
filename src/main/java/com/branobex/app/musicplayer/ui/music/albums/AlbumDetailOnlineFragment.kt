/*
 * Displays an online album: header views are filled from the navigation argument album, and the
 * album detail is fetched through the view model only when its url differs from the view model's
 * currentBrowseId. Collected flowAlbumDetailState then toggles the loading view and feeds the
 * fetched songs into the injected adapter. Row clicks and both play buttons build a playlist from
 * the adapter items, with thumbnails patched by copyThumbnail, hand it to tubePlayer.play and then
 * ask the activity-scoped shared view model to show the player. An app bar offset listener slides
 * the bottom play button and fades the toolbar title as the header collapses.
 */
package com.branobex.app.musicplayer.ui.music.albums

import android.animation.Animator
import android.content.Context
import android.graphics.Point
import android.os.Bundle
import android.transition.TransitionInflater
import android.view.View
import android.view.WindowManager

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager

import by.kirich1409.viewbindingdelegate.viewBinding

import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.Utils
import com.branobex.android.app.musicplayer.R
import com.branobex.app.musicplayer.ActivityNavDirections
import com.branobex.app.musicplayer.adapter.VideoOnlineAdapter
import com.branobex.app.musicplayer.databinding.FragmentAlbumOnlineDetailBinding
import com.branobex.app.musicplayer.ext.load
import com.branobex.app.musicplayer.ext.loadBlur
import com.branobex.app.musicplayer.firebase.AppCrashlytics
import com.branobex.app.musicplayer.model.list.StreamItem
import com.branobex.app.musicplayer.player.PlayerSharedViewModel
import com.branobex.app.musicplayer.player.TubePlayer
import com.branobex.app.musicplayer.util.ShareUtils
import com.branobex.app.musicplayer.util.back
import com.branobex.app.musicplayer.util.go
import com.branobex.app.musicplayer.util.goByActivity
import com.branobex.app.musicplayer.ui.queue.MoreMenuChildClickListener
import com.chad.library.adapter4.BaseQuickAdapter

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import kotlin.math.abs

import kotlinx.coroutines.launch

@AndroidEntryPoint
class AlbumDetailOnlineFragment : Hilt_AlbumDetailOnlineFragment() {

    val binding by viewBinding(FragmentAlbumOnlineDetailBinding::bind)
    private val viewModel by viewModels<AlbumDetailOnlineViewModel>()
    private val playerSharedViewModel: PlayerSharedViewModel by activityViewModels()
    val args: AlbumDetailOnlineFragmentArgs by navArgs()
    @Inject
    lateinit var videoOnlineAdapter: VideoOnlineAdapter
    @Inject
    lateinit var tubePlayer: TubePlayer
    /**
     * Returns a copy of the item whose thumbnail falls back to the argument album's thumbnail when
     * the item's own is null or blank; a null item gives null. For example, an item with
     * thumbnailUrl "" on an album with "a.jpg" comes back with "a.jpg".
     */
    fun copyThumbnail(item: StreamItem?): StreamItem? {
        return item?.copy(
            thumbnailUrl = if (item.thumbnailUrl.isNullOrBlank()) args.album.thumbnailUrl
            else item.thumbnailUrl
        )
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The platform move transition animates the shared header image; it is matched through the
        // transitionName given to detailThumb in onViewCreated.
        sharedElementEnterTransition = TransitionInflater
            .from(context)
            .inflateTransition(android.R.transition.move)
    }
    override fun onDestroyView() {
        super.onDestroyView()
        // The injected adapter outlives this view, so it is detached from the recycler view and
        // its click listener, whose lambda captures this fragment, is cleared.
        runCatching {
            binding.recyclerView.adapter = null
        }
        videoOnlineAdapter.setOnItemClickListener(null)
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (binding.detailToolbar.layoutParams as ConstraintLayout.LayoutParams).apply {
            // Pushes the toolbar below the status bar; toolbarTitleParent gets the same offset as
            // top padding further down.
            topMargin = BarUtils.getStatusBarHeight()
            binding.detailToolbar.layoutParams = this
        }
        binding.detailToolbar.setNavigationOnClickListener {
            back()
        }
        binding.toolbarTitleParent.setPadding(0, BarUtils.getStatusBarHeight(), 0, 0)
        binding.tvAlbumTitle.text = args.album.title
        // Null authors leave the text null; otherwise every "YouTube" in the string is shown as
        // "Trending".
        binding.tvAlbumInfo.text = args.album.authors?.replace("YouTube","Trending")
        binding.tvToolbarTitle.text = args.album.title
        // Uses the thumbnail url as the shared element name, so the enter transition set in
        // onCreate can pair this view by that name.
        binding.detailThumb.transitionName = args.album.thumbnailUrl
        binding.imgThumb.load(args.album.thumbnailUrl, error = R.drawable.ic_default_album)
        binding.imgThumbBlur.loadBlur(args.album.thumbnailUrl)
        binding.recyclerView.let { rv ->
            rv.layoutManager = LinearLayoutManager(requireContext())
            rv.adapter = videoOnlineAdapter
        }

        // A position outside the list makes getOrNull return null and the click is ignored;
        // otherwise the whole list becomes the playlist and the clicked item is the one started.
        videoOnlineAdapter.setOnItemClickListener { _, _, position ->
            val current = copyThumbnail(videoOnlineAdapter.items.getOrNull(position)) ?: return@setOnItemClickListener
            // copyThumbnail returns non-null for every non-null item, which the non-null assertion
            // relies on.
            val playlist = videoOnlineAdapter.items.map { copyThumbnail(it)!! } 
            tubePlayer.play(current, playlist)
            playerSharedViewModel.showPlayer()
        }
        (videoOnlineAdapter as BaseQuickAdapter<Any, *>).addOnItemChildClickListener(
            R.id.btn_more, MoreMenuChildClickListener(this, 2)
        )
        // One listener is shared by both play buttons: an empty list does nothing, otherwise
        // playback starts at the first item with the full list as the queue.
        View.OnClickListener {
            if (videoOnlineAdapter.items.isEmpty()) return@OnClickListener
            val current = copyThumbnail(videoOnlineAdapter.items.getOrNull(0)) ?: return@OnClickListener
            val playlist =  videoOnlineAdapter.items.map{ copyThumbnail(it)!! }
            tubePlayer.play(current, playlist)
            playerSharedViewModel.showPlayer()
        }.also { 
            binding.btnPlayAll.setOnClickListener(it)
            binding.btnPlayBottom.setOnClickListener(it)
        }
        binding.btnAddToPlaylist.setOnClickListener {
            // Reads the latest state once; nothing happens unless it is Content with at least one
            // song, so taps while loading or after an error are ignored.
            val state = viewModel.flowAlbumDetailState.value
            if (state is Content) {
                val album = state.album
                if (!album.songs.isNullOrEmpty()) {
                    val songs = album.songs!!.map{ copyThumbnail(it)!! }.toTypedArray()
                    goByActivity(ActivityNavDirections.actionGlobalAddToPlaylist(songs))
                }
            }
        }
        binding.btnShare.setOnClickListener {
            ShareUtils.shareApp()
        }

        /** observer state */
        lifecycleScope.launch {

            // Collection runs only while the view lifecycle is at least STARTED and restarts from
            // the current state each time it returns there.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {

                viewModel.flowAlbumDetailState.collect { state ->

                    when (state) {

                        // Error changes no views, so the loading indicator keeps whatever
                        // visibility it had.
                        Error -> Unit
                        Loading -> {
                            binding.loading.isVisible = true
                        }

                        is Content -> {
                            val album = state.album
                            binding.loading.isVisible = false


                            // The header images were already loaded from the argument album; they
                            // are reloaded from the fetched album only when the argument had no
                            // thumbnail.
                            if(args.album.thumbnailUrl.isNullOrBlank()) {
                                binding.imgThumb.load(album.thumbnailUrl, 0, R.drawable.ic_default_album)
                                binding.imgThumbBlur.load(album.thumbnailUrl, 0, 0)
                            }

                            videoOnlineAdapter.submitList(album.songs)

                        }
                    }
                }
            }
        }

        /** load data **/
        if (args.album.url != null && viewModel.currentBrowseId != args.album.url) {

            // Skipped when currentBrowseId already equals this url, so a view recreated over the
            // same view model does not request the album again.
            viewModel.getDetail(args.album.url!!)

        }

        /** set scroll offset listener */
        binding.detailAppBar.addOnOffsetChangedListener { appBarLayout, verticalOffset ->
            val btnPlayHeight = SizeUtils.dp2px(164f)
            var isFinish = false
            if (appBarLayout != null) {
                runCatching {
                    val scrollRange = appBarLayout.totalScrollRange
                    // Remaining collapse distance: with scrollRange 600 and verticalOffset -450,
                    // currentScroll is 150.
                    val currentScroll = scrollRange.toFloat() - abs(verticalOffset)

                    // if offset is lower than offset bottom play
                    if (verticalOffset != 0) {
                        try {
                            // Once the remaining distance is within 164 dp, the bottom play button
                            // is raised by the difference; at 3x density that is 492 px, so
                            // currentScroll 150 gives translationY -342.
                            if (currentScroll <= btnPlayHeight) {
                                binding.btnPlayBottom.translationY = -(btnPlayHeight.toFloat() - currentScroll)
                            }
                        } catch (e: Exception) {
                            AppCrashlytics.logException(e)
                        }
                    }
                    // Runs only when the bar is fully expanded and the button is still translated;
                    // translationY becomes the screen height minus the button's y, which already
                    // includes its current translation.
                    if (verticalOffset == 0 && binding.btnPlayBottom.translationY != 0f) {
                        // full screen height, or -1 when the window service is unavailable
                        val windowManager = Utils.getApp().getSystemService(Context.WINDOW_SERVICE) as WindowManager?
                        val screenHeight = if (windowManager == null) {
                            -1
                        } else {
                            val point = Point()
                            // getRealSize reports the full display height, system bars included.
                            windowManager.defaultDisplay.getRealSize(point)
                            point.y
                        }
                        binding.btnPlayBottom.translationY =
                            screenHeight - binding.btnPlayBottom.y
                    }

                    // Integer division sets the threshold: with scrollRange 600 the title fades in
                    // once less than 150 px of collapse remains and fades out above that, each
                    // fade lasting 300 ms.
                    if (binding.toolbarTitleParent.alpha < 1f && currentScroll < scrollRange / 4 && !isFinish) {
                        isFinish = true
                        binding.toolbarTitleParent.animate()
                            .setInterpolator(FastOutSlowInInterpolator())
                            .alpha(1f)
                            .setDuration(300L)
                            .setListener(object : Animator.AnimatorListener {
                                override fun onAnimationStart(animation: Animator) {}
                                // Clearing the flag when the fade ends lets the next offset change
                                // start the opposite fade.
                                override fun onAnimationEnd(animation: Animator) {
                                    isFinish = false
                                }

                                override fun onAnimationCancel(animation: Animator) {}
                                override fun onAnimationRepeat(animation: Animator) {}
                            })
                            .start()
                    } else if (binding.toolbarTitleParent.alpha > 0f && currentScroll > scrollRange / 4 && !isFinish) {
                        isFinish = true
                        binding.toolbarTitleParent.animate()
                            .setInterpolator(FastOutSlowInInterpolator())
                            .alpha(0f)
                            .setDuration(300L)
                            .setListener(object : Animator.AnimatorListener {
                                override fun onAnimationStart(animation: Animator) {}
                                override fun onAnimationEnd(animation: Animator) {
                                    isFinish = false
                                }

                                override fun onAnimationCancel(animation: Animator) {}
                                override fun onAnimationRepeat(animation: Animator) {}
                            })
                            .start()
                    }

                }
            }
        }

    }
}
