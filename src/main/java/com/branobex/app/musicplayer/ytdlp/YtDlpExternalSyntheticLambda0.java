package com.branobex.app.musicplayer.ytdlp;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.MutableLiveData;

import com.branobex.app.musicplayer.player.gesture.MusicVideoGestureListener;
import com.branobex.app.musicplayer.player.gesture.VideoGestureListener;
import com.branobex.app.musicplayer.player.views.PlayerFastSeekOverlay;
import com.branobex.app.musicplayer.ui.download.DownloadFragment;
import com.branobex.app.musicplayer.util.AppPermissionUtils;
import com.branobex.app.musicplayer.vimusic.Innertube;
import com.branobex.app.musicplayer.vimusic.models.NavigationEndpoint;

import java.lang.annotation.Annotation;

import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;
import kotlin.reflect.KProperty;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.PolymorphicSerializer;
import kotlinx.serialization.SealedClassSerializer;

/**
 * One Function0 whose result depends on classId: 0 sets up the yt-dlp runtime, 1 gives a
 * main-thread Handler, 7 an empty MutableLiveData, 9 and every other value a sealed-class
 * serializer.
 */
public final class YtDlpExternalSyntheticLambda0 implements Function0 {
    public final int classId;

    public YtDlpExternalSyntheticLambda0(int classId) {
        this.classId = classId;
    }

    @Override
    public final Object invoke() {
        switch (this.classId) {
            case 0:
                // One-time setup of the bundled python / yt-dlp runtime, then FFmpeg
                YtDlp.INSTANCE.initialize();
                return Unit.INSTANCE;
            case 1:
                // Work posted to this Handler runs on the UI thread.
                return new Handler(Looper.getMainLooper());
            case 2:
                return Unit.INSTANCE;
            case 3: {
                // Reads a static field of the class and returns 10; the value read is not used.
                int clinit = MusicVideoGestureListener.$r8$clinit;
                return 10;
            }
            case 4: {
                int clinit = VideoGestureListener.$r8$clinit;
                return 10;
            }
            case 5: {
                // Reads a static field of the class and returns 0; the value read is not used.
                int clinit = PlayerFastSeekOverlay.$r8$clinit;
                return 0;
            }
            case 6: {
                // Reading this static array makes DownloadFragment load and initialize before Unit
                // is returned.
                KProperty[] delegatedProperties = DownloadFragment.$$delegatedProperties;
                return Unit.INSTANCE;
            }
            case 7:
                return new MutableLiveData<>();
            case 8: {
                // Reading this static array makes AppPermissionUtils load and initialize before
                // Unit is returned.
                String[] readVideosPermission = AppPermissionUtils.readVideosPermission;
                return Unit.INSTANCE;
            }
            case 9: {
                Innertube.Item.Companion companion = Innertube.Item.Companion;
                KClass itemClass = Reflection.getOrCreateKotlinClass(Innertube.Item.class);
                KClass[] subclasses = {Reflection.getOrCreateKotlinClass(Innertube.AlbumItem.class),
                        Reflection.getOrCreateKotlinClass(Innertube.ArtistItem.class),
                        Reflection.getOrCreateKotlinClass(Innertube.HomeItem.class),
                        Reflection.getOrCreateKotlinClass(Innertube.PlaylistItem.class),
                        Reflection.getOrCreateKotlinClass(Innertube.SongItem.class),
                        Reflection.getOrCreateKotlinClass(Innertube.VideoItem.class)};
                KClass baseClass = Reflection.getOrCreateKotlinClass(Innertube.Item.class);
                Annotation[] polymorphicAnnotations = new Annotation[0];
                PolymorphicSerializer itemSerializer = new PolymorphicSerializer<>(baseClass);
                ArraysKt.asList(polymorphicAnnotations);
                // HomeItem's generic contents are serialized through the polymorphic Item
                // serializer.
                Innertube.HomeItem.$serializer homeItemSerializer = new Innertube.HomeItem.$serializer<>(itemSerializer);
                // This array must match subclasses in length and order, because
                // SealedClassSerializer pairs the two arrays by index.
                KSerializer[] serializers = {Innertube.AlbumItem.$serializer.INSTANCE,
                        Innertube.ArtistItem.$serializer.INSTANCE, homeItemSerializer,
                        Innertube.PlaylistItem.$serializer.INSTANCE, Innertube.SongItem.$serializer.INSTANCE,
                        Innertube.VideoItem.$serializer.INSTANCE};
                Annotation[] annotations = new Annotation[0];
                return new SealedClassSerializer<>("com.branobex.app.musicplayer.vimusic.Innertube.Item",
                        itemClass, subclasses, serializers, annotations);
            }
            // Any classId outside 0–9 ends up here, not just 10.
            default: {
                NavigationEndpoint.Endpoint.Companion companion = NavigationEndpoint.Endpoint.Companion;
                KClass endpointClass = Reflection.getOrCreateKotlinClass(NavigationEndpoint.Endpoint.class);
                KClass[] subclasses = {Reflection.getOrCreateKotlinClass(NavigationEndpoint.Endpoint.Browse.class),
                        Reflection.getOrCreateKotlinClass(NavigationEndpoint.Endpoint.Search.class),
                        Reflection.getOrCreateKotlinClass(NavigationEndpoint.Endpoint.Watch.class),
                        Reflection.getOrCreateKotlinClass(NavigationEndpoint.Endpoint.WatchPlaylist.class)};
                // This array must match subclasses in length and order, because
                // SealedClassSerializer pairs the two arrays by index.
                KSerializer[] serializers = {NavigationEndpoint.Endpoint.Browse.$serializer.INSTANCE,
                        NavigationEndpoint.Endpoint.Search.$serializer.INSTANCE,
                        NavigationEndpoint.Endpoint.Watch.$serializer.INSTANCE,
                        NavigationEndpoint.Endpoint.WatchPlaylist.$serializer.INSTANCE};
                Annotation[] annotations = new Annotation[0];
                return new SealedClassSerializer<>("com.branobex.app.musicplayer.vimusic.models.NavigationEndpoint.Endpoint",
                        endpointClass, subclasses, serializers, annotations);
            }
        }
    }
}
