/*
 * Runs the NewPipe extractor's HTTP requests on one OkHttp client. It copies the method, body, URL
 * and headers across and reads each response fully into a string. The shared instance sits in a
 * public static field that getInstance only reads, so it is null until something assigns it.
 */
package com.branobex.app.musicplayer.extractor.utils;

import org.schabi.newpipe.extractor.downloader.Downloader;
import org.schabi.newpipe.extractor.downloader.Request;
import org.schabi.newpipe.extractor.downloader.Response;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * The NewPipe extractor's HTTP client, on OkHttp. TubeApp makes the one instance and hands it to
 * NewPipe.init; the quality screens use it to ask streams' sizes.
 */
public final class DownloaderImpl extends Downloader {
    public static DownloaderImpl instance;

    private final OkHttpClient client;

    public DownloaderImpl(OkHttpClient.Builder builder) {
        // The 30-second read timeout is added on top of whatever settings the passed builder
        // already carries.
        client = builder.readTimeout(30, TimeUnit.SECONDS).build();
    }

    public static DownloaderImpl getInstance() {
        return instance;
    }

    /** The Content-Length the server gives for a HEAD of the url; throws when it gives none. */
    public long getContentLength(String url) throws IOException {
        String length = head(url).getHeader("Content-Length");
        if (length == null) throw new IOException("No Content-Length for " + url);
        // A header value that is not a number makes parseLong throw NumberFormatException.
        return Long.parseLong(length);
    }

    @Override
    public Response execute(Request request) throws IOException {
        byte[] data = request.dataToSend();
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder()
                .method(request.httpMethod(), data == null ? null : RequestBody.create(data))
                .url(request.url());
        for (Map.Entry<String, List<String>> header : request.headers().entrySet()) {
            // Removing the header first lets the request's values replace any builder defaults.
            // Adding each value separately keeps repeated headers intact.
            builder.removeHeader(header.getKey());
            for (String value : header.getValue()) builder.addHeader(header.getKey(), value);
        }
        // The body is read before try-with-resources closes the response. The reported URL is the
        // final one, after any redirects OkHttp followed.
        try (okhttp3.Response response = client.newCall(builder.build()).execute()) {
            ResponseBody body = response.body();
            return new Response(response.code(), response.message(), response.headers().toMultimap(),
                    body == null ? null : body.string(), response.request().url().toString());
        }
    }
}
