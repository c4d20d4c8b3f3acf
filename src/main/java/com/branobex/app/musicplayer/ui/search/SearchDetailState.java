package com.branobex.app.musicplayer.ui.search;

// Define các state
public abstract class SearchDetailState {
}
