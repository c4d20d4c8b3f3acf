package com.branobex.app.musicplayer.vimusic.compression;

import io.ktor.client.plugins.compression.ContentEncoder;

/**
 * Content encoder using the Brotli compression algorithm.
 */
public final class BrotliEncoder implements ContentEncoder {
   /**
    * A single shared instance; ContentEncoder declares no methods to implement.
    */
   public static final BrotliEncoder INSTANCE = new BrotliEncoder();
}
