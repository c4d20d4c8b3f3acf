/*
 * Singleton states for the more-albums list: idle, loading, content, empty and two error kinds.
 */
package com.branobex.app.musicplayer.ui.music.albums

object IdleState : MoreAlbumsState()

object LoadingState : MoreAlbumsState()

object ContentState : MoreAlbumsState()

object EmptyState : MoreAlbumsState()

object ErrorCommonState : MoreAlbumsState()

object ErrorNoNetworkState : MoreAlbumsState()
