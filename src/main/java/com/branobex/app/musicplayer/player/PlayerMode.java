/*
 * Player content modes, each carrying an integer position: NONE is -1, AUDIO 0 and VIDEO 1.
 */
package com.branobex.app.musicplayer.player;

@SuppressWarnings("unused|Enum")
public enum PlayerMode {
	NONE(-1),
    AUDIO(0),
    VIDEO(1);

    private final int position;

    PlayerMode(int position) {
    	this.position=position;
    }
}
