/*
 * Gathers yt-dlp options for one url and lays them out as arguments. Options are written in their
 * stored order, each with its value if it has one, and the url always comes last.
 */
package com.branobex.app.youtubedl_android.library

/** One yt-dlp run: the url and the options, in the order they were added. */
class YoutubeDLRequest(private val url: String) {
    private val options = YoutubeDLOptions()

    fun addOption(name: String): YoutubeDLRequest = apply { options.options[name] = null }

    fun addOption(name: String, value: String): YoutubeDLRequest = apply { options.options[name] = value }

    /** The command line after the program: each option followed by its value, then the url. */
    fun buildCommand(): List<String> {
        val command = ArrayList<String>()
        for ((name, value) in options.options) {
            command.add(name.toString())
            // A null value adds the name alone: ("-x", null) then ("-f", "best") with url u gives
            // -x -f best u.
            value?.let { command.add(it.toString()) }
        }
        command.add(url)
        return command
    }
}
