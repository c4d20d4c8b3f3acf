package com.branobex.app.musicplayer.ui.signedin;

public interface SignedInFragment_GeneratedInjector {
  /**
   * Fills the fragment's injected members from the component; called once from
   * Hilt_SignedInFragment.onAttach.
   */
  void injectSignedInFragment(SignedInFragment signedInFragment);
}
