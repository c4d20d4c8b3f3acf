/*
 * Hilt entry point that the component is cast to, so it can inject an ExitAdFragment.
 */
package com.branobex.app.musicplayer.ad.ui;

public interface ExitAdFragment_GeneratedInjector {
    void injectExitAdFragment(ExitAdFragment exitAdFragment);
}
