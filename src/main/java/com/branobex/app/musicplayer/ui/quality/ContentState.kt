package com.branobex.app.musicplayer.ui.quality

import com.branobex.app.musicplayer.model.StreamSizeWrapper

/**
 * The list is handed to the adapter unchanged.
 */
data class ContentState(val streamSizeWrappers: List<StreamSizeWrapper>): QualityState()
