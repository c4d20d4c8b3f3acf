/*
 * Holds a raw HashMap, cachedAdMap, which starts empty for each instance.
 */
package com.branobex.app.musicplayer.ad.unit;

import java.util.HashMap;

public final class InHouseAd {

    public final HashMap cachedAdMap = new HashMap<>();

    public InHouseAd() {
    }
}
