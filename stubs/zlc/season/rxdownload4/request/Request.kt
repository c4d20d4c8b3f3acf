// Stands in for rxdownload4's zlc.season.rxdownload4.request.Request (not served by any registry
// here), written from the app's callers: one GET of a full URL with headers, answered unbuffered.
package zlc.season.rxdownload4.request

import io.reactivex.Flowable
import okhttp3.ResponseBody
import retrofit2.Response

interface Request {
    fun get(url: String, headers: Map<String, String>): Flowable<Response<ResponseBody>>
}
