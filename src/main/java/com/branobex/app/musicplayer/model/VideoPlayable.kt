package com.branobex.app.musicplayer.model

/** Marks the list items that can be played as a video. */
interface VideoPlayable
