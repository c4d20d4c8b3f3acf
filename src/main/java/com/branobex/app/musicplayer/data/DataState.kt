/*
 * Outcome wrapper: `Success` carries data; `Error` carries an optional message.
 */
package com.branobex.app.musicplayer.data

sealed class DataState<T> {
    data class Success<T>(val data: T) : DataState<T>()
    data class Error<T>(val message: String = "") : DataState<T>()

    companion object
}
