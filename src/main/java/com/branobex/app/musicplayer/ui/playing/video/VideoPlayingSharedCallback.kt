/*
 * Runs one of three callbacks on a captured object, chosen by classId: passing a palette to the
 * video fragment, adjusting the bottom pager's page count from a media item tag, or adding the
 * audio entry to a captured menu list. The casts of captured and arg are checked only by classId,
 * so each caller must pair the id with matching types or a ClassCastException follows.
 */
package com.branobex.app.musicplayer.ui.playing.video

import androidx.palette.graphics.Palette
import com.branobex.app.musicplayer.SharedFunction
import com.branobex.app.musicplayer.model.menu.MoreMenuItem
import com.branobex.app.musicplayer.player.mediaitem.MediaItemTag

// classId selects which of the shared callback bodies runs on the captured value.
class VideoPlayingSharedCallback(
    @JvmField val captured: Any,
    @JvmField val classId: Int,
) : Function1<Any?, Unit> {
    override operator fun invoke(arg: Any?) {
        // Any classId other than 0 or 1 runs the menu-building branch.
        if (classId == 0) {
            val palette = arg as Palette
            val fragment = captured as VideoPlayingFragment
            fragment.thumbnailPaletteChanged(palette)
        } else if (classId == 1) {
            val tag = arg as MediaItemTag
            val fragment = captured as VideoPlayingFragment
            // The "related" tab is only shown while the stream has related items.
            val show =
                tag.maybeStreamInfo.orElse(null)?.relatedItems?.isNotEmpty() == true
            // A missing stream info or a null related list counts as no related items, since null
            // == true is false.
            if (show) {
                // Moving only between one and two pages means repeated tag updates never insert or
                // remove the related page twice.
                if (fragment.videoPlayerBottomTabPagerAdapter.items == 1) {
                    fragment.videoPlayerBottomTabPagerAdapter.items = 2
                    fragment.videoPlayerBottomTabPagerAdapter.notifyItemInserted(1)
                }
            } else {
                if (fragment.videoPlayerBottomTabPagerAdapter.items == 2) {
                    fragment.videoPlayerBottomTabPagerAdapter.items = 1
                    fragment.videoPlayerBottomTabPagerAdapter.notifyItemRemoved(1)
                }
            }
        } else {
            val tag = arg as MediaItemTag
            val list = captured as ArrayList<MoreMenuItem>
            // map turns the track value into a list through SharedFunction; an absent track yields
            // an empty list, and a non-list result would throw on the cast.
            val audioTracks =
                tag.maybeAudioTrack.map(SharedFunctionAdapter(SharedFunction(17))).orElse(emptyList<Any>()) as List<*>
            // The audio entry is offered only when there are at least two tracks to choose from; an item
            // without audio streams has none.
            if (audioTracks.size > 1) {
                list.add(MoreMenuItem.audio)
            }
        }
    }
}
