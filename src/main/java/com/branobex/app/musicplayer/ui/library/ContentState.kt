/*
 * Library state that holds an already loaded list of items of any type.
 */
package com.branobex.app.musicplayer.ui.library

data class ContentState(val content: List<Any>) : LibraryState()
