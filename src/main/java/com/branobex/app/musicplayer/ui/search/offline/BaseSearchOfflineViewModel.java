/*
 * Holds the current offline search query, an empty string before any search.
 */
package com.branobex.app.musicplayer.ui.search.offline;

import androidx.lifecycle.ViewModel;

public final class BaseSearchOfflineViewModel extends ViewModel {
    public String currentQuery = "";
}
