/*
 * Component type that onAttach casts to; it declares no injection method.
 */
package com.branobex.app.musicplayer.ui.rate;

public interface RateFragment_GeneratedInjector {
}
