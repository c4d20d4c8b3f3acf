/*
 * A section title row, bound by the header listener in the adapter.
 */
package com.branobex.app.musicplayer.ui.settings

data class Header(val title: String) : Setting
