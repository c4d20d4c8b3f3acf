/*
 * Plugs Brotli decompression into Ktor's content-encoding handling under the name "br". Decoding
 * turns the incoming channel into a blocking InputStream, wraps it in a Brotli decoder, and turns
 * the result back into a channel that is read on the IO dispatcher with pooled byte arrays.
 * Encoding is refused.
 */
package com.branobex.app.musicplayer.vimusic.compression;

import io.ktor.client.plugins.compression.ContentEncoder;
import io.ktor.utils.io.ByteReadChannel;
import io.ktor.utils.io.jvm.javaio.BlockingKt;
import io.ktor.utils.io.jvm.javaio.ReadingKt;
import io.ktor.utils.io.pool.ByteArrayPoolKt;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;

import org.brotli.dec.BrotliInputStream;

/**
 * Content encoder using the Brotli compression algorithm.
 */
public final class BrotliEncoder implements ContentEncoder {
   /**
    * A single shared instance, registered with ContentEncoding's customEncoder.
    */
   public static final BrotliEncoder INSTANCE = new BrotliEncoder();

   /**
    * Private so that INSTANCE stays the only instance.
    */
   private BrotliEncoder() {
   }

   @Override
   public String getName() {
      // Matches the Content-Encoding token for Brotli.
      return "br";
   }

   /**
    * Only decoding is served: the client never sends Brotli-compressed bodies.
    */
   @Override
   public ByteReadChannel encode(CoroutineScope scope, ByteReadChannel source) {
      throw new UnsupportedOperationException("Brotli encoding is not supported");
   }

   @Override
   public ByteReadChannel decode(CoroutineScope scope, ByteReadChannel source) {
      InputStream compressed = BlockingKt.toInputStream(source, null);
      try {
         // The decoder constructor may throw IOException, which is rethrown unchecked because
         // decode declares no checked exceptions.
         return ReadingKt.toByteReadChannelWithArrayPool(new BrotliInputStream(compressed),
                 Dispatchers.getIO(), ByteArrayPoolKt.getByteArrayPool());
      } catch (IOException e) {
         throw new UncheckedIOException(e);
      }
   }
}
