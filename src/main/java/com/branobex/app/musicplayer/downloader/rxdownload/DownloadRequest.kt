/*
 * Supplies RxDownload's HTTP layer: one Retrofit API, built when the object is first used, sends
 * every GET with the headers it is given through a shared OkHttp client, with RxJava calls
 * subscribed on the io scheduler.
 */
package com.branobex.app.musicplayer.downloader.rxdownload

import io.reactivex.Flowable
import io.reactivex.schedulers.Schedulers

import okhttp3.ResponseBody

import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

import zlc.season.rxdownload4.request.Request
import zlc.season.rxdownload4.request.RequestImpl

object DownloadRequest : Request {

    // Requests pass full URLs, so the base URL only has to be valid
    val api: RequestImpl.Api = Retrofit.Builder().apply {
        baseUrl("https://download.example/")
        client(DownloadRetrofitKt.okHttpClient)
        addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
        addConverterFactory(GsonConverterFactory.create())
    }.build().create(RequestImpl.Api::class.java)

    /**
     * Returns the raw response so RxDownload can read the headers and stream the body itself.
     */
    override fun get(url: String, headers: Map<String, String>): Flowable<Response<ResponseBody>> {
        return api.get(url, headers)
    }
}
