/*
 * TypeToken subclass that carries the generic type, a List of HomePage, for Gson, since erasure
 * removes it from a plain List class.
 */
package com.branobex.app.musicplayer.data.cache;

import com.google.gson.reflect.TypeToken;
import com.branobex.app.musicplayer.vimusic.Innertube;

import java.util.List;

public final class CachedHomePageType extends TypeToken<List<? extends Innertube.HomePage>> {
}
