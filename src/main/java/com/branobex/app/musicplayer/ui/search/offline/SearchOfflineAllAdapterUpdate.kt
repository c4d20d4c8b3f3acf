/*
 * Takes one search result list for one section of the offline search screen and makes the
 * fragment's adapter chain match it. Each instance is a function object bound to a fragment and a
 * fixed kind, so the same callable can run again for every new result of that section. An empty
 * list removes the section's title and content adapters and then asks the fragment to re-check its
 * empty state. A non-empty list clears the empty state, inserts the pair if it is missing, and
 * fills it with at most five items. Every section counts only the sections before it that are
 * already present, so the layout keeps the order songs, videos, albums, artists, genres whatever
 * order the results arrive in.
 */
package com.branobex.app.musicplayer.ui.search.offline

import com.branobex.app.musicplayer.ext.toStreamItem
import com.branobex.app.musicplayer.model.SearchTitleItem
import com.branobex.app.musicplayer.model.list.LocalMediaItem

/**
 * Applies a search result list to one section of the fragment:
 * 0 songs, 1 videos, 2 albums, 3 artists, anything else genres.
 * A new section is inserted after the title/content adapter pairs already shown before it.
 */
class SearchOfflineAllAdapterUpdate(private val fragment: SearchOfflineAllFragment, private val kind: Int) :
    (Any?) -> Unit {
    /**
     * Runs once per result. The unchecked casts below rely on the caller passing LocalMediaItem
     * lists for songs and videos; for the other three sections the items are handed to the adapter
     * unchanged and their type is never checked.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(result: Any?) {
        // A null or non-list result throws here before any adapter is touched; the elements are
        // not checked at this point.
        val list = result as List<*>
        when (kind) {
            0 -> {
                // An empty result hides the section by removing both of its adapters; what happens
                // when one of them is not shown is left to removeAdapter.
                if (list.isEmpty()) {
                    fragment.removeAdapter(fragment.songsTitleAdapter)
                    fragment.removeAdapter(fragment.songsAdapter)
                    // Called only after both removals, so the fragment sees the section already
                    // gone when it decides on its empty state.
                    fragment.checkEmptyAdapter()
                } else {
                    // Runs for every non-empty result, even when the section is already shown.
                    fragment.disableEmpty()
                    // The pair is inserted only when neither adapter is present. On a repeat
                    // result for a section already shown, only the list and the title below
                    // change, so the section is never added twice.
                    if (!fragment.hasAdapter(fragment.songsTitleAdapter) &&
                        !fragment.hasAdapter(fragment.songsAdapter)
                    ) {
                        // Songs always come first, so the title goes to index 0 and its content
                        // right after it at 1, whichever other sections are present.
                        fragment.quickAdapterHelper.addAfterAdapter(0, fragment.songsTitleAdapter)
                        fragment.quickAdapterHelper.addAfterAdapter(1, fragment.songsAdapter)
                    }
                    // More than five items shows the first five with a see-all title; five or
                    // fewer shows them all without it. Example: 7 songs show items 0 to 4 with
                    // songsWithSeeAll, while exactly 5 show all five with songsNoSeeAll.
                    if (list.size > 5) {
                        // Only the five kept items are converted to stream items.
                        fragment.songsAdapter.submitList((list as List<LocalMediaItem>).subList(0, 5).map { it.toStreamItem() })
                        fragment.songsTitleAdapter.item = SearchTitleItem.songsWithSeeAll
                    } else {
                        fragment.songsAdapter.submitList((list as List<LocalMediaItem>).map { it.toStreamItem() })
                        fragment.songsTitleAdapter.item = SearchTitleItem.songsNoSeeAll
                    }
                }
            }
            // Videos follow the same steps as songs; only the insertion point depends on another
            // section.
            1 -> {
                if (list.isEmpty()) {
                    fragment.removeAdapter(fragment.videosTitleAdapter)
                    fragment.removeAdapter(fragment.videosAdapter)
                    fragment.checkEmptyAdapter()
                } else {
                    fragment.disableEmpty()
                    if (!fragment.hasAdapter(fragment.videosTitleAdapter) &&
                        !fragment.hasAdapter(fragment.videosAdapter)
                    ) {
                        // Each earlier section takes two slots: if the songs pair is shown, videos
                        // go after it at 2, otherwise at 0. A section counts only when both its
                        // title and its content adapter are present.
                        val index = if (fragment.hasAdapter(fragment.songsTitleAdapter) && fragment.hasAdapter(
                                fragment.songsAdapter
                            )
                        ) 2 else 0
                        fragment.quickAdapterHelper.addAfterAdapter(index, fragment.videosTitleAdapter)
                        fragment.quickAdapterHelper.addAfterAdapter(index + 1, fragment.videosAdapter)
                    }
                    if (list.size > 5) {
                        // Converts every item before taking five, unlike the songs branch; the
                        // items shown are the same.
                        fragment.videosAdapter.submitList((list as List<LocalMediaItem>).map { it.toStreamItem() }.subList(0, 5))
                        fragment.videosTitleAdapter.item = SearchTitleItem.videosWithSeeAll
                    } else {
                        fragment.videosAdapter.submitList((list as List<LocalMediaItem>).map { it.toStreamItem() })
                        fragment.videosTitleAdapter.item = SearchTitleItem.videosNoSeeAll
                    }
                }
            }
            2 -> {
                if (list.isEmpty()) {
                    fragment.removeAdapter(fragment.albumsTitleAdapter)
                    fragment.removeAdapter(fragment.albumsAdapter)
                    fragment.checkEmptyAdapter()
                } else {
                    fragment.disableEmpty()
                    if (!fragment.hasAdapter(fragment.albumsTitleAdapter) &&
                        !fragment.hasAdapter(fragment.albumsAdapter)
                    ) {
                        // Same rule with two earlier sections: the index is 2 times the number of
                        // songs and videos pairs present, giving 0, 2 or 4. Example: songs absent
                        // and videos present gives 2.
                        val index = if (fragment.hasAdapter(fragment.songsTitleAdapter) && fragment.hasAdapter(
                                fragment.songsAdapter
                            )
                        ) {
                            if (fragment.hasAdapter(fragment.videosTitleAdapter) && fragment.hasAdapter(
                                    fragment.videosAdapter
                                )
                            ) {
                                4
                            } else {
                                2
                            }
                        } else {
                            if (fragment.hasAdapter(fragment.videosTitleAdapter) && fragment.hasAdapter(
                                    fragment.videosAdapter
                                )
                            ) {
                                2
                            } else {
                                0
                            }
                        }
                        fragment.quickAdapterHelper.addAfterAdapter(index, fragment.albumsTitleAdapter)
                        fragment.quickAdapterHelper.addAfterAdapter(index + 1, fragment.albumsAdapter)
                    }
                    if (list.size > 5) {
                        // The cast to List<Nothing> only satisfies the compiler; the items reach
                        // the adapter unconverted, unlike songs and videos.
                        fragment.albumsAdapter.submitList(list.subList(0, 5) as List<Nothing>)
                        fragment.albumsTitleAdapter.item = SearchTitleItem.albumsWithSeeAll
                    } else {
                        fragment.albumsAdapter.submitList(list as List<Nothing>)
                        fragment.albumsTitleAdapter.item = SearchTitleItem.albumsNoSeeAll
                    }
                }
            }
            3 -> {
                if (list.isEmpty()) {
                    fragment.removeAdapter(fragment.artistsTitleAdapter)
                    fragment.removeAdapter(fragment.artistsAdapter)
                    fragment.checkEmptyAdapter()
                } else {
                    fragment.disableEmpty()
                    if (!fragment.hasAdapter(fragment.artistsAdapter) &&
                        !fragment.hasAdapter(fragment.artistsAdapter)
                    ) {
                        // Counts the songs, videos and albums pairs ahead of artists; each pair
                        // present adds 2, so the result is 0, 2, 4 or 6.
                        val index = if (fragment.hasAdapter(fragment.songsTitleAdapter) && fragment.hasAdapter(
                                fragment.songsAdapter
                            )
                        ) {
                            if (fragment.hasAdapter(fragment.videosTitleAdapter) && fragment.hasAdapter(
                                    fragment.videosAdapter
                                )
                            ) {
                                if (fragment.hasAdapter(fragment.albumsTitleAdapter) && fragment.hasAdapter(
                                        fragment.albumsAdapter
                                    )
                                )
                                    // All three earlier sections present: six adapters come before
                                    // artists, so its title goes at 6 and its content at 7.
                                    6
                                else
                                    4
                            } else {
                                if (fragment.hasAdapter(fragment.albumsTitleAdapter) && fragment.hasAdapter(
                                        fragment.albumsAdapter
                                    )
                                )
                                    4
                                else
                                    2
                            }
                        } else {
                            if (fragment.hasAdapter(fragment.videosTitleAdapter) && fragment.hasAdapter(
                                    fragment.videosAdapter
                                )
                            ) {
                                if (fragment.hasAdapter(fragment.albumsTitleAdapter) && fragment.hasAdapter(
                                        fragment.albumsAdapter
                                    )
                                )
                                    4
                                else
                                    2
                            } else {
                                if (fragment.hasAdapter(fragment.albumsTitleAdapter) && fragment.hasAdapter(
                                        fragment.albumsAdapter
                                    )
                                )
                                    2
                                else
                                    0
                            }
                        }
                        fragment.quickAdapterHelper.addAfterAdapter(index, fragment.artistsTitleAdapter)
                        fragment.quickAdapterHelper.addAfterAdapter(index + 1, fragment.artistsAdapter)
                    }
                    if (list.size > 5) {
                        fragment.artistsAdapter.submitList(list.subList(0, 5) as List<Nothing>)
                        fragment.artistsTitleAdapter.item = SearchTitleItem.artistsWithSeeAll
                    } else {
                        fragment.artistsAdapter.submitList(list as List<Nothing>)
                        fragment.artistsTitleAdapter.item = SearchTitleItem.artistsNoSeeAll
                    }
                }
            }
            else -> {
                // Any kind other than 0 to 3 reaches this branch and is handled as genres.
                if (list.isEmpty()) {
                    fragment.removeAdapter(fragment.genresTitleAdapter)
                    fragment.removeAdapter(fragment.genresAdapter)
                    fragment.checkEmptyAdapter()
                } else {
                    fragment.disableEmpty()
                    if (!fragment.hasAdapter(fragment.genresTitleAdapter) &&
                        !fragment.hasAdapter(fragment.genresAdapter)
                    ) {
                        // Genres come last, so each of the four earlier pairs adds 2. Example:
                        // songs and albums present, with videos and artists absent, gives 4, which
                        // places the genres title at 4 and its content at 5, after the songs and
                        // albums pairs.
                        val index = if (fragment.hasAdapter(fragment.songsTitleAdapter) && fragment.hasAdapter(
                                fragment.songsAdapter
                            )
                        ) {
                            if (fragment.hasAdapter(fragment.videosTitleAdapter) && fragment.hasAdapter(
                                    fragment.videosAdapter
                                )
                            ) {
                                if (fragment.hasAdapter(fragment.albumsTitleAdapter) && fragment.hasAdapter(
                                        fragment.albumsAdapter
                                    )
                                ) {
                                    if (fragment.hasAdapter(fragment.artistsTitleAdapter) && fragment.hasAdapter(
                                            fragment.artistsAdapter
                                        )
                                    )
                                        // All four earlier sections shown: eight adapters lie
                                        // ahead, the largest index any branch uses.
                                        8
                                    else
                                        6
                                } else {
                                    if (fragment.hasAdapter(fragment.artistsTitleAdapter) && fragment.hasAdapter(
                                            fragment.artistsAdapter
                                        )
                                    )
                                        6
                                    else
                                        4
                                }
                            } else {
                                if (fragment.hasAdapter(fragment.albumsTitleAdapter) && fragment.hasAdapter(
                                        fragment.albumsAdapter
                                    )
                                ) {
                                    if (fragment.hasAdapter(fragment.artistsTitleAdapter) && fragment.hasAdapter(
                                            fragment.artistsAdapter
                                        )
                                    )
                                        6
                                    else
                                        4
                                } else {
                                    if (fragment.hasAdapter(fragment.artistsTitleAdapter) && fragment.hasAdapter(
                                            fragment.artistsAdapter
                                        )
                                    )
                                        4
                                    else
                                        2
                                }
                            }
                        } else {
                            if (fragment.hasAdapter(fragment.videosTitleAdapter) && fragment.hasAdapter(
                                    fragment.videosAdapter
                                )
                            ) {
                                if (fragment.hasAdapter(fragment.albumsTitleAdapter) && fragment.hasAdapter(
                                        fragment.albumsAdapter
                                    )
                                ) {
                                    if (fragment.hasAdapter(fragment.artistsTitleAdapter) && fragment.hasAdapter(
                                            fragment.artistsAdapter
                                        )
                                    )
                                        6
                                    else
                                        4
                                } else {
                                    if (fragment.hasAdapter(fragment.artistsTitleAdapter) && fragment.hasAdapter(
                                            fragment.artistsAdapter
                                        )
                                    )
                                        4
                                    else
                                        2
                                }
                            } else {
                                if (fragment.hasAdapter(fragment.albumsTitleAdapter) && fragment.hasAdapter(
                                        fragment.albumsAdapter
                                    )
                                ) {
                                    if (fragment.hasAdapter(fragment.artistsTitleAdapter) && fragment.hasAdapter(
                                            fragment.artistsAdapter
                                        )
                                    )
                                        4
                                    else
                                        2
                                } else {
                                    if (fragment.hasAdapter(fragment.artistsTitleAdapter) && fragment.hasAdapter(
                                            fragment.artistsAdapter
                                        )
                                    )
                                        // Only artists present: its two adapters come first, so
                                        // genres start at 2.
                                        2
                                    else
                                        0
                                }
                            }
                        }
                        // The title is inserted before the content, so index + 1 lands directly
                        // after it.
                        fragment.quickAdapterHelper.addAfterAdapter(index, fragment.genresTitleAdapter)
                        fragment.quickAdapterHelper.addAfterAdapter(index + 1, fragment.genresAdapter)
                    }
                    // Same five-item cap as the other sections; the sublist holds the first five
                    // items in their given order.
                    if (list.size > 5) {
                        fragment.genresAdapter.submitList(list.subList(0, 5) as List<Nothing>)
                        fragment.genresTitleAdapter.item = SearchTitleItem.genresWithSeeAll
                    } else {
                        fragment.genresAdapter.submitList(list as List<Nothing>)
                        fragment.genresTitleAdapter.item = SearchTitleItem.genresNoSeeAll
                    }
                }
            }
        }
    }
}
