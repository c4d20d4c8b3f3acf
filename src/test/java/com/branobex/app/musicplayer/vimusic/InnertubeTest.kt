package com.branobex.app.musicplayer.vimusic

import com.branobex.app.musicplayer.StandInServer
import com.branobex.app.musicplayer.vimusic.ext.toStreamItem
import com.branobex.app.musicplayer.vimusic.models.bodies.BrowseBody
import com.branobex.app.musicplayer.vimusic.models.bodies.ContinuationBody
import com.branobex.app.musicplayer.vimusic.models.bodies.PlayerBody
import com.branobex.app.musicplayer.vimusic.models.bodies.SearchBody
import com.branobex.app.musicplayer.vimusic.requests.albumPage
import com.branobex.app.musicplayer.vimusic.requests.artistPage
import com.branobex.app.musicplayer.vimusic.requests.homePage
import com.branobex.app.musicplayer.vimusic.requests.itemsPage
import com.branobex.app.musicplayer.vimusic.requests.moods
import com.branobex.app.musicplayer.vimusic.requests.player
import com.branobex.app.musicplayer.vimusic.requests.searchPage
import com.branobex.app.musicplayer.vimusic.utils.from
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The online screens' requests, answered by the local stand-in of YouTube's Innertube service. */
@RunWith(RobolectricTestRunner::class)
class InnertubeTest {
    companion object {
        @ClassRule
        @JvmField
        val server = StandInServer()
    }

    @Test
    fun homeFeedGivesSectionsMoodsAndAContinuation() = runBlocking {
        // !! and getOrThrow fail the test on a null answer or a failed Result alike.
        val home = Innertube.homePage(BrowseBody(browseId = "FEmusic_home"))!!.getOrThrow()
        // single requires exactly one songs section.
        val picks = home.songItems!!.single()!!
        assertEquals("Quick picks", picks.headerItem.title)
        assertEquals(listOf("Polar Morning", "Snowfield", "Harbour Lights", "Slow Current"), picks.items.map { it.info?.name })
        // toStreamItem turns the parsed song into the app's stream item, with its id, artist,
        // album and duration.
        val song = picks.items.first().toStreamItem()
        assertEquals("song0000001" to "Aurora Lane", song.id to song.artist)
        assertEquals("Northern Lights" to "MPREb_northernlights01", song.album to song.albumUrl)
        assertEquals(3000L, song.duration)
        assertEquals(listOf("Northern Lights", "Quiet Waters"), home.albumItems!!.single()!!.items.map { it.info?.name })

        // Passing the first page's continuation fetches the rest of the feed. A null continuation
        // after it means the feed has exactly two pages.
        val more = Innertube.homePage(BrowseBody(browseId = "FEmusic_home"), home.continuation!!)!!.getOrThrow()
        assertEquals(listOf("video000001", "video000002"), more.videoItems!!.single()!!.items.map { it.info?.endpoint?.videoId })
        assertEquals(listOf("Aurora Lane", "River Stone"), more.artistItems!!.single()!!.items.map { it.info?.name })
        assertNull(more.continuation)

        val moods = Innertube.moods(BrowseBody(browseId = "FEmusic_moods_and_genres"))!!.getOrThrow().moodItems!!
        assertEquals(listOf("Chill", "Focus"), moods.map { it?.name })
        // The second mood's params open its category, which parses as a home page.
        val focus = Innertube.homePage(BrowseBody(browseId = "FEmusic_moods_and_genres_category", params = moods[1]!!.params))!!.getOrThrow()
        assertEquals(2, focus.albumItems!!.single()!!.items.size)
    }

    @Test
    fun albumPageGivesHeaderAndTracks() = runBlocking {
        val page = Innertube.albumPage(BrowseBody(browseId = "MPREb_quietwaters00002"))!!.getOrThrow()
        assertEquals("Quiet Waters", page.title)
        assertEquals(listOf("River Stone"), page.authors?.map { it.name })
        assertEquals("2019", page.year)
        // Tracks come from the album's songs page and are converted like feed songs.
        val tracks = page.songsPage!!.items!!.map { it.toStreamItem() }
        assertEquals(listOf("Harbour Lights", "Slow Current"), tracks.map { it.title })
        assertEquals(listOf(3000L, 5000L), tracks.map { it.duration })
    }

    @Test
    fun artistPageGivesSectionsWhoseMoreLinksOpenFullLists() = runBlocking {
        val page = Innertube.artistPage(BrowseBody(browseId = "UCaurora0000000000000001"))!!.getOrThrow()
        assertEquals("Aurora Lane", page.name)
        // Only HomeItem sections are kept; other entries in the list are filtered out.
        val sections = page.items.filterIsInstance<Innertube.HomeItem<*>>()
        assertEquals(listOf("Songs", "Albums", "Videos"), sections.map { it.headerItem.title })
        assertTrue(sections[1].items.single() is Innertube.AlbumItem)

        // The section's more link supplies the browse id and params that open its full list.
        val more = sections[0].headerItem.moreNavigationEndpoint!!.browseEndpoint!!
        // The renderer parser chosen here reads rows as songs; the albums list below passes the
        // two-row parser for album cards instead.
        val songs = Innertube.itemsPage(
            body = BrowseBody(browseId = more.browseId!!, params = more.params),
            fromMusicResponsiveListItemRenderer = Innertube.SongItem.Companion::from
        )!!.getOrThrow()!!
        assertEquals(listOf("Polar Morning", "Snowfield"), songs.items!!.map { it.info?.name })
        val albumsLink = sections[1].headerItem.moreNavigationEndpoint!!.browseEndpoint!!
        val albums = Innertube.itemsPage(
            body = BrowseBody(browseId = albumsLink.browseId!!, params = albumsLink.params),
            fromMusicTwoRowItemRenderer = Innertube.AlbumItem.Companion::from
        )!!.getOrThrow()!!
        assertEquals(listOf("MPREb_northernlights01"), albums.items!!.map { it.info?.endpoint?.browseId })
    }

    @Test
    fun searchPagesThroughResultsOfTheChosenKind() = runBlocking {
        // The params string picks the kind of result and is passed through unread; each search
        // below passes its own.
        val songsParams = "EgWKAQIIAWoKEAkQBRAKEAMQBA%3D%3D"
        val first = Innertube.searchPage(SearchBody("o", songsParams), Innertube.SongItem.Companion::from).getOrThrow()!!
        assertEquals(listOf("Polar Morning", "Snowfield"), first.items!!.map { it.info?.name })
        // The next page is requested with a ContinuationBody made from the first page's token.
        val second = Innertube.searchPage(ContinuationBody(first.continuation!!), Innertube.SongItem.Companion::from).getOrThrow()!!
        assertEquals(listOf("Harbour Lights", "Slow Current"), second.items!!.map { it.info?.name })
        // No token after the second page: four songs arrive in two pages of two.
        assertNull(second.continuation)

        val artists = Innertube.searchPage(SearchBody("river", "EgWKAQIgAWoKEAkQChAFEAMQBA%3D%3D"), Innertube.ArtistItem.Companion::from).getOrThrow()!!
        // Artists are compared by their browse ids.
        assertEquals(listOf("UCriver00000000000000002"), artists.items!!.map { it.info?.endpoint?.browseId })
        val albums = Innertube.searchPage(SearchBody("aurora", "EgWKAQIYAWoKEAkQChAFEAMQBA%3D%3D"), Innertube.AlbumItem.Companion::from).getOrThrow()!!
        // Album results carry their year.
        assertEquals(listOf("2021"), albums.items!!.map { it.year })
    }

    @Test
    fun failingAnswersComeBackAsFailedResults() = runBlocking {
        // An unknown artist id comes back as a failed Result, not a thrown exception.
        assertTrue(Innertube.artistPage(BrowseBody(browseId = "UCnobody"))!!.isFailure)
        // A missing video id makes the player request fail.
        assertTrue(Innertube.player(PlayerBody("missing0000"))!!.isFailure)
        // visitorData gives a successful Result holding a non-blank string.
        assertTrue(Innertube.visitorData().getOrThrow().isNotBlank())
    }
}
