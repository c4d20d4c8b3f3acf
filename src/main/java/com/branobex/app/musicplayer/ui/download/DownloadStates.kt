/*
 * Download screen states: nothing to show, or the listed items.
 */
package com.branobex.app.musicplayer.ui.download

import com.branobex.app.musicplayer.model.list.StreamItem

object EmptyState : DownloadState()

data class ContentState(val downloads: List<StreamItem>) : DownloadState()
