/*
 * Navigation arguments for the create-playlist dialog, holding one int id read from a Bundle, with
 * value-based equality.
 */
package com.branobex.app.musicplayer.ui.playlist;

import android.os.Bundle;

import androidx.navigation.NavArgs;

public final class CreatePlaylistDialogArgs implements NavArgs {
    public final int playlistId;

    public CreatePlaylistDialogArgs(int playlistId) {
        this.playlistId = playlistId;
    }

    public static final CreatePlaylistDialogArgs fromBundle(Bundle bundle) {
        // Sets the class loader before any read, so values stored in the bundle can be unpacked.
        bundle.setClassLoader(CreatePlaylistDialogArgs.class.getClassLoader());
        // Only a missing key is rejected; any int is accepted, including 0 and negatives.
        if (!bundle.containsKey("playlistId")) {
            throw new IllegalArgumentException("Required argument \"playlistId\" is missing and does not have an android:defaultValue");
        }
        int playlistId = bundle.getInt("playlistId");
        return new CreatePlaylistDialogArgs(playlistId);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CreatePlaylistDialogArgs)) {
            return false;
        }
        // Equality depends only on playlistId, matching hashCode below.
        return this.playlistId == ((CreatePlaylistDialogArgs) other).playlistId;
    }

    @Override
    public final int hashCode() {
        // The id itself serves as the hash, so equal ids always give equal hashes.
        return this.playlistId;
    }

    @Override
    public final String toString() {
        // For id 7 this yields "CreatePlaylistDialogArgs(playlistId=7)".
        StringBuilder sb = new StringBuilder("CreatePlaylistDialogArgs(playlistId=");
        return sb.append(this.playlistId).append(")").toString();
    }
}
