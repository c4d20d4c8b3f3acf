// Stand-in for NewPipe Extractor's org.schabi.newpipe.extractor.downloader.Downloader: the app gives
// one (its DownloaderImpl) to NewPipe.init, and every request of the extractor goes through it.
package org.schabi.newpipe.extractor.downloader;

import java.io.IOException;
import java.util.List;
import java.util.Map;

public abstract class Downloader {
    public Response get(String url) throws IOException {
        return execute(new Request("GET", url, null, null));
    }

    public Response head(String url) throws IOException {
        return execute(new Request("HEAD", url, null, null));
    }

    public Response post(String url, Map<String, List<String>> headers, byte[] dataToSend) throws IOException {
        return execute(new Request("POST", url, headers, dataToSend));
    }

    /**
     * Declares only IOException, whereas the extractor's execute also declares ReCaptchaException.
     */
    public abstract Response execute(Request request) throws IOException;
}
