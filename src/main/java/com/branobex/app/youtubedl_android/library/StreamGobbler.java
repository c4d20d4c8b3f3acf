/*
 * Drains an input stream on its own thread, decoding it as UTF-8 and appending each char to a
 * shared StringBuffer. StringBuffer's synchronized methods let another thread read it while this
 * thread appends.
 */
package com.branobex.app.youtubedl_android.library;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

public final class StreamGobbler extends Thread {
    public final StringBuffer buffer;
    public final InputStream stream;

    public StreamGobbler(StringBuffer buffer, InputStream stream) {
        this.buffer = buffer;
        this.stream = stream;
        // Reading begins as soon as the object is built, so callers must not call start again,
        // which would throw IllegalThreadStateException.
        this.start();
    }

    @Override
    public final void run() {
        try {
            Reader in = new InputStreamReader(this.stream, StandardCharsets.UTF_8);

            while(true) {
                int code = in.read();
                // -1 marks the end of the stream and ends the thread.
                if (code == -1) {
                    return;
                }

                buffer.append((char) code);
            }
        } catch (IOException e) {
        }
    }
}
