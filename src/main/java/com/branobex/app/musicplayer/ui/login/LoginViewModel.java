/*
 * Login view model with no fields or methods of its own.
 */
package com.branobex.app.musicplayer.ui.login;

import androidx.lifecycle.ViewModel;

public final class LoginViewModel extends ViewModel {
}
