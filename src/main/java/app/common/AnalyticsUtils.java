package app.common;

import app.util.future.p_2;
import app.util.future.q_2;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.os.Bundle;

import androidx.lifecycle.m0_2;

import com.dalvezo.domain.model.PlaylistItem;
import com.dalvezo.domain.model.PlaylistItemMetadata;
import com.dalvezo.domain.model.base.ILocaleFilterableKt;
import com.dalvezo.domain.model.playback.PlaybackInfo;
import com.dalvezo.domain.model.playback.StreamInfo;
import com.datadog.android.core.internal.data.upload.UploadWorker;

import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.collections.r_2;

import of.b0_2;
import of.c0_2;
import of.g0_2;
import of.h0_2;
import of.x_2;
import kotlin.jvm.internal.Intrinsics;

public class AnalyticsUtils {
    // Turns a failed call into a synthetic response with code 700 carrying the error message.
    public static g0_2 proceedOrErrorResponse(x_2.a_2 chain) {
        Intrinsics.checkNotNullParameter(chain, "it");
        c0_2 request = chain.d();
        try {
            return chain.b(request);
        } catch (Exception e) {
            e.printStackTrace();
            String message = e.getMessage();
            if (message == null) {
                message = "Something happened, no stacktrace";
            }
            g0_2.a_2 builder = new g0_2.a_2();
            builder.g(request);
            // 700 lies outside the 100–599 status range, so it cannot be mistaken for a status
            // sent by a server.
            builder.c = 700;
            builder.f(b0_2.HTTP_2);
            builder.e(message);
            Intrinsics.checkNotNullParameter(message, "$this$toResponseBody");
            Charset charset = ef.a_2.b;
            bg.e_2 buffer = new bg.e_2();
            Intrinsics.checkNotNullParameter(message, "string");
            Intrinsics.checkNotNullParameter(charset, "charset");
            bg.e_2 written = buffer.I0(message, 0, message.length(), charset);
            // The body length is the byte count written to the buffer. It differs from
            // message.length() when the text has multi-byte characters.
            long size = written.g;
            Intrinsics.checkNotNullParameter(written, "$this$asResponseBody");
            builder.g = new h0_2(written, null, size);
            return builder.a();
        }
    }

    public static <T> T[] concatArrays(T[] first, T[]... rest) {
        // Lengths are summed as an int. A total above Integer.MAX_VALUE wraps negative, and copyOf
        // then throws.
        int totalLength = first.length;
        for (T[] array : rest) {
            totalLength += array.length;
        }
        // The result keeps the runtime component type of first. With no further arrays it is a
        // plain copy of first.
        T[] result = (T[]) Arrays.copyOf(first, totalLength);
        int offset = first.length;
        for (T[] array : rest) {
            System.arraycopy(array, 0, result, offset, array.length);
            offset += array.length;
        }
        return result;
    }

    public static final m0_2.b_2 createHiltViewModelFactory(Context context, androidx.navigation.i_2 entry) {
        Context context2 = context;
        // ContextWrapper layers are unwrapped until an Activity is found. A context without one
        // ends in the exception below.
        while (context2 instanceof ContextWrapper) {
            if (context2 instanceof Activity) {
                Activity owner = (Activity) context2;
                Bundle defaultArgs = entry.h;
                // The default factory is created once and stored on the entry, so later calls
                // reuse it.
                if (entry.o == null) {
                    Application application = (Application) entry.f.getApplicationContext();
                    entry.o = new androidx.lifecycle.h0_2(application, entry, entry.h);
                }
                m0_2.b_2 defaultFactory = entry.o;
                yd.b_2.b_3 entryPoint = dd.a_2.f(owner, yd.b_2.b_3.class);
                return new yd.b_2(entry, defaultArgs, entryPoint.b(), defaultFactory, entryPoint.e());
            }
            context2 = ((ContextWrapper) context2).getBaseContext();
            Intrinsics.checkNotNullExpressionValue(context2, "ctx.baseContext");
        }
        throw new IllegalStateException("Expected an activity context for creating a HiltViewModelFactory for a NavBackStackEntry but instead found: " + context2);
    }

    public static final Map<String, String> buildReferrerMap(PlaylistItem playlistItem) {
        Map<String, String> metrics = new LinkedHashMap<>();
        // A null item yields an empty map.
        if (playlistItem != null) {
            metrics.put("player_media_referrer_id", playlistItem.getId());
            String contentTitle = playlistItem.getContentTitle();
            if (contentTitle == null) {
                contentTitle = "";
            }
            metrics.put("player_media_referrer_name", contentTitle);
        }
        return metrics;
    }

    public static final Map<String, String> buildContentMetadata(PlaylistItem playlistItem) {
        PlaylistItemMetadata appropriate;
        Integer seasonNumber;
        PlaylistItemMetadata appropriate2;
        Integer episodeNumber;
        // Every key is always present, and missing values are written as empty strings.
        // LinkedHashMap keeps the keys in insertion order.
        Map<String, String> metrics = new LinkedHashMap<>();
        String id = playlistItem.getId();
        if (id == null) {
            id = "";
        }
        metrics.put("content_id", id);
        String title = playlistItem.getTitle();
        if (title == null) {
            title = "";
        }
        metrics.put("content_title", title);
        String durationInSeconds = Integer.valueOf(playlistItem.getDurationInSeconds()).toString();
        if (durationInSeconds == null) {
            durationInSeconds = "";
        }
        metrics.put("content_duration", durationInSeconds);
        metrics.put("content_type", "Video");
        metrics.put("stream_type", "OnDemand");
        metrics.put("player_media_content_type", playlistItem.isEpisode() ? "Full Episode" : "Feature Film");
        List<PlaylistItemMetadata> metadata = playlistItem.getMetadata();
        String seasonNumberStr = null;
        // Episode and season numbers both come from the metadata entry chosen by getAppropriate.
        String episodeNumberStr = (metadata == null || (appropriate2 = ILocaleFilterableKt.getAppropriate(metadata)) == null || (episodeNumber = appropriate2.getEpisodeNumber()) == null) ? null : episodeNumber.toString();
        if (episodeNumberStr == null) {
            episodeNumberStr = "";
        }
        metrics.put("player_media_episode_number", episodeNumberStr);
        String genresString = playlistItem.getGenresString();
        if (genresString == null) {
            genresString = "";
        }
        metrics.put("player_media_genre", genresString);
        // Same value as content_duration, in seconds.
        metrics.put("player_media_length", String.valueOf(Integer.valueOf(playlistItem.getDurationInSeconds())));
        String contentTitle = playlistItem.getContentTitle();
        if (contentTitle == null) {
            contentTitle = "";
        }
        metrics.put("player_media_name", contentTitle);
        String rating = playlistItem.getRating();
        if (rating == null) {
            rating = "";
        }
        metrics.put("player_media_parental_rating_identifier", rating);
        List<PlaylistItemMetadata> metadata2 = playlistItem.getMetadata();
        if (!(metadata2 == null || (appropriate = ILocaleFilterableKt.getAppropriate(metadata2)) == null || (seasonNumber = appropriate.getSeasonNumber()) == null)) {
            seasonNumberStr = seasonNumber.toString();
        }
        if (seasonNumberStr == null) {
            seasonNumberStr = "";
        }
        metrics.put("player_media_season_number", seasonNumberStr);
        String title2 = playlistItem.getTitle();
        metrics.put("player_media_show_name", title2 != null ? title2 : "");
        return metrics;
    }

    public static final Map<String, String> buildPlayerMetadata() {
        Map<String, String> metrics = new LinkedHashMap<>();
        metrics.put("player_cast_type", "");
        metrics.put("player_name", "BitMovin");
        metrics.put("player_playhead_chapter_number", "");
        metrics.put("player_version", "3.20.0");
        return metrics;
    }

    public static final String getDeviceName() {
        // Model and device are joined with spaces, including a trailing one: model "X" and device
        // "Y" give "X Y ". Null fields appear as "null".
        return ConcatUtils.concatenate(Build.MODEL, " ", Build.DEVICE, " ");
    }

    public static final String getCountryCode(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Only the first locale of the configuration is consulted. A missing country gives "".
        Locale locale = l0.c_2.a(context.getResources().getConfiguration()).a.get(0);
        if (locale != null) {
            String countryCode = locale.getCountry();
            if (countryCode != null) {
                return countryCode;
            }
        }
        return "";
    }

    public static final Map<String, String> buildPlatformAttributes() {
        ke.f_2[] pairs = new ke.f_2[2];
        String deviceName = getDeviceName();
        pairs[0] = new ke.f_2<>("platform_device_name", deviceName);
        String model = Build.MODEL;
        Intrinsics.checkNotNullExpressionValue(model, "MODEL");
        // The platform label is chosen only by the "AFT" check on MODEL.
        String platformName = ef.m_2.H(model, "AFT", false, 2) ? "Fire Tv" : "Android Tv";
        pairs[1] = new ke.f_2<>("platform_name", platformName);
        return r_2.l(pairs);
    }

    public static final Map<String, String> buildPlaybackAttributes(PlaybackInfo playbackInfo) {
        Map<String, String> metrics = new LinkedHashMap<>();
        // A null playbackInfo yields an empty map. String.valueOf turns a null media id into
        // "null".
        if (playbackInfo != null) {
            metrics.put("player_media_id", String.valueOf(playbackInfo.getMediaId()));
            StreamInfo appropriateStream = playbackInfo.getAppropriateStream();
            String type = appropriateStream != null ? appropriateStream.getType() : null;
            if (type == null) {
                type = "";
            }
            metrics.put("player_media_stream_type", type);
        }
        return metrics;
    }

    // Adds an empty animator spanning the longest animation so the set lasts until all of them finish.
    public static void playAnimatorsTogether(AnimatorSet animatorSet, List<Animator> list) {
        int size = list.size();
        long longest = 0;
        // Example: delay 100 + duration 300 and delay 0 + duration 250 give a 400 ms spacer.
        for (int i = 0; i < size; i++) {
            Animator animator = list.get(i);
            long startDelay = animator.getStartDelay();
            long duration = animator.getDuration();
            longest = Math.max(longest, startDelay + duration);
        }
        Animator spacer = ValueAnimator.ofInt(0, 0);
        spacer.setDuration(longest);
        // The spacer is inserted into the caller's list, so the list must be mutable and grows by
        // one per call. An empty list gets a zero-length spacer.
        list.add(0, spacer);
        animatorSet.playTogether(list);
    }

    public static final void scheduleUploadWorker(Context context) {
        try {
            p_2 workManager = b2.j_2.d(context);
            Intrinsics.checkNotNullExpressionValue(workManager, "WorkManager.getInstance(context)");
            a2.b_2.a_2 constraintsBuilder = new a2.b_2.a_2();
            // The upload waits for a connected network.
            constraintsBuilder.a = androidx.work.d_2.CONNECTED;
            a2.b_2 constraints = new a2.b_2(constraintsBuilder);
            q_2.a_2 requestBuilder = new a2.l_2.a_2(UploadWorker.class);
            requestBuilder.b.j = constraints;
            requestBuilder.c.add("DatadogBackgroundUpload");
            q_2 request = ((a2.l_2.a_2) requestBuilder.d(5000L, TimeUnit.MILLISECONDS)).a();
            Intrinsics.checkNotNullExpressionValue(request, "OneTimeWorkRequest.Build…NDS)\n            .build()");
            workManager.b("DatadogUploadWorker", 1, (a2.l_2) request);
            i8.a_2.c(e8.c_2.a, "UploadWorker was scheduled.", null, null, 6);
        } catch (IllegalStateException e) {
            i8.a_2.b(e8.c_2.a, "Error while trying to setup the UploadWorker", e, null, 4);
        }
    }

    public static final String booleanToYesNo(boolean value) {
        return value ? "Y" : "N";
    }
}
