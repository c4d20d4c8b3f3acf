/*
 * Empty marker interface that the guide fragment's base class casts its component to.
 */
package com.branobex.app.musicplayer.ui.guide;

public interface GuideFragment_GeneratedInjector {
}
