package com.branobex.app.musicplayer.ui.quality

/**
 * Entries may be null; the list is handed to the adapter unchanged.
 */
data class ContentState(val streamSizeWrappers: List<StreamSizeWrapper?>): QualityState()
