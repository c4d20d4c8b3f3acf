/*
 * Carries the required boolean isOnline navigation argument for the search wrapper screen, read
 * from a Bundle and compared by value.
 */
package com.branobex.app.musicplayer.ui.search;

import android.os.Bundle;

import androidx.navigation.NavArgs;

public final class SearchWrapperFragmentArgs implements NavArgs {
    public final boolean isOnline;

    public SearchWrapperFragmentArgs(boolean isOnline) {
        this.isOnline = isOnline;
    }

    public static final SearchWrapperFragmentArgs fromBundle(Bundle bundle) {
        boolean isOnline;
        // The bundle gets this class's loader before it is read, so it can unparcel its contents
        // with the app's classes.
        bundle.setClassLoader(SearchWrapperFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("isOnline")) {
            isOnline = bundle.getBoolean("isOnline");
            return new SearchWrapperFragmentArgs(isOnline);
        }
        // Reached only when the key is absent, for example with an empty bundle; a bundle that
        // holds isOnline=false still passes and yields false.
        throw new IllegalArgumentException("Required argument \"isOnline\" is missing and does not have an android:defaultValue");
    }

    public int hashCode() {
        // Only isOnline takes part, matching equals: true hashes to 1231 and false to 1237.
        return Boolean.hashCode(this.isOnline);
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SearchWrapperFragmentArgs)) {
            return false;
        }
        SearchWrapperFragmentArgs that = (SearchWrapperFragmentArgs) other;
        return this.isOnline == that.isOnline;
    }

    public String toString() {
        return "SearchWrapperFragmentArgs(isOnline=" + this.isOnline + ')';
    }
}
