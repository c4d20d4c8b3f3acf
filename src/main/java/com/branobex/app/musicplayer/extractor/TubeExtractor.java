package com.branobex.app.musicplayer.extractor;

/**
 * Declares no members, so implementing it adds no methods to satisfy.
 */
public interface TubeExtractor {
}
