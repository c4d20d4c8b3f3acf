package com.branobex.app.musicplayer.model;

/**
 * A value delivered once: the first reader of getContentIfNotHandled gets it, later ones null.
 */
public class SingleEvent<T> {
    private final T content;
    private boolean hasBeenHandled = false;

    public SingleEvent() {
        this(null);
    }

    public SingleEvent(T content) {
        this.content = content;
    }

    public T getContentIfNotHandled() {
        if (hasBeenHandled) {
            return null;
        }
        hasBeenHandled = true;
        return content;
    }
}
