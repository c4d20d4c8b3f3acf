/*
 * Abstract base type for home screen states, with no members of its own.
 */
package com.branobex.app.musicplayer.ui.home;

public abstract class HomeState {

}
