/*
 * Holds one shared OkHttp client, built once when the class first loads. It has a 60-second
 * connect timeout and no read or write timeout, since zero disables them.
 */
package com.branobex.app.musicplayer.downloader.rxdownload;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public abstract class DownloadRetrofitKt {
  public static final OkHttpClient okHttpClient;
  static {
    OkHttpClient.Builder builder = new OkHttpClient().newBuilder();
    builder.connectTimeout(60L, TimeUnit.SECONDS);
    builder.readTimeout(0L, TimeUnit.SECONDS);
    builder.writeTimeout(0L, TimeUnit.SECONDS);
    okHttpClient = new OkHttpClient(builder);
  }
}
