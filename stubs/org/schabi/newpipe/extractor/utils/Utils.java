// Stand-in for NewPipe Extractor's org.schabi.newpipe.extractor.utils.Utils (the member the app calls).
package org.schabi.newpipe.extractor.utils;

public final class Utils {
    private Utils() {
    }

    public static boolean isNullOrEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
