/*
 * Marker interface with no methods; Hilt_LoginFragment casts its component to it.
 */
package com.branobex.app.musicplayer.ui.login;

public interface LoginFragment_GeneratedInjector {
}
