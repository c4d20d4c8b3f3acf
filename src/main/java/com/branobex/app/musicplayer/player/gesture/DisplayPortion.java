/*
 * Screen regions where a gesture can land: left, middle or right parts, or the left or right half.
 */
package com.branobex.app.musicplayer.player.gesture;

@SuppressWarnings("Enum")
public enum DisplayPortion {
    LEFT,
    MIDDLE,
    RIGHT,
    LEFT_HALF,
    RIGHT_HALF;
}
