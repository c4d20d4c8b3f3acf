package com.branobex.app.musicplayer.model.db

/** A browser cookie as the WebView stores it; expiry is the WebView's expires_utc value. */
data class Cookie(
    val domain: String,
    val name: String,
    val value: String,
    val path: String,
    val secure: Boolean,
    val expiry: Long,
)
