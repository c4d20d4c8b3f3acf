package com.branobex.app.musicplayer.player.resolver;

/**
 * A checked exception. resolve catches it, logs it and returns null.
 */
public final class PlaybackResolver$ResolverException extends Exception {
    public PlaybackResolver$ResolverException(String message) {
        super(message);
    }
}
