/*
 * Abstract Parcelable base with no members; concrete subclasses supply the parceling.
 */
package com.branobex.app.musicplayer.ui.more;

import android.os.Parcelable;

public abstract class MoreExtra implements Parcelable {
}
