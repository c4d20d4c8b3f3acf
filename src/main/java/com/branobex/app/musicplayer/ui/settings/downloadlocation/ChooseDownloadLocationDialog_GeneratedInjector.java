/*
 * Declares no methods; Hilt_ChooseDownloadLocationDialog still casts its component to this type.
 */
package com.branobex.app.musicplayer.ui.settings.downloadlocation;

public interface ChooseDownloadLocationDialog_GeneratedInjector {
}
