package com.branobex.app.musicplayer.ui.signedin;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * Holds the signed-in flag as LiveData; liveSignedIn is the same object as mutableSignedIn, so
 * observers see writes made through either field.
 */
public final class SignedInViewModel extends ViewModel {
	public final MutableLiveData<Boolean> mutableSignedIn = new MutableLiveData<>();
	public final MutableLiveData<Boolean> liveSignedIn = mutableSignedIn;
}
