/*
 * Singleton cases of the search detail screen's state that carry no data: loading, empty results,
 * the end or failure of loading more, and errors.
 */
package com.branobex.app.musicplayer.ui.search

object LoadingState : SearchDetailState()
object EmptyState : SearchDetailState()
object EndMoreState : SearchDetailState()
object ErrorMoreState : SearchDetailState()
object ErrorCommonState : SearchDetailState()
object ErrorNoNetworkState : SearchDetailState()
