/*
 * Immutable value holding two strings, countContent and sizeContent, compared by value.
 */
package com.branobex.app.musicplayer.model

data class SortHeaderItem(val countContent: String, val sizeContent: String)
