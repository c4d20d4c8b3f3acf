/*
 * Cast target for the component in Hilt_PrivacyPolicyDialog.onAttach; it declares no methods.
 */
package com.branobex.app.musicplayer.ui.settings.privacy;

public interface PrivacyPolicyDialog_GeneratedInjector {
}
