/*
 * Static helpers for playback analytics and some app plumbing. Most of them build
 * insertion-ordered string maps of tracking attributes from playlist items, playback info and
 * device build fields, and they store an empty string wherever a value is missing. The rest turn
 * an exception thrown inside an OkHttp interceptor chain into a response, resolve a Hilt
 * view-model factory for a navigation entry, stretch an AnimatorSet to its longest child, and
 * enqueue one delayed Datadog upload job. The methods share no state and need no call order.
 */
package app.common;


import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.os.Bundle;

import androidx.core.os.ConfigurationCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavBackStackEntry;
import androidx.work.Constraints;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.WorkRequest;

import com.dalvezo.domain.model.PlaylistItem;
import com.dalvezo.domain.model.PlaylistItemMetadata;
import com.dalvezo.domain.model.base.ILocaleFilterableKt;
import com.dalvezo.domain.model.playback.PlaybackInfo;
import com.dalvezo.domain.model.playback.StreamInfo;
import com.datadog.android.core.internal.data.upload.UploadWorker;
import com.datadog.android.core.internal.utils.SdkLogger;

import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;


import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;
import okhttp3.Interceptor;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import kotlin.jvm.internal.Intrinsics;

public class AnalyticsUtils {
    // Turns a failed call into a synthetic response with code 700 carrying the error message.
    public static Response proceedOrErrorResponse(Interceptor.Chain chain) {
        // A null chain fails here, before the try block, so this exception is not turned into a
        // response.
        Intrinsics.checkNotNullParameter(chain, "it");
        Request request = chain.request();
        try {
            // Any Exception thrown further down the chain is caught below, I/O failures included.
            // Throwables that are not Exceptions still propagate.
            return chain.proceed(request);
        } catch (Exception e) {
            e.printStackTrace();
            String message = e.getMessage();
            if (message == null) {
                // getMessage can be null for exceptions built without a message. The fallback
                // keeps both the status message and the body non-null.
                message = "Something happened, no stacktrace";
            }
            Response.Builder builder = new Response.Builder();
            builder.request(request);
            // 700 lies outside the 200..299 range, so isSuccessful() is false for this synthetic
            // response, and callers can tell it apart from any standard HTTP status.
            builder.code(700);
            builder.protocol(Protocol.HTTP_2);
            builder.message(message);
            Intrinsics.checkNotNullParameter(message, "$this$toResponseBody");
            Charset charset = Charsets.UTF_8;
            Buffer buffer = new Buffer();
            Intrinsics.checkNotNullParameter(message, "string");
            Intrinsics.checkNotNullParameter(charset, "charset");
            // The message is written as UTF-8, so the body length counts bytes, not characters.
            // For example, three characters including one two-byte character give a size of 4.
            Buffer written = buffer.writeString(message, 0, message.length(), charset);
            long size = written.size();
            Intrinsics.checkNotNullParameter(written, "$this$asResponseBody");
            // The null media type leaves the body without a content type.
            builder.body(ResponseBody.Companion.create(written, null, size));
            return builder.build();
        }
    }

    /**
     * The result length is the sum of all input lengths, so [a,b] with [c] and [] gives [a,b,c].
     * Arrays.copyOf keeps the runtime component type of first, so an element of rest that does not
     * fit that type throws ArrayStoreException in arraycopy. A null array anywhere throws
     * NullPointerException.
     */
    public static <T> T[] concatArrays(T[] first, T[]... rest) {
        int totalLength = first.length;
        for (T[] array : rest) {
            totalLength += array.length;
        }
        // Copying first at the total length pads the tail with nulls, which the loop below
        // overwrites in order.
        T[] result = (T[]) Arrays.copyOf(first, totalLength);
        int offset = first.length;
        for (T[] array : rest) {
            System.arraycopy(array, 0, result, offset, array.length);
            offset += array.length;
        }
        return result;
    }

    /**
     * Unwraps ContextWrapper layers one at a time until it reaches an Activity, which Hilt needs
     * as owner together with the entry's arguments. A context that is not a wrapper, or a chain
     * with no Activity, ends in IllegalStateException naming the last context reached.
     */
    public static final ViewModelProvider.Factory createHiltViewModelFactory(Context context, NavBackStackEntry entry) {
        Context context2 = context;
        while (context2 instanceof ContextWrapper) {
            if (context2 instanceof Activity) {
                Activity owner = (Activity) context2;
                Bundle defaultArgs = entry.getArguments();
                // The entry creates its default factory once and keeps it, so later calls reuse it.
                ViewModelProvider.Factory defaultFactory = entry.getDefaultViewModelProviderFactory();
                return HiltViewModelFactory.createInternal(owner, entry, defaultArgs, defaultFactory);
            }
            // Each pass descends one wrapper level. The null check makes a wrapper without a base
            // context fail at once.
            context2 = ((ContextWrapper) context2).getBaseContext();
            Intrinsics.checkNotNullExpressionValue(context2, "ctx.baseContext");
        }
        throw new IllegalStateException("Expected an activity context for creating a HiltViewModelFactory for a NavBackStackEntry but instead found: " + context2);
    }

    /**
     * Returns an empty map for a null item. Otherwise it returns two entries, and a missing
     * content title is stored as an empty string. The id is stored as returned.
     */
    public static final Map<String, String> buildReferrerMap(PlaylistItem playlistItem) {
        Map<String, String> metrics = new LinkedHashMap<>();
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

    /**
     * Fills the content and player-media keys in a fixed insertion order, and every nullable
     * string becomes an empty string. Content type and stream type are constants, and episodes are
     * labelled differently from everything else. For a 90-second item, both content_duration and
     * player_media_length are "90".
     */
    public static final Map<String, String> buildContentMetadata(PlaylistItem playlistItem) {
        PlaylistItemMetadata appropriate;
        Integer seasonNumber;
        PlaylistItemMetadata appropriate2;
        Integer episodeNumber;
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
        // The chained conditions stop at the first null: no metadata list, no locale-appropriate
        // entry, or no episode number each give null, which becomes an empty string below. The
        // season number at the later step follows the same chain.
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
        // The show name repeats the item title that content_title already holds, with the same
        // empty-string fallback.
        metrics.put("player_media_show_name", title2 != null ? title2 : "");
        return metrics;
    }

    /**
     * Builds a fresh map of constant values on each call. The cast type and chapter number are
     * always empty.
     */
    public static final Map<String, String> buildPlayerMetadata() {
        Map<String, String> metrics = new LinkedHashMap<>();
        metrics.put("player_cast_type", "");
        metrics.put("player_name", "BitMovin");
        metrics.put("player_playhead_chapter_number", "");
        metrics.put("player_version", "3.20.0");
        return metrics;
    }

    public static final String getDeviceName() {
        // String concatenation writes a null build field as the text null, and the result always
        // ends with a space. For example, model X1 and device d give "X1 d ".
        return ConcatUtils.concatenate(Build.MODEL, " ", Build.DEVICE, " ");
    }

    public static final String getCountryCode(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Uses the first locale of the current configuration, and a missing locale gives an empty
        // string. Locale.getCountry itself returns an empty string when no country is set.
        Locale locale = ConfigurationCompat.getLocales(context.getResources().getConfiguration()).get(0);
        if (locale != null) {
            String countryCode = locale.getCountry();
            if (countryCode != null) {
                return countryCode;
            }
        }
        return "";
    }

    /**
     * Two entries in pair order: the device name, then a platform label. The label depends on
     * whether Build.MODEL starts with AFT, compared case-sensitively because ignoreCase is false.
     */
    public static final Map<String, String> buildPlatformAttributes() {
        Pair[] pairs = new Pair[2];
        String deviceName = getDeviceName();
        pairs[0] = new Pair<>("platform_device_name", deviceName);
        String model = Build.MODEL;
        Intrinsics.checkNotNullExpressionValue(model, "MODEL");
        String platformName = StringsKt.startsWith(model, "AFT", false) ? "Fire Tv" : "Android Tv";
        pairs[1] = new Pair<>("platform_name", platformName);
        return MapsKt.mapOf(pairs);
    }

    /**
     * Returns an empty map for null info. Otherwise the media id goes through String.valueOf, and
     * the stream type is empty when there is no appropriate stream or it has no type.
     */
    public static final Map<String, String> buildPlaybackAttributes(PlaybackInfo playbackInfo) {
        Map<String, String> metrics = new LinkedHashMap<>();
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
        for (int i = 0; i < size; i++) {
            Animator animator = list.get(i);
            long startDelay = animator.getStartDelay();
            long duration = animator.getDuration();
            // Each animator ends at its start delay plus its duration. With delays 0 and 100 and
            // durations 300 and 250, the longest end is 350.
            longest = Math.max(longest, startDelay + duration);
        }
        // ofInt(0, 0) animates no visible value and only takes up time.
        Animator spacer = ValueAnimator.ofInt(0, 0);
        spacer.setDuration(longest);
        // The spacer is inserted into the caller's list, so that list must be mutable and grows by
        // one on each call.
        list.add(0, spacer);
        animatorSet.playTogether(list);
    }

    /**
     * Enqueues one upload job that starts after 5 seconds and needs a connected network. KEEP with
     * a fixed unique name means that while a job with that name is still pending, the existing job
     * stays and the new request is dropped. WorkManager.getInstance throws IllegalStateException
     * when WorkManager is not initialised, and that exception is logged instead of thrown.
     */
    public static final void scheduleUploadWorker(Context context) {
        try {
            WorkManager workManager = WorkManager.getInstance(context);
            Intrinsics.checkNotNullExpressionValue(workManager, "WorkManager.getInstance(context)");
            Constraints.Builder constraintsBuilder = new Constraints.Builder();
            constraintsBuilder.setRequiredNetworkType(NetworkType.CONNECTED);
            Constraints constraints = constraintsBuilder.build();
            OneTimeWorkRequest.Builder requestBuilder = new OneTimeWorkRequest.Builder(UploadWorker.class);
            requestBuilder.setConstraints(constraints);
            requestBuilder.addTag("DatadogBackgroundUpload");
            WorkRequest request = requestBuilder.setInitialDelay(5000L, TimeUnit.MILLISECONDS).build();
            Intrinsics.checkNotNullExpressionValue(request, "OneTimeWorkRequest.Build…NDS)\n            .build()");
            workManager.enqueueUniqueWork("DatadogUploadWorker", ExistingWorkPolicy.KEEP, (OneTimeWorkRequest) request);
            SdkLogger.logger.d("UploadWorker was scheduled.", null);
        } catch (IllegalStateException e) {
            SdkLogger.logger.e("Error while trying to setup the UploadWorker", e);
        }
    }

    public static final String booleanToYesNo(boolean value) {
        return value ? "Y" : "N";
    }
}
