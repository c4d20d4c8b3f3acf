/*
 * Handles taps on child buttons in the video library lists and opens a menu screen through the
 * activity's navigation. The classId given with the fragment picks one of three branches. 0 builds
 * a more menu for a LocalMediaItem in VideoFragment's list. 1 builds a sort menu whose options and
 * extra follow the "library_view_type_video" preference. Any other value builds a more menu for an
 * item in FolderDetailFragment's libraryOldAdapter. Each branch casts the fragment to the type it
 * expects, so classId and fragment type must agree.
 */
package com.branobex.app.musicplayer.ui.library

import android.view.View

import androidx.fragment.app.Fragment

import com.chad.library.adapter4.BaseQuickAdapter
import com.branobex.app.musicplayer.ActivityNavDirections
import com.branobex.app.musicplayer.ext.toStreamItem
import com.branobex.app.musicplayer.model.list.LocalMediaItem
import com.branobex.app.musicplayer.model.menu.MoreMenuItem
import com.branobex.app.musicplayer.ui.more.MoreMenu
import com.branobex.app.musicplayer.ui.more.MoreStreamItem
import com.branobex.app.musicplayer.ui.more.SortExtra
import com.branobex.app.musicplayer.util.goByActivity
import com.branobex.app.musicplayer.util.kv

class VideoFragmentItemChildClickListener<T : Any>(
	private val fragment: Fragment,
	private val classId: Int
) : BaseQuickAdapter.OnItemChildClickListener<T> {
	override fun onItemClick(adapter: BaseQuickAdapter<T, *>, view: View, position: Int) {
		when (classId) {
			0 -> {
				val libraryFragment = fragment as VideoFragment
				// Reads the item from the fragment's libraryAdapter rather than the adapter passed
				// in, and items that are not LocalMediaItem, such as folders, get no menu.
				val item = libraryFragment.libraryAdapter.items.getOrNull(position)
				if (item != null && item is LocalMediaItem) {
					val streamItem = item.toStreamItem()
					val menuOptions = ArrayList<MoreMenuItem>()
					menuOptions.add(MoreMenuItem.playNext)
					menuOptions.add(MoreMenuItem.addToQueue)
					menuOptions.add(MoreMenuItem.addToPlaylist)
					menuOptions.add(MoreMenuItem.editLyrics)
					menuOptions.add(MoreMenuItem.timer)
					menuOptions.add(MoreMenuItem.share)
					menuOptions.add(MoreMenuItem.deleteTrack)

					val menu = MoreMenu(menuOptions, MoreStreamItem(streamItem))
					libraryFragment.goByActivity(
						ActivityNavDirections.actionGlobalToMoreMenu(menu)
					)
				}
			}
			1 -> {
				val libraryFragment = fragment as VideoFragment

				val sortListItems = ArrayList<MoreMenuItem>()
				// Video mode offers sorting by date added, title, size and length, while folder
				// mode offers only name and size.
				if (kv.decodeBool("library_view_type_video", true)) {
					// add videos sort options
					sortListItems.add(MoreMenuItem.sortDateAdded)
					sortListItems.add(MoreMenuItem.sortTitle)
					sortListItems.add(MoreMenuItem.sortSize)
					sortListItems.add(MoreMenuItem.sortLength)
				} else {
					// add folder sort options
					sortListItems.add(MoreMenuItem.sortName)
					sortListItems.add(MoreMenuItem.sortSize)
				}

				// Tells the sort screen which list the choice applies to, and it is chosen by the
				// same preference test as the options above.
				val extra = if (kv.decodeBool("library_view_type_video", true)) "VIDEOS" else "FOLDERS"

				libraryFragment.goByActivity(
					ActivityNavDirections.actionGlobalToSort(
						MoreMenu(sortListItems, SortExtra), extra
					)
				)
			}
			else -> {
				val detailFragment = fragment as FolderDetailFragment
				// Any non-null item is wrapped in MoreStreamItem as it is, without the
				// toStreamItem conversion used in branch 0.
				val item = detailFragment.libraryOldAdapter.items.getOrNull(position)
				if (item != null) {
					val menuOptions = ArrayList<MoreMenuItem>()
					menuOptions.add(MoreMenuItem.playNext)
					menuOptions.add(MoreMenuItem.addToQueue)
					menuOptions.add(MoreMenuItem.addToPlaylist)
					menuOptions.add(MoreMenuItem.editLyrics)
					menuOptions.add(MoreMenuItem.timer)
					menuOptions.add(MoreMenuItem.share)
					menuOptions.add(MoreMenuItem.deleteTrack)

					val menu = MoreMenu(menuOptions, MoreStreamItem(item))
					detailFragment.goByActivity(
						ActivityNavDirections.actionGlobalToMoreMenu(menu)
					)
				}
			}
		}
	}
}
