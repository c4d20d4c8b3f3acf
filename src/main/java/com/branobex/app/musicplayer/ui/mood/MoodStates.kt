/*
 * Mood screen states: idle, loading, content, empty, and two kinds of error.
 */
package com.branobex.app.musicplayer.ui.mood

object IdleState : MoodState()
object LoadingState : MoodState()
object ContentState : MoodState()
object EmptyState : MoodState()
object ErrorCommonState : MoodState()
object ErrorNoNetworkState : MoodState()
