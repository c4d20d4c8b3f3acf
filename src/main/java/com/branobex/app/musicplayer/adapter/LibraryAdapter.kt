/*
 * Renders a mixed list of local library items, with folder rows and media rows each handled by
 * their own nested create/bind listener. The outer adapter only supplies the multi-type base. Each
 * listener inflates a fixed layout and fills it only when the item is its expected subtype, so an
 * item of the other subtype leaves the row as it was. Folder rows read the folder sort preference
 * on every bind, so a changed setting shows once rows are rebound.
 */
package com.branobex.app.musicplayer.adapter

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import com.blankj.utilcode.util.StringUtils
import com.chad.library.adapter4.BaseMultiItemAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.branobex.android.app.musicplayer.R
import com.branobex.app.musicplayer.TubeApp
import com.branobex.app.musicplayer.ext.formatDuration
import com.branobex.app.musicplayer.ext.inflateItem
import com.branobex.app.musicplayer.ext.load
import com.branobex.app.musicplayer.ext.toStreamItem
import com.branobex.app.musicplayer.model.LocalItem
import com.branobex.app.musicplayer.model.list.FolderItem
import com.branobex.app.musicplayer.model.list.LocalMediaItem
import com.branobex.app.musicplayer.preference.PreferenceHelper
import zlc.season.rxdownload4.utils.formatSize

class LibraryAdapter : BaseMultiItemAdapter<LocalItem>() {

    /**
     * Creates item_folder rows whatever the viewType, and binds only FolderItem values.
     */
    class FoldersAdapterListener :
        BaseMultiItemAdapter.OnMultiItemAdapterListener<LocalItem, QuickViewHolder> {

        override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
            return QuickViewHolder(R.layout.item_folder, parent)
        }

        override fun onBind(holder: QuickViewHolder, position: Int, item: LocalItem?) {
            with(holder) {
                // The is-check also excludes null, so any other LocalItem subtype leaves the
                // recycled row's old contents in place.
                if (item != null && item is FolderItem) {
                    setText(R.id.tv_folder_name, item.name)
                    // The counter line follows the chosen folder sort order
                    val text = when (PreferenceHelper.getString("sort_folders_by", "sort_name")) {
                        "sort_size" -> item.size.formatSize()
                        "sort_name" -> TubeApp.instance.applicationContext.resources.getQuantityString(
                            R.plurals.plural_videos, item.counter, item.counter
                        )
                        else -> throw IllegalArgumentException()
                    }
                    // The text is the formatted byte size under sort_size, or a plural count under
                    // sort_name, e.g. counter 3 uses the plural form filled with 3; any other
                    // stored value throws IllegalArgumentException mid-bind, so a new sort option
                    // needs its own branch.
                    setText(R.id.tv_folder_counter, text)
                    // An empty thumbnails list yields null here, passed together with the default
                    // folder drawable.
                    getView<ImageView>(R.id.img_folder_thumb)
                        .load(item.thumbnails.firstOrNull(), R.drawable.ic_default_folder)
                }
            }
        }
    }

    /**
     * Creates item_video rows and binds only LocalMediaItem values, reusing the stream-row binding
     * through a converted StreamItem.
     */
    class VideoAdapterListener :
        BaseMultiItemAdapter.OnMultiItemAdapterListener<LocalItem, QuickViewHolder> {

        override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
            return QuickViewHolder(R.layout.item_video, parent)
        }

        override fun onBind(holder: QuickViewHolder, position: Int, item: LocalItem?) {
            with(holder) {
                if (item != null && item is LocalMediaItem) {
                    inflateItem(item.toStreamItem())
                    val duration = formatDuration(item.duration)
                    // Set after inflateItem, so tv_artist ends up showing album and duration
                    // joined by dot_center_format, whatever inflateItem wrote there.
                    setText(R.id.tv_artist, StringUtils.getString(R.string.dot_center_format, item.album, duration))
                    // Reset on every bind so recycled rows always carry the more icon.
                    setImageResource(R.id.btn_more, R.drawable.ic_more)
                }
            }
        }
    }
}
