/*
 * Injection contract that Hilt_MoreMenuDialog casts its component to when attaching.
 */
package com.branobex.app.musicplayer.ui.more;

public interface MoreMenuDialog_GeneratedInjector {
    void injectMoreMenuDialog(MoreMenuDialog moreMenuDialog);
}
