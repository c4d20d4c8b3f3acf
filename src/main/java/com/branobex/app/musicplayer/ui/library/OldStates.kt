/*
 * Library states: empty, or a list of local media items, of folders, or of one folder's media
 * items. Each data class compares equal by its list.
 */
package com.branobex.app.musicplayer.ui.library

import com.branobex.app.musicplayer.model.list.FolderItem
import com.branobex.app.musicplayer.model.list.LocalMediaItem

object EmptyOldState : LibraryOldState()

data class VideoContentOldState(val data: List<LocalMediaItem>) : LibraryOldState()

data class FolderContentOldState(val data: List<FolderItem>) : LibraryOldState()

data class FolderDetailContentOldState(val data: List<LocalMediaItem>) : LibraryOldState()
