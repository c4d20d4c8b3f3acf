package com.branobex.app.musicplayer.data

sealed class DataState<T> {
    /**
     * Data is typed Any?, not T, so readers must cast it themselves.
     */
    data class Success<T>(val data: Any?) : DataState<T>()
    data class Error<T>(val message: String = "") : DataState<T>()

    companion object
}
