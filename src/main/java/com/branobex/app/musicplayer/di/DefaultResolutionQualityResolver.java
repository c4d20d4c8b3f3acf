/*
 * Gives VideoPlaybackResolver the index of the default resolution by passing the held Context to
 * ListHelper.
 */
package com.branobex.app.musicplayer.di;

import android.content.Context;

import com.branobex.app.musicplayer.player.resolver.VideoPlaybackResolver;
import com.branobex.app.musicplayer.util.ListHelper;

import org.schabi.newpipe.extractor.stream.VideoStream;

import java.util.List;

/**
 * Keeps the Context supplied when the module provides this resolver.
 */
public final class DefaultResolutionQualityResolver
    implements VideoPlaybackResolver.QualityResolver {
  /**
   * Public and final: it is set once in the constructor and read on every lookup.
   */
  public final Context $context;

  public DefaultResolutionQualityResolver(Context context) {
    this.$context = context;
  }

  @Override
  public int getDefaultResolutionIndex(List<VideoStream> sortedVideos) {
    // The returned index points into sortedVideos exactly as the caller passed it.
    return ListHelper.getDefaultResolutionIndex($context, sortedVideos);
  }
}
