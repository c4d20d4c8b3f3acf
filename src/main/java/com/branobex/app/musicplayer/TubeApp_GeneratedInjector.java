/*
 * Single-method injector for TubeApp's fields, implemented by the singleton component.
 */
package com.branobex.app.musicplayer;

/**
 * Implemented by the singleton component; Hilt_TubeApp casts the component to it in onCreate.
 */
public interface TubeApp_GeneratedInjector {
  void injectTubeApp(TubeApp tubeApp);
}
