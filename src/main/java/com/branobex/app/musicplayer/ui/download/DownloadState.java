/*
 * An empty abstract base type for download states, with no members.
 */
package com.branobex.app.musicplayer.ui.download;

public abstract class DownloadState{}
