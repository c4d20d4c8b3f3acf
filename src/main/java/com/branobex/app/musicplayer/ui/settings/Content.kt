/*
 * A settings row; its id, not its title, is what rows are matched by.
 */
package com.branobex.app.musicplayer.ui.settings

data class Content(val id: String, val title: String, val content: String, val settingIconResId: Int) : Setting
