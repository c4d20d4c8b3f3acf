/*
 * Common abstract parent type for quality states such as ErrorState.
 */
package com.branobex.app.musicplayer.ui.quality;

public abstract class QualityState {
}
