/*
 * One language row's data: its code, the name shown, and whether it is the current choice.
 */
package com.branobex.app.musicplayer.ui.settings.language

data class Language(val code: String, val display: String, val selected: Boolean)
