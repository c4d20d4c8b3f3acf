/*
 * A lifecycle Observer whose onChanged dispatches on classId to one of fourteen callbacks. Each
 * callback casts the emitted value and the owner to the pair of types it expects. The branches
 * cover ad state for the session cap and the browser ad view, and player state for two gesture
 * listeners. They also handle tags for the lyrics editor, quality state for the play-quality
 * dialog, palette changes for the queue, related streams, refreshed offline search caches and the
 * sleep-timer countdown. Owner and id are final, so each instance serves one owner with one
 * callback for its lifetime.
 */
package com.branobex.app.musicplayer.ad;

import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.lifecycle.Observer;
import androidx.palette.graphics.Palette;

import com.chad.library.adapter4.BaseQuickAdapter;
import com.branobex.android.app.musicplayer.R;
import com.branobex.app.musicplayer.ad.ui.BrowserAdView;
import com.branobex.app.musicplayer.adapter.QueueAdapter;
import com.branobex.app.musicplayer.ext.AnimationType;
import com.branobex.app.musicplayer.ext.ContextExtKt;
import com.branobex.app.musicplayer.ext.LogExtKt;
import com.branobex.app.musicplayer.ext.StreamInfoItemExtKt;
import com.branobex.app.musicplayer.ext.StringExtKt;
import com.branobex.app.musicplayer.ext.ViewExtKt;
import com.branobex.app.musicplayer.model.StreamSizeWrapper;
import com.branobex.app.musicplayer.model.db.TagEntity;
import com.branobex.app.musicplayer.player.PlayerState;
import com.branobex.app.musicplayer.player.gesture.MusicVideoGestureListener;
import com.branobex.app.musicplayer.player.gesture.ShowPlayButtonsAction;
import com.branobex.app.musicplayer.player.gesture.VideoGestureListener;
import com.branobex.app.musicplayer.player.mediaitem.MediaItemTag;
import com.branobex.app.musicplayer.player.views.VideoControlsView;
import com.branobex.app.musicplayer.player.views.VideoPlayerView;
import com.branobex.app.musicplayer.ui.lyrics.EditLyricsFragment;
import com.branobex.app.musicplayer.ui.quality.ContentState;
import com.branobex.app.musicplayer.ui.quality.LoadingState;
import com.branobex.app.musicplayer.ui.quality.PlayQualityDialog;
import com.branobex.app.musicplayer.ui.quality.QualityState;
import com.branobex.app.musicplayer.ui.queue.QueueFragment;
import com.branobex.app.musicplayer.ui.related.RelatedFragment;
import com.branobex.app.musicplayer.ui.search.offline.SearchOfflineAlbumsViewModel;
import com.branobex.app.musicplayer.ui.search.offline.SearchOfflineArtistsViewModel;
import com.branobex.app.musicplayer.ui.search.offline.SearchOfflineGenresViewModel;
import com.branobex.app.musicplayer.ui.search.offline.SearchOfflineSongsViewModel;
import com.branobex.app.musicplayer.ui.search.offline.SearchOfflineVideosViewModel;
import com.branobex.app.musicplayer.ui.sleeptimer.SleepTimerDialog;
import com.branobex.app.musicplayer.util.ErrorUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import kotlin.text.StringsKt;

import org.schabi.newpipe.extractor.stream.StreamInfo;
import org.schabi.newpipe.extractor.stream.StreamInfoItem;

/**
 * Observer shared by several screens; classId selects the callback that runs for the owner.
 */
public final class SharedObserver implements Observer {
    /**
     * Each value 0 to 12 selects its own branch, and any other value falls to the sleep-timer
     * branch. The owner must be the type that branch casts to, or onChanged throws
     * ClassCastException.
     */
    public final int classId;
    /**
     * The receiver of the selected callback: a cap, view, listener, fragment, dialog or view
     * model, depending on classId. It is held by a strong reference for as long as this observer
     * is referenced.
     */
    public final Object owner;

    public SharedObserver(Object owner, int classId) {
        this.classId = classId;
        this.owner = owner;
    }

    /**
     * The Observer is raw, so the value arrives as Object. A value of the wrong type for the id
     * throws ClassCastException at its cast, just as a wrong owner does.
     */
    @Override
    public final void onChanged(Object obj) {
        // Every case ends in return, so no branch falls through into the next.
        switch (classId) {
            // This does the same as observeAdDisplayStatus in UserSessionCap: a hidden ad restarts
            // the session at full length.
            case 0: {
                AdState state = (AdState) obj;
                UserSessionCap cap = (UserSessionCap) owner;
                // Every other state, AdDisplayed included, leaves the session timer as it is.
                if (state.equals(AdHidden.INSTANCE)) {
                    cap.reset(UserSessionCap.getMaxSessionDurationMillis());
                }
                return;
            }
            // Passes the value to the observer the view exposes; this branch adds no handling of
            // its own.
            case 1:
                ((BrowserAdView) owner).getObserveAdState().onChanged((AdState) obj);
                return;
            case 2: {
                PlayerState state = (PlayerState) obj;
                MusicVideoGestureListener listener = (MusicVideoGestureListener) owner;
                // This switches on the PlayerState ordinal, so reordering the enum constants
                // changes which branch runs.
                switch (state.ordinal()) {
                    case 2:
                        // Only the overlay for the current screen mode is hidden, with both delays
                        // zero.
                        if (listener.isFullScreen()) {
                            listener.getVideoHeaderFullScreenOverlayView().hideControls(0L, 0L);
                        } else {
                            listener.getVideoHeaderNonFullscreenOverlayView().hideControls(0L, 0L);
                        }
                        break;
                    // Two ordinals share the pause handling. Every ordinal not listed leaves the
                    // overlays untouched.
                    case 4:
                    case 7:
                        listener.onPaused();
                        break;
                    default:
                        break;
                }
                return;
            }
            case 3: {
                PlayerState state = (PlayerState) obj;
                VideoGestureListener listener = (VideoGestureListener) owner;
                // Both views are fetched once before the switch; the cases only toggle their
                // visibility and animations.
                VideoControlsView videoControlsView = listener.getVideoControlsView();
                VideoPlayerView videoPlayerView = listener.getVideoPlayerView();
                // This switches on the PlayerState ordinal like the branch above, so the same enum
                // ordering applies.
                switch (state.ordinal()) {
                    case 1:
                        videoPlayerView.getTubeBuffering().setVisibility(View.VISIBLE);
                        // The play/pause button is hidden while the spinner shows. Case 2 sets its
                        // pause icon and animates it.
                        videoControlsView.getExoPlayPause().setVisibility(View.GONE);
                        // The artwork is shown while buffering only when the item differs from the
                        // last one played.
                        if (!listener.getTubePlayer().isLatestPlayingItemTheSame) {
                            videoPlayerView.getTubeArtwork().setVisibility(View.VISIBLE);
                        }
                        break;
                    case 2:
                        videoPlayerView.getTubeBuffering().setVisibility(View.GONE);
                        videoPlayerView.getTubeArtwork().setVisibility(View.GONE);
                        videoControlsView.getExoPlayPause().setImageResource(R.drawable.exo_styled_controls_pause);
                        ViewExtKt.animate(videoControlsView.getExoPlayPause(), false, 80L,
                                AnimationType.SCALE_AND_ALPHA, 0L,
                                new ShowPlayButtonsAction(listener, 1));
                        // Called with 300 and 2000 ms, not the zeros the overlay branch above
                        // passes.
                        videoControlsView.hideControls(300L, 2000L);
                        break;
                    case 3:
                        // Same as case 1, but the artwork keeps whatever visibility it already
                        // had.
                        videoPlayerView.getTubeBuffering().setVisibility(View.VISIBLE);
                        videoControlsView.getExoPlayPause().setVisibility(View.GONE);
                        break;
                    case 4:
                        listener.onPaused();
                        break;
                    case 5:
                        // Only animates the play buttons, with 100 ms and false; spinner and
                        // artwork are left alone.
                        videoControlsView.animatePlayButtons(100L, false);
                        break;
                    case 7:
                        // Hides the spinner before pausing, while case 4 only calls onPaused.
                        videoPlayerView.getTubeBuffering().setVisibility(View.GONE);
                        listener.onPaused();
                        break;
                    default:
                        break;
                }
                return;
            }
            case 4: {
                List<TagEntity> tags = (List<TagEntity>) obj;
                EditLyricsFragment fragment = (EditLyricsFragment) owner;
                // tag saved for the current url or media id
                TagEntity found = null;
                // The first tag whose url matches, or whose media id matches the one derived from
                // the argument, wins.
                for (TagEntity entity : tags) {
                    String urlOrMediaId = fragment.getArgs().getUrlOrMediaId();
                    if (urlOrMediaId.equals(entity.getUrl())
                            || Objects.equals(StringExtKt.getMediaId(urlOrMediaId), entity.getMediaId())) {
                        found = entity;
                        break;
                    }
                }
                // If no tag matches, the list is empty, or the match has null lyrics, the field is
                // cleared rather than left holding old text.
                String lyrics = "";
                if (found != null && found.getLyrics() != null) {
                    lyrics = found.getLyrics();
                }
                fragment.getBinding().edtLyrics.setText(lyrics);
                return;
            }
            case 5: {
                QualityState state = (QualityState) obj;
                PlayQualityDialog dialog = (PlayQualityDialog) owner;
                // nothing to show while loading or on error
                if (!state.equals(LoadingState.INSTANCE) && state instanceof ContentState) {
                    ContentState contentState = (ContentState) state;
                    // Clearing the state view first removes any loading or empty view before the
                    // new list is shown.
                    dialog.getPlayQualityAdapter().setStateView(null);
                    BaseQuickAdapter playQualityAdapter = dialog.getPlayQualityAdapter();
                    ArrayList<String> resolutions = new ArrayList<>();
                    // One entry is added per wrapper, so positions line up with
                    // streamSizeWrappers. Wrappers that are not VideoCombineAudio get an empty
                    // string.
                    for (StreamSizeWrapper wrapper : (Iterable<StreamSizeWrapper>) contentState.getStreamSizeWrappers()) {
                        // A VideoCombineAudio with resolution r, followed by any other wrapper,
                        // gives [r, ""].
                        resolutions.add(wrapper instanceof StreamSizeWrapper.VideoCombineAudio
                                ? ((StreamSizeWrapper.VideoCombineAudio) wrapper).getVideoStream().getResolution() : "");
                    }
                    // A fresh list is submitted on every ContentState, even when the content has
                    // not changed.
                    playQualityAdapter.submitList(resolutions);
                }
                return;
            }
            case 6: {
                Palette palette = (Palette) obj;
                QueueFragment fragment = (QueueFragment) owner;
                QueueAdapter queueAdapter = fragment.getQueueAdapter();
                Palette.Swatch darkMutedSwatch = palette.getDarkMutedSwatch();
                int currentIndex = queueAdapter.getTubePlayer().getCurrentIndex();
                // An index of -1 means there is no current item, so nothing is redrawn and
                // playingIndex keeps its old value.
                if (currentIndex != -1) {
                    // notifyItemChanged(3) rebinds only row 3. playingIndex is set after the
                    // rebind is requested.
                    queueAdapter.notifyItemChanged(currentIndex);
                    // Records whether this callback ran on the main thread.
                    LogExtKt.logD("QueueAdapter",
                            "notify item new playing change: " + currentIndex + " | main thread =  "
                            + (Looper.myLooper() == Looper.getMainLooper()));
                    queueAdapter.setPlayingIndex(currentIndex);
                }
                return;
            }
            case 7: {
                MediaItemTag tag = (MediaItemTag) obj;
                RelatedFragment fragment = (RelatedFragment) owner;
                // orElse(null) turns an empty optional into null, which falls to the empty-list
                // path below.
                StreamInfo info = (StreamInfo) tag.getMaybeStreamInfo().orElse(null);
                if (info != null && !info.getRelatedItems().isEmpty()) {
                    fragment.getRelatedAdapter().setStateView(null);
                    BaseQuickAdapter relatedAdapter = fragment.getRelatedAdapter();
                    ArrayList<StreamInfoItem> streamInfoItems = new ArrayList<>();
                    for (Object item : info.getRelatedItems()) {
                        // Related items that are not StreamInfoItem are dropped. The log below
                        // counts them before this filtering.
                        if (item instanceof StreamInfoItem) {
                            streamInfoItems.add((StreamInfoItem) item);
                        }
                    }
                    // Items are converted in order, so the adapter keeps the related order, minus
                    // the dropped entries.
                    ArrayList streamItems = new ArrayList<>(streamInfoItems.size());
                    for (StreamInfoItem item : streamInfoItems) {
                        streamItems.add(StreamInfoItemExtKt.toStreamItem(item));
                    }
                    relatedAdapter.submitList(streamItems);
                    LogExtKt.logD("RelatedFragment", "show related size: " + info.getRelatedItems().size());
                    return;
                }
                // With no stream info or no related items, the list is cleared. The empty view is
                // inflated only when no state view is set, so repeated emissions reuse it.
                fragment.getRelatedAdapter().submitList(null);
                if (fragment.getRelatedAdapter().getStateView() == null) {
                    LayoutInflater layoutInflater = fragment.getLayoutInflater();
                    FrameLayout view = ErrorUtils.getView(layoutInflater, R.string.empty_error_title,
                            R.string.empty_error_message, 0, true);
                    fragment.getRelatedAdapter().setStateView(view);
                    LogExtKt.logD("RelatedFragment", "show empty view");
                }
                return;
            }
            case 8: {
                List list = (List) obj;
                SearchOfflineAlbumsViewModel model = (SearchOfflineAlbumsViewModel) owner;
                ArrayList allAlbums = model.allAlbums;
                // The cache is replaced in place, and the current query is run again so the
                // results reflect the new data.
                allAlbums.clear();
                // The same ArrayList object is kept, so anything already holding model.allAlbums
                // sees the new contents.
                allAlbums.addAll(list);
                // The query is passed as it is, blank included.
                model.search(model.getCurrentQuery());
                return;
            }
            case 9: {
                List list = (List) obj;
                SearchOfflineArtistsViewModel model = (SearchOfflineArtistsViewModel) owner;
                ArrayList allArtists = model.allArtists;
                allArtists.clear();
                allArtists.addAll(list);
                // Same refresh as albums: the query is run again whatever its value.
                model.search(model.getCurrentQuery());
                return;
            }
            case 10: {
                List list = (List) obj;
                SearchOfflineGenresViewModel model = (SearchOfflineGenresViewModel) owner;
                ArrayList allGenres = model.allGenres;
                allGenres.clear();
                allGenres.addAll(list);
                // Unlike the other search models, genres are searched again only when the query is
                // not blank.
                if (!StringsKt.isBlank(model.getCurrentQuery())) {
                    model.search(model.getCurrentQuery());
                }
                return;
            }
            case 11: {
                List list = (List) obj;
                SearchOfflineSongsViewModel model = (SearchOfflineSongsViewModel) owner;
                // Songs are reached through a getter rather than a field, but the list is cleared
                // and refilled in the same way.
                ArrayList allSongs = model.getAllSongs();
                allSongs.clear();
                allSongs.addAll(list);
                model.search(model.getCurrentQuery());
                return;
            }
            case 12: {
                List list = (List) obj;
                SearchOfflineVideosViewModel model = (SearchOfflineVideosViewModel) owner;
                ArrayList allVideos = model.allVideos;
                allVideos.clear();
                allVideos.addAll(list);
                model.search(model.getCurrentQuery());
                return;
            }
            default: {
                // Unboxing requires a non-null Long; a null value throws NullPointerException.
                long remainingMillis = (Long) obj;
                SleepTimerDialog dialog = (SleepTimerDialog) owner;
                // -1 means no timer is running
                if (remainingMillis == -1L) {
                    // A value of -1 switches the dialog to its stopped layout and leaves the
                    // remaining-time text as it was.
                    dialog.setupUIByTimerState(false);
                } else {
                    // The running layout is set up before the text is written. For example, 90000
                    // ms is passed to formatDuration and shown as the time left.
                    dialog.setupUIByTimerState(true);
                    dialog.getBinding().tvTimerRemaining.setText(ContextExtKt.formatDuration(remainingMillis));
                }
                return;
            }
        }
    }
}
