/*
 * Marker interface with no members for implementers to supply.
 */
package com.branobex.app.musicplayer.ad;

public interface AdState {
}
