/*
 * Declares no methods; Hilt_FeedbackFragment casts its component to this type on attach.
 */
package com.branobex.app.musicplayer.ui.settings.feedback;

public interface FeedbackFragment_GeneratedInjector {
}
