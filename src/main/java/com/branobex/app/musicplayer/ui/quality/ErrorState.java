/*
 * Represents the error case as one concrete subtype of QualityState.
 */
package com.branobex.app.musicplayer.ui.quality;

public final class ErrorState extends QualityState {
}
