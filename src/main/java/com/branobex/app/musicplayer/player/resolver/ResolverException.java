/*
 * Signals that a chosen stream can't be turned into a media source.
 */
package com.branobex.app.musicplayer.player.resolver;

/**
 * A checked exception. resolve catches it, logs it and returns null.
 */
public final class ResolverException extends Exception {
    public ResolverException(String message) {
        super(message);
    }
}
