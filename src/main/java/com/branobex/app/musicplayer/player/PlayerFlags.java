/*
 * Mutable static fields shared across the process record whether the player is fullscreen and
 * whether its controls are locked. They also hold the playing bottom sheet's state, which starts
 * collapsed.
 */
package com.branobex.app.musicplayer.player;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

@SuppressWarnings({"WeakerAccess", "unused"})
public abstract class PlayerFlags {
	public static boolean isPlayerFullscreen=false;
	public static boolean isPlayerLockedControlViews=false;
	public static int playingSheetState=BottomSheetBehavior.STATE_COLLAPSED;
}
