/*
 * Type the component is cast to in Hilt_UpdatingFragment.onAttach; it declares no methods.
 */
package com.branobex.app.musicplayer.ui.settings.update;

public interface UpdatingFragment_GeneratedInjector {
}
