/*
 * Decodes a fixed Brotli body with the client's shared BrotliEncoder, then checks the encoding
 * name it is registered under and the exact JSON text that comes out.
 */
package com.branobex.app.musicplayer.vimusic.compression

import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.core.readText
import io.ktor.utils.io.readRemaining
import java.util.Base64
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Innertube answers sent with Content-Encoding "br" are decoded by the encoder the client registers. */
@RunWith(RobolectricTestRunner::class)
class BrotliEncoderTest {
    @Test
    fun decodesABrotliAnswer() = runBlocking {
        // {"responseContext":{"visitorData":"abc"}} compressed by Debian's brotli 1.0.9
        val compressed = Base64.getDecoder().decode("DxSAeyJyZXNwb25zZUNvbnRleHQiOnsidmlzaXRvckRhdGEiOiJhYmMifX0D")
        // The channel that decode returns is read to its end before the comparison, so a stream
        // cut short fails the text check below.
        val text = with(BrotliEncoder.INSTANCE) { decode(ByteReadChannel(compressed)) }.readRemaining().readText()
        assertEquals("br", BrotliEncoder.INSTANCE.name)
        assertEquals("{\"responseContext\":{\"visitorData\":\"abc\"}}", text)
    }
}
