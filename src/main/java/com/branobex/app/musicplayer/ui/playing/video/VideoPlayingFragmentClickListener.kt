/*
 * Turns clicks on the video playing screen into actions, choosing the action by the classId passed
 * at construction. Each branch reads the fragment's live tubePlayer state, its bottom sheet or its
 * favoriteHelper at click time. It then either changes them directly or navigates through
 * goByActivity, using directions built from the current playing item. The share branch builds a
 * stream intent from the item's instance type. The more-menu branches build their entries from
 * whether the item is an online stream. Any id outside 0 to 13 toggles the favorite with a short
 * animation.
 */
package com.branobex.app.musicplayer.ui.playing.video

import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.view.View
import androidx.core.app.ShareCompat
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.Utils
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.branobex.android.app.musicplayer.R
import com.branobex.app.musicplayer.ActivityNavDirections
import com.branobex.app.musicplayer.ext.AnimationType
import com.branobex.app.musicplayer.ext.animate
import com.branobex.app.musicplayer.ext.mainActivity
import com.branobex.app.musicplayer.model.list.StreamItem
import com.branobex.app.musicplayer.model.menu.MoreMenuItem
import com.branobex.app.musicplayer.player.PlayerMode
import com.branobex.app.musicplayer.player.mediaitem.MediaItemTag
import com.branobex.app.musicplayer.ui.more.MoreMenu
import com.branobex.app.musicplayer.ui.more.MoreStreamItem
import com.branobex.app.musicplayer.util.ShareUtils
import com.branobex.app.musicplayer.util.go
import com.branobex.app.musicplayer.util.goByActivity

class VideoPlayingFragmentClickListener(
    private val fragment: VideoPlayingFragment,
    private val classId: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (classId) {
            0 -> {
                // Wraps only the current playing item in a one-element array for the
                // add-to-playlist destination.
                val directions = ActivityNavDirections.actionGlobalAddToPlaylist(
                    arrayOf(fragment.tubePlayer.playingItemState.value)
                )
                fragment.goByActivity(directions)
            }
            1 -> {
                fragment.bottomSheetBehavior.apply {
                    // Only a collapsed sheet is expanded, so tapping an already expanded or hidden
                    // sheet changes nothing.
                    if (state == BottomSheetBehavior.STATE_COLLAPSED) {
                        state = BottomSheetBehavior.STATE_EXPANDED
                    }
                }
            }
            2 -> {
                // The player is reset to idle and its notification destroyed before the sheet is
                // shrunk and hidden.
                fragment.tubePlayer.apply {
                    resetToIdleState()
                    nowPlayingNotification.destroySelf()
                }
                // A peek height of 0, applied without animation, leaves no collapsed strip of the
                // sheet visible after hide.
                fragment.bottomSheetBehavior.setPeekHeight(0, false)
                fragment.hide()
                // When mainActivity() returns null, no interstitial is attempted.
                fragment.mainActivity()?.tryShowInterstitialAd()
            }
            3 -> {
                // Without a favoriteHelper the tap does nothing, not even the app-share fallback
                // used below.
                fragment.favoriteHelper?.let { favoriteHelper ->
                    val playingItemState = favoriteHelper.tubePlayer.playingItemState
                    // Mime type and uri to share are picked from the instance type, then the item or download type
                    val shareData: Pair<String, Uri?>? =
                        when (playingItemState.value.instanceType.ordinal) {
                            0 -> Pair("", Uri.EMPTY)
                            1 -> {
                                val mimeType = when (playingItemState.value.getItemMode().ordinal) {
                                    0 -> ""
                                    1 -> "audio/*"
                                    2 -> "video/*"
                                    else -> throw NoWhenBranchMatchedException()
                                }
                                Pair(mimeType, Uri.parse(playingItemState.value.url))
                            }
                            2 -> {
                                val mimeType = when (playingItemState.value.downloadType.ordinal) {
                                    0 -> ""
                                    1, 5 -> "audio/*"
                                    2, 3, 6, 7 -> "video/*"
                                    4 -> "image/*"
                                    else -> throw NoWhenBranchMatchedException()
                                }
                                // A null fileUri gives a null stream, but the intent is still
                                // built and passed to the chooser.
                                Pair(mimeType, playingItemState.value.fileUri?.let { Uri.parse(it) })
                            }
                            // Ordinal 3 yields null, which makes the code below share the app
                            // itself instead of the item.
                            3 -> null
                            else -> throw NoWhenBranchMatchedException()
                        }

                    if (shareData != null) {
                        // The application's base context is not an Activity, which is why the
                        // chooser is given the NEW_TASK flag below.
                        val baseContext = Utils.getApp().baseContext
                        val shareIntent = ShareCompat.IntentBuilder(baseContext)
                            .setType(shareData.first)
                            .setStream(shareData.second)
                            .setChooserTitle(baseContext.getText(R.string.share))
                            .intent
                        // The read grant lets the receiving app open the content uri passed as the
                        // stream.
                        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        try {
                            val chooser = Intent.createChooser(shareIntent, StringUtils.getString(R.string.share))
                            // Assigning flags replaces any flags the chooser already had with
                            // NEW_TASK only. That flag is required when starting an activity from
                            // a non-Activity context.
                            chooser.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                            Utils.getApp().baseContext.startActivity(chooser)
                        } catch (e: SecurityException) {
                            // A SecurityException on launch is shown as a short error toast
                            // instead of crashing the click.
                            ToastUtils.showShort(R.string.common_error_title)
                        }
                    } else {
                        ShareUtils.shareApp()
                    }
                }
            }
            4 -> fragment.onClickedFullscreen()
            5 -> fragment.onClickedPopUpMode()

            6 -> fragment.hide()
            7 -> {
                val items = ArrayList<MoreMenuItem>()
                // Online streams get download as the first entry. Other items get the same entries
                // without download, in the same order.
                if (fragment.tubePlayer.playingItemState.value.isOnlineStream()) {
                    items.add(MoreMenuItem.download)
                    items.add(MoreMenuItem.addToPlaylist)
                    items.add(MoreMenuItem.editLyrics)
                    items.add(MoreMenuItem.timer)
                    items.add(MoreMenuItem.share)
                    // Only in video mode is the current media item's tag, if one is present,
                    // handed with the same list to VideoPlayingSharedCallback. Quality and caption
                    // are then appended after it.
                    if (fragment.tubePlayer.playerModeState.value == PlayerMode.VIDEO) {
                        MediaItemTag.from(fragment.tubePlayer.player.currentMediaItem).ifPresent { VideoPlayingSharedCallback(items, 2)(it) }
                        items.add(MoreMenuItem.quality)
                        items.add(MoreMenuItem.caption)
                    }
                } else {
                    items.add(MoreMenuItem.addToPlaylist)
                    items.add(MoreMenuItem.editLyrics)
                    items.add(MoreMenuItem.timer)
                    items.add(MoreMenuItem.share)
                }

                // The playing item is read again here, so the menu reflects the state after the
                // list was built.
                val moreStreamItem = MoreStreamItem(fragment.tubePlayer.playingItemState.value)
                fragment.goByActivity(ActivityNavDirections.actionGlobalToMoreMenu(MoreMenu(items, moreStreamItem)))
            }

            // Ids 8, 9 and 11 run the same actions as ids 4, 5 and 6.
            8 -> fragment.onClickedFullscreen()
            9 -> fragment.onClickedPopUpMode()
            10 -> {
                // The delay is read before exitFullScreen runs, so it uses the orientation at tap
                // time: portrait waits 500 ms, any other orientation 1000 ms.
                val delay = if (Utils.getApp().resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) 500L else 1000L
                fragment.exitFullScreen()
                // If the fragment has no view, nothing is posted and the sheet is not expanded.
                fragment.view?.postDelayed({ fragment.bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED }, delay)
            }
            11 -> fragment.hide()
            // Same menu as id 7, but video mode adds no quality or caption entries.
            12 -> {
                val items = ArrayList<MoreMenuItem>()
                if (fragment.tubePlayer.playingItemState.value.isOnlineStream()) {
                    items.add(MoreMenuItem.download)
                    items.add(MoreMenuItem.addToPlaylist)
                    items.add(MoreMenuItem.editLyrics)
                    items.add(MoreMenuItem.timer)
                    items.add(MoreMenuItem.share)
                } else {
                    items.add(MoreMenuItem.addToPlaylist)
                    items.add(MoreMenuItem.editLyrics)
                    items.add(MoreMenuItem.timer)
                    items.add(MoreMenuItem.share)
                }

                val moreStreamItem = MoreStreamItem(fragment.tubePlayer.playingItemState.value)
                fragment.goByActivity(ActivityNavDirections.actionGlobalToMoreMenu(MoreMenu(items, moreStreamItem)))
            }
            13 -> {
                val item = fragment.tubePlayer.playingItemState.value
                // Only a StreamItem opens the quality screen; any other item type makes the tap do
                // nothing.
                val streamItem = item as? StreamItem
                if (streamItem != null) {
                    fragment.goByActivity(
                        ActivityNavDirections.actionGlobalToQuality(streamItem, null)
                    )
                }
            }
            else -> {
                // Disabled before the 200 ms animation. The favorite check, which enables it again,
                // runs when the animation finishes.
                fragment.binding.btnFavorite.isEnabled = false
                fragment.binding.btnFavorite.animate(
                    true,
                    200L,
                    AnimationType.SCALE_AND_ALPHA,
                    0L
                ) { fragment.favoriteHelper?.checkPlayingItemFavorites() }
                // Called right after the animation starts, not from its end callback.
                fragment.favoriteHelper?.updateFavorites()
            }
        }
    }
}
