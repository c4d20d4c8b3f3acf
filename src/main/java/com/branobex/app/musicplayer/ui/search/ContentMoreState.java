/*
 * Search detail state carrying a further batch of results as a raw list.
 */
package com.branobex.app.musicplayer.ui.search;

import java.util.ArrayList;
import java.util.List;

public final class ContentMoreState extends SearchDetailState {
    public final List data;

    public ContentMoreState(ArrayList data) {
        this.data = data;
    }
}
