// Stands in for rxdownload4's zlc.season.rxdownload4.request.RequestImpl (not served by any
// registry here), written from the app's callers: its Retrofit interface, streaming the body so a
// large file is never held in memory.
package zlc.season.rxdownload4.request

import io.reactivex.Flowable
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.Streaming
import retrofit2.http.Url

object RequestImpl {
    interface Api {
        @GET
        @Streaming
        fun get(@Url url: String, @HeaderMap headers: Map<String, String>): Flowable<Response<ResponseBody>>
    }
}
