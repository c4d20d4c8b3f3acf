/*
 * Search detail state carrying a list of content as a raw list.
 */
package com.branobex.app.musicplayer.ui.search;

import java.util.ArrayList;
import java.util.List;

public final class ContentState extends SearchDetailState {
    public final List data;

    public ContentState(ArrayList data) {
        this.data = data;
    }
}
