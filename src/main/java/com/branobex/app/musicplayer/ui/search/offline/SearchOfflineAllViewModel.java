/*
 * An empty ViewModel with no state or logic of its own.
 */
package com.branobex.app.musicplayer.ui.search.offline;

import androidx.lifecycle.ViewModel;

public final class SearchOfflineAllViewModel extends ViewModel {
}
