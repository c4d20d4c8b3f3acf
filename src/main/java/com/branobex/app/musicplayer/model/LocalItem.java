/*
 * Declares an empty marker interface that adds no methods or state to the types implementing it.
 */
package com.branobex.app.musicplayer.model;

public interface LocalItem {
}
