/*
 * Empty type that Hilt_PlayerService casts its Hilt component to.
 */
package com.branobex.app.musicplayer.player.service;

public interface PlayerService_GeneratedInjector {
}
