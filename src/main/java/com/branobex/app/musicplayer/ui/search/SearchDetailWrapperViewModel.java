/*
 * Keeps one search query string, starting empty, across configuration changes.
 */
package com.branobex.app.musicplayer.ui.search;

import androidx.lifecycle.ViewModel;

public final class SearchDetailWrapperViewModel extends ViewModel {
    public String query = "";
}
