/*
 * Decides which addresses the browser offers for download. Every http or https address passes, and
 * the list of resource-matching sites stays empty, so no resource request ever triggers an offer.
 */
package com.branobex.app.musicplayer.ytdlp.sites

/**
 * A site whose video arrives as a separate resource request while its page plays (NewTabFragment
 * offers the download when it sees one).
 */
interface ResourceSite {
    val VALID_RESOURCE: Regex

    /** The page address to hand to yt-dlp for a matching resource, or null if none. */
    fun getVideoUrlFromResource(url: String): String?
}

/**
 * The browser's download detection. yt-dlp's generic extractor takes any web page, so every
 * http(s) address is offered; the quality screen then reports what yt-dlp finds.
 */
object Sites : ISite {
    /** No site with a known resource pattern is held by this build. */
    val checkResourceSites: List<ResourceSite> = emptyList()

    override fun checkIfUrlIsSupported(url: String): Boolean =
        url.startsWith("http://") || url.startsWith("https://")
}
