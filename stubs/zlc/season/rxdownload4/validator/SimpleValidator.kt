// Stands in for rxdownload4's zlc.season.rxdownload4.validator (Validator, SimpleValidator; not
// served by any registry here), written from the app's callers: a file already on disk with the
// size the server announces counts as downloaded.
package zlc.season.rxdownload4.validator

import java.io.File
import okhttp3.ResponseBody
import retrofit2.Response
import zlc.season.rxdownload4.utils.totalSize

interface Validator {
    fun validate(file: File, response: Response<ResponseBody>): Boolean
}

object SimpleValidator : Validator {
    override fun validate(file: File, response: Response<ResponseBody>): Boolean =
        file.exists() && file.length() == response.totalSize()
}
