/*
 * Lets one class serve as several no-argument callbacks. The constructor fixes classId, and every
 * invoke switches on it, doing any side work before returning. The result is typed Object, so each
 * caller casts it to what its case returns.
 */
package com.branobex.app.musicplayer.ytdlp;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.MutableLiveData;

import com.branobex.app.musicplayer.util.AppPermissionUtils;
import com.branobex.app.musicplayer.vimusic.Innertube;
import com.branobex.app.musicplayer.vimusic.models.NavigationEndpoint;


import kotlin.Unit;
import kotlin.jvm.functions.Function0;


/**
 * One Function0 whose result depends on classId: 0 sets up the yt-dlp runtime, 1 gives a
 * main-thread Handler, 7 an empty MutableLiveData, 9 and every other value a sealed-class
 * serializer.
 */
public final class SharedSupplier implements Function0 {
    /**
     * Set once in the constructor and final, so an instance always takes the same branch.
     */
    public final int classId;

    public SharedSupplier(int classId) {
        this.classId = classId;
    }

    @Override
    public final Object invoke() {
        switch (this.classId) {
            // This branch calls initialize on every invoke; whether a repeat call redoes work is
            // up to YtDlp.
            case 0:
                // One-time setup of the bundled python / yt-dlp runtime, then FFmpeg
                YtDlp.INSTANCE.initialize();
                return Unit.INSTANCE;
            // A new Handler is made on every call, as is a new MutableLiveData in case 7, so a
            // caller needing one shared object must keep the first.
            case 1:
                // Work posted to this Handler runs on the UI thread.
                return new Handler(Looper.getMainLooper());
            // Cases 2 and 6 do no work and just return Unit.
            case 2:
                return Unit.INSTANCE;
            // 3 to 6 read a shrinker-made static field ($r8$clinit, $$delegatedProperties) of
            // MusicVideoGestureListener, VideoGestureListener, PlayerFastSeekOverlay and
            // DownloadFragment before returning; a source build has no such fields.
            case 3:
            // Cases 3 and 4 both return the Integer 10, boxed as an Object, and case 5 returns a
            // boxed 0.
            case 4:
                return 10;
            case 5:
                return 0;
            case 6:
                return Unit.INSTANCE;
            case 7:
                return new MutableLiveData<>();
            case 8: {
                // Reading this static array makes AppPermissionUtils load and initialize before
                // Unit is returned.
                String[] readVideosPermission = AppPermissionUtils.INSTANCE.getReadVideosPermission();
                return Unit.INSTANCE;
            }
            case 9:
                // Innertube.Item's sealed-class serializer, as the serialization plugin makes it
                return Innertube.Item.Companion.serializer();
            // Any classId outside 0–9 ends up here, not just 10.
            default:
                return NavigationEndpoint.Endpoint.Companion.serializer();
        }
    }
}
