/*
 * Shows download entries in one of three layouts chosen by the download fragment's view model: 0
 * is the combined list, 1 videos, 2 songs. All three listeners share one bind routine that fills
 * thumbnail and title, shows progress for running downloads, toggles the redownload and more
 * buttons, and builds the subtitle. The type is re-read on every view-type lookup and bind, so
 * after it changes the list must be rebound for layouts and icons to match.
 */
package com.branobex.app.musicplayer.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.StringUtils
import com.chad.library.adapter4.BaseMultiItemAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.branobex.android.app.musicplayer.R
import com.branobex.app.musicplayer.ext.formatDuration
import com.branobex.app.musicplayer.ext.inflateItem
import com.branobex.app.musicplayer.model.db.DownloadEntity.DownloadStatus
import com.branobex.app.musicplayer.model.db.DownloadEntity.DownloadType
import com.branobex.app.musicplayer.model.list.StreamItem
import com.branobex.app.musicplayer.ui.download.DownloadFragment

class DownloadAdapter(
    val downloadFragment: Fragment
) : BaseMultiItemAdapter<StreamItem>() {
    /**
     * The cast runs on every read, so the fragment passed in must be a DownloadFragment or this
     * throws ClassCastException.
     */
    val downloadItemType: Int get() = (downloadFragment as DownloadFragment).viewModel.downloadItemType

    init {
        isStateViewEnable = true
        addItemType(0, AllAdapterListener())
        addItemType(1, VideoAdapterListener())
        addItemType(2, SongAdapterListener())

        // Every row gets the same view type, the current filter value, so a whole list shares one
        // layout.
        onItemViewType { position, list ->
            val type = downloadItemType
            if (type != 0) type else 0
        }

        // Stable ids come from the hash of each item's id, so two items whose ids hash alike share
        // one RecyclerView id.
        setHasStableIds(true)
    }

    override fun getItemId(position: Int): Long = try {
        items.getOrNull(position)?.id?.hashCode()?.toLong() ?: 0L
    } catch (e: Exception) {
        Math.random().toLong()
    }

    abstract inner class BaseAdapterListener :
        BaseMultiItemAdapter.OnMultiItemAdapterListener<StreamItem, QuickViewHolder> {

        override fun onBind(
            holder: QuickViewHolder,
            position: Int,
            item: StreamItem?
        ) {
            if (item == null) return

            // The placeholder thumbnail passed to inflateItem follows the filter: video thumb for
            // 1, audio thumb for 2, square video thumb for the combined list.
            val firstDrawableId = when (downloadItemType) {
                1 -> R.drawable.ic_default_video_thumb
                2 -> R.drawable.ic_default_audio_thumb
                else -> R.drawable.ic_default_video_thumb_square
            }

            holder.inflateItem(item, firstDrawableId)

            // INVISIBLE rather than GONE keeps the bar's space, so a row keeps its height when its
            // download stops running.
            holder.getView<ProgressBar>(R.id.download_progress).apply {
                visibility = when (item.status) {

                    DownloadStatus.PROCESSING, DownloadStatus.NEW -> {
                        View.VISIBLE
                    }

                    else -> View.INVISIBLE
                }

            }.takeIf { it.isVisible }?.apply {
                // 确定进度
                max = item.max.toInt()
                progress = item.progress.toInt()
            }
            //重新下载
            holder.setVisible(R.id.btn_redownload, when (item.status) {
                DownloadStatus.FAILED -> true
                else -> false
            })
            //更多
            holder.setVisible(R.id.btn_more, true)

            // Finished rows, whether successful or failed, get the more icon; any other status
            // gets a stop icon on the same button.
            holder.getView<ImageButton>(R.id.btn_more).setImageResource(if (item.status == DownloadStatus.SUCCESS || item.status == DownloadStatus.FAILED) R.drawable.ic_more else R.drawable.ic_btn_stop_download)

            // A known quality other than "mp3" is joined with the artist through
            // dot_center_format; otherwise the artist stands alone. Either way an empty artist is
            // replaced by the formatted duration, so a "720p" entry with no artist shows the
            // quality and its length.
            when {
                item.quality.isNotBlank() && item.quality != "mp3" ->
                    StringUtils.getString(R.string.dot_center_format, item.quality, item.artist.ifEmpty { formatDuration(item.duration) })
                else -> item.artist.ifEmpty { formatDuration(item.duration) }
            }.also { holder.setText(R.id.tv_artist, it) }

            // Icon chosen by the download type
            if (downloadItemType != 0) null else when (item.downloadType) {
                // In the unfiltered list, any type not listed here, such as NONE or PHOTO, throws
                // during bind.
                DownloadType.AUDIO -> R.drawable.ic_audio
                DownloadType.VIDEO, DownloadType.COMBINE -> R.drawable.ic_video
                DownloadType.YTDL_AUDIO -> R.drawable.ic_audio
                DownloadType.YTDL_VIDEO, DownloadType.YTDL_COMBINE -> R.drawable.ic_video
                else -> throw IllegalArgumentException()
            }.also {
                // A null result in the filtered lists becomes 0, which clears any left drawable a
                // recycled row still carries.
                holder.getView<TextView>(R.id.tv_artist).setCompoundDrawablesWithIntrinsicBounds(it ?: 0, 0, 0, 0)
            }


        }

    }

    /**
     * The song, video and combined listeners differ only in the layout they inflate; binding is
     * inherited.
     */
    inner class SongAdapterListener : BaseAdapterListener() {

        override fun onCreate(
            context: Context,
            group: ViewGroup,
            viewType: Int
        ): QuickViewHolder = QuickViewHolder(R.layout.item_track_download, group)

    }

    inner class VideoAdapterListener : BaseAdapterListener() {

        override fun onCreate(
            context: Context,
            group: ViewGroup,
            viewType: Int
        ): QuickViewHolder = QuickViewHolder(R.layout.item_video_download, group)
    }

    inner class AllAdapterListener : BaseAdapterListener() {

        override fun onCreate(
            context: Context,
            group: ViewGroup,
            viewType: Int
        ): QuickViewHolder = QuickViewHolder(R.layout.item_download_all, group)
    }

}
