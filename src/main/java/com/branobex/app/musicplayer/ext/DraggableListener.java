/*
 * Declares no methods, so implementing it only marks a type.
 */
package com.branobex.app.musicplayer.ext;

public interface DraggableListener {
}
