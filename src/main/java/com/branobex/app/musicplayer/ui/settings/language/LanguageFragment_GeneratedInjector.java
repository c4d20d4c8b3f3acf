/*
 * Component type that injects a LanguageFragment; Hilt_LanguageFragment casts its component here.
 */
package com.branobex.app.musicplayer.ui.settings.language;

public interface LanguageFragment_GeneratedInjector {
  void injectLanguageFragment(LanguageFragment languageFragment);
}
