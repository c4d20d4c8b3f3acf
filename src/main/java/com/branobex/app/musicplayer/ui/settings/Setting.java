/*
 * Declares no methods, so implementing it adds only a marker type.
 */
package com.branobex.app.musicplayer.ui.settings;

public interface Setting {

}
