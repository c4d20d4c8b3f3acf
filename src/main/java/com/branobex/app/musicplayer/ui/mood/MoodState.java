/*
 * Abstract class with no members, so it cannot be instantiated directly.
 */
package com.branobex.app.musicplayer.ui.mood;

public abstract class MoodState {
}
