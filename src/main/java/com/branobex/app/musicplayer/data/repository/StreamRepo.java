package com.branobex.app.musicplayer.data.repository;

/**
 * Declares nothing, so implementing it places no method obligations on a class.
 */
public interface StreamRepo {
}
