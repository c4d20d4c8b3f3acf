/*
 * A singleton with no data that marks the quality screen as still loading.
 */
package com.branobex.app.musicplayer.ui.quality

object LoadingState : QualityState()
