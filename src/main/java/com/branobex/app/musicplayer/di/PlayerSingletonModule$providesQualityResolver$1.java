package com.branobex.app.musicplayer.di;

import android.content.Context;

import com.branobex.app.musicplayer.player.resolver.VideoPlaybackResolver;

/**
 * Keeps the Context supplied when the module provides this resolver.
 */
public final class PlayerSingletonModule$providesQualityResolver$1
    implements VideoPlaybackResolver.QualityResolver {
  public final Context $context;

  public PlayerSingletonModule$providesQualityResolver$1(Context context) {
    this.$context = context;
  }
}
