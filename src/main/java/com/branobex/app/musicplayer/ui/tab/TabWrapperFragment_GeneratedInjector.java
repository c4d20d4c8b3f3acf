/*
 * Marker interface with no methods; Hilt_TabWrapperFragment only checks its component against it.
 */
package com.branobex.app.musicplayer.ui.tab;

public interface TabWrapperFragment_GeneratedInjector {
}
