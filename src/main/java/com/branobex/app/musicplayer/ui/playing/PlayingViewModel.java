/*
 * Holds one flag, savedNavBarEnable, kept across configuration changes by ViewModel.
 */
package com.branobex.app.musicplayer.ui.playing;

import androidx.lifecycle.ViewModel;

public final class PlayingViewModel extends ViewModel {
    public boolean savedNavBarEnable = false;
}
