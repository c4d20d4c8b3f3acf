package com.branobex.app.musicplayer.ytdlp

import java.util.Collections

object YtDlp {

    @JvmField
    val callbacks = Collections.synchronizedCollection(mutableListOf<((Float, Long, String) -> Unit)?>())

}
