/*
 * Builds a FragmentPlayingVideoBinding from a fragment's already-inflated view by looking up each
 * child view by id in a fixed order. The lookups run inside a run block, and any missing view
 * jumps out of it through return@run. The id held in fieldId at that moment names the missing view
 * in the thrown exception. When every lookup succeeds, the binding is returned directly from
 * invoke, so the throw after the block is reached only on failure.
 */
package com.branobex.app.musicplayer.ui.playing.video

import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ImageButton
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.media3.ui.PlayerControlView
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.tabs.TabLayout
import com.branobex.android.app.musicplayer.R
import com.branobex.app.musicplayer.databinding.FragmentPlayingVideoBinding

/**
 * Implemented as a function type so it can be passed wherever a (Fragment) ->
 * FragmentPlayingVideoBinding lambda is expected.
 */
class FragmentPlayingVideoBindingFactory : (Fragment) -> FragmentPlayingVideoBinding {

    /**
     * Each call performs fresh lookups and returns a new binding, and nothing is cached between
     * calls.
     */
    override fun invoke(fragment: Fragment): FragmentPlayingVideoBinding {
        // requireView throws IllegalStateException when the fragment has no view, so this must run
        // only once the fragment's view has been created.
        val rootView = fragment.requireView()

        // Holds the id currently looked up, so a missing view can be reported by name
        var fieldId = R.id.AppBarLayout
        // return@run leaves only this block, not invoke, so control falls through to the throw
        // below with fieldId still holding the failing id.
        run {
            val appBarLayout = ViewBindings.findChildViewById<AppBarLayout>(rootView, fieldId) ?: return@run
            fieldId = R.id.CollapsingToolbarLayout
            // Only checked for presence, and the result is discarded because the binding
            // constructor takes no such argument.
            ViewBindings.findChildViewById<CollapsingToolbarLayout>(rootView, fieldId) ?: return@run
            fieldId = R.id.bg_default_color
            val bgDefaultColor = ViewBindings.findChildViewById<View>(rootView, fieldId) ?: return@run
            fieldId = R.id.bottom_container
            ViewBindings.findChildViewById<CoordinatorLayout>(rootView, fieldId) ?: return@run
            fieldId = R.id.btn_add_to_playlist
            val btnAddToPlaylist = ViewBindings.findChildViewById<Button>(rootView, fieldId) ?: return@run
            fieldId = R.id.btn_close_collapsed
            val btnCloseCollapsed = ViewBindings.findChildViewById<ImageButton>(rootView, fieldId) ?: return@run
            // Example: if R.id.btn_download were absent, fieldId would equal R.id.btn_download
            // when return@run fires, and the exception message would carry that id's resource
            // name.
            fieldId = R.id.btn_download
            val btnDownload = ViewBindings.findChildViewById<Button>(rootView, fieldId) ?: return@run
            fieldId = R.id.btn_favorite
            val btnFavorite = ViewBindings.findChildViewById<ImageButton>(rootView, fieldId) ?: return@run
            fieldId = R.id.btn_share
            val btnShare = ViewBindings.findChildViewById<ImageButton>(rootView, fieldId) ?: return@run
            fieldId = R.id.button_container
            ViewBindings.findChildViewById<HorizontalScrollView>(rootView, fieldId) ?: return@run
            fieldId = R.id.fake_status_bar
            val fakeStatusBar = ViewBindings.findChildViewById<FrameLayout>(rootView, fieldId) ?: return@run
            fieldId = R.id.fake_status_bar_child
            val fakeStatusBarChild = ViewBindings.findChildViewById<View>(rootView, fieldId) ?: return@run
            fieldId = R.id.hidden_button_container
            val hiddenButtonContainer = ViewBindings.findChildViewById<TabLayout>(rootView, fieldId) ?: return@run
            fieldId = R.id.player_view
            val playerView = ViewBindings.findChildViewById<FrameLayout>(rootView, fieldId) ?: return@run
            fieldId = R.id.time_bar_control_view
            val timeBarControlView = ViewBindings.findChildViewById<PlayerControlView>(rootView, fieldId) ?: return@run
            fieldId = R.id.tv_artist_collapsed
            val tvArtistCollapsed = ViewBindings.findChildViewById<TextView>(rootView, fieldId) ?: return@run
            fieldId = R.id.tv_artist_expanded
            val tvArtistExpanded = ViewBindings.findChildViewById<TextView>(rootView, fieldId) ?: return@run
            fieldId = R.id.tv_title_collapsed
            val tvTitleCollapsed = ViewBindings.findChildViewById<TextView>(rootView, fieldId) ?: return@run
            fieldId = R.id.tv_title_collapsed_parent
            ViewBindings.findChildViewById<RelativeLayout>(rootView, fieldId) ?: return@run
            fieldId = R.id.tv_title_expanded
            val tvTitleExpanded = ViewBindings.findChildViewById<TextView>(rootView, fieldId) ?: return@run
            fieldId = R.id.view_pager
            val viewPager = ViewBindings.findChildViewById<ViewPager2>(rootView, fieldId) ?: return@run
            // The root must be a MotionLayout, otherwise the as cast throws ClassCastException
            // instead of the NullPointerException below. The arguments are positional, so they
            // must follow the binding constructor's parameter order.
            return FragmentPlayingVideoBinding(
                rootView as MotionLayout,
                appBarLayout,
                bgDefaultColor,
                btnAddToPlaylist,
                btnCloseCollapsed,
                btnDownload,
                btnFavorite,
                btnShare,
                fakeStatusBar,
                fakeStatusBarChild,
                hiddenButtonContainer,
                playerView,
                timeBarControlView,
                tvArtistCollapsed,
                tvArtistExpanded,
                tvTitleCollapsed,
                tvTitleExpanded,
                viewPager,
            )
        }
        // getResourceName turns the numeric id into its package:type/entry name for the message.
        throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(fieldId))
    }
}
