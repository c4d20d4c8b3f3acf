/*
 * ViewModel with no fields or methods, so it holds no state.
 */
package com.branobex.app.musicplayer.ui.more;

import androidx.lifecycle.ViewModel;

public final class MoreMenuViewModel extends ViewModel {
}
