/*
 * Component type that injects a SettingsFragment; Hilt_SettingsFragment casts its component here
 * on attach.
 */
package com.branobex.app.musicplayer.ui.settings;

public interface SettingsFragment_GeneratedInjector {
  void injectSettingsFragment(SettingsFragment settingsFragment);
}
