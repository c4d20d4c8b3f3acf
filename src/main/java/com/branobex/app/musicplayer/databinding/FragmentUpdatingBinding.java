package com.branobex.app.musicplayer.databinding;

import androidx.viewbinding.ViewBinding;

/**
 * Declares no view fields, so this binding exposes no child views.
 */
public final class FragmentUpdatingBinding implements ViewBinding {
}
