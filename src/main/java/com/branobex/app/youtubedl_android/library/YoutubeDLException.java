package com.branobex.app.youtubedl_android.library;

/**
 * An exception thrown when the youtubedl has reached a problem.
 */

public final class YoutubeDLException extends Exception {

    /**
     * The three constructors mirror Exception: message only, message with a cause, or cause only.
     */
    public YoutubeDLException(String message) {
        super(message);
    }

    public YoutubeDLException(String message, Throwable cause) {
        super(message, cause);
    }

    public YoutubeDLException(Throwable cause) {
        super(cause);
    }
}
