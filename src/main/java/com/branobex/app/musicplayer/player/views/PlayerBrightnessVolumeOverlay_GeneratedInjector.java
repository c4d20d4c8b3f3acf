/*
 * Injects a PlayerBrightnessVolumeOverlay; its Hilt base calls it from its constructor.
 */
package com.branobex.app.musicplayer.player.views;

public interface PlayerBrightnessVolumeOverlay_GeneratedInjector {
    void injectPlayerBrightnessVolumeOverlay(PlayerBrightnessVolumeOverlay view);
}
