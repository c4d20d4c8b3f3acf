/*
 * Supplies a fixed list of suggestion strings shared across the app.
 */
package com.branobex.app.musicplayer.util;

import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * Global constants available throughout the application.
 */
public abstract class AppConstants {

    /**
     * Raw List type; entries keep the order written here.
     */
    public static final List suggestions =
        CollectionsKt.listOf("Beautiful Things", "Lonely Road", "Love", "I Am Not Okay", "Workout", "Chill Music");
}
