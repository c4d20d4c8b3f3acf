/*
 * Player control events, each with a fixed integer code from getValue. The codes jump from 3 to 5,
 * so from Next on they differ from ordinal().
 */
package com.branobex.app.musicplayer.player.pip;

public enum PlayerEvent {
    Pause(0),
    Play(1),
    Forward(2),
    Rewind(3),
    Next(5),
    Prev(6),
    Background(7);

    public static final PlayerEvent.Companion Companion = new PlayerEvent.Companion();
    private final int value;

    public final int getValue() {
        return this.value;
    }

    private PlayerEvent(int value) {
        this.value = value;
    }

    public static final class Companion {
    }
}
