/*
 * Independent static helpers for thread dispatch, subtitle MIME detection, URI encoding, time-unit
 * conversion, HTML escaping, WebVTT timestamps, Cast state, cue conversion, offline stream keys
 * and character trimming. ThumbnailVttWriter builds its cue timings from secondsToMillis and
 * formatVttTimestamp.
 */
package com.bitmovin.player.runtime;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;

import com.bitmovin.player.api.media.subtitle.Cue;
import com.bitmovin.player.api.offline.OfflineSourceConfig;
import com.bitmovin.player.api.source.SourceConfig;
import com.bitmovin.player.serialization.TrackState;
import com.bitmovin.player.serialization.TrackStateStore;
import com.google.android.gms.cast.framework.CastSession;


import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;
import com.google.android.exoplayer2.offline.StreamKey;

public class PlayerUtils {
    /**
     * On the main thread the runnable runs at once. On any other thread it is posted to the
     * handler, and if the handler is null it is dropped. A null runnable does nothing.
     */
    public static void postOrRun(Handler handler, Runnable runnable) {
        if (runnable == null) {
            return;
        }
        if (isMainThread()) {
            runnable.run();
        } else if (handler != null) {
            handler.post(runnable);
        }
    }

    /**
     * Each extension must end the string or be followed by a query. The checks run in the order
     * vtt, ssa, then ttml or xml, and the first match wins. For example, "subs.VTT?x=1" gives
     * "text/vtt", while "a.xml#f" gives null.
     */
    public static String getSubtitleMimeType(String str) {
        if (str == null) {
            return null;
        }
        Pattern vttPattern = Pattern.compile("\\.vtt($|\\?.*$)", Pattern.CASE_INSENSITIVE);
        Pattern ssaPattern = Pattern.compile("\\.ssa($|\\?.*$)", Pattern.CASE_INSENSITIVE);
        Pattern ttmlPattern = Pattern.compile("\\.(ttml|xml)($|\\?.*$)", Pattern.CASE_INSENSITIVE);
        if (vttPattern.matcher(str).find()) {
            return "text/vtt";
        }
        if (ssaPattern.matcher(str).find()) {
            return "text/x-ssa";
        }
        if (ttmlPattern.matcher(str).find()) {
            return "application/ttml+xml";
        }
        return null;
    }

    public static String encodeForUri(String str) {
        // Uri.encode leaves '.' unescaped, so it is replaced by hand: "a.b c" becomes "a%2Eb%20c".
        return Uri.encode(str).replace(".", "%2E");
    }

    public static boolean isMainThread() {
        // A thread without a looper gets null here and compares false.
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static double millisToSeconds(long j) {
        // 1500 ms gives 1.5.
        return (j * 1.0d) / 1000.0d;
    }

    public static long secondsToMillis(double d) {
        // The cast truncates toward zero, so 1.2345 s gives 1234 ms; values beyond the long range
        // saturate at Long.MAX_VALUE or MIN_VALUE.
        return (long) (1000.0d * d);
    }

    public static double fromMicros(long micros) {
        // Divides by one million: 2500000 µs gives 2.5 s.
        return micros / 1_000_000.0;
    }

    public static double nanosToMillis(long j) {
        // 1500000 ns gives 1.5 ms.
        return (j * 1.0d) / 1000000.0d;
    }

    /**
     * Null gives null. In a run of spaces, every second space becomes "&nbsp;" so the run does not
     * collapse in HTML: three spaces give " &nbsp; ". Each char at or above 128 becomes a decimal
     * reference, e.g. 'é' gives "&#233;".
     */
    public static String escapeHtml(String str) {
        if (str == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        boolean previousWasSpace = false;
        for (char c : str.toCharArray()) {
            // Every second space of a run becomes a non-breaking space.
            if (c == ' ') {
                if (previousWasSpace) {
                    sb.append("&nbsp;");
                    // Resetting the flag makes the next space plain again, so spaces alternate
                    // plain and "&nbsp;".
                    previousWasSpace = false;
                    continue;
                } else {
                    previousWasSpace = true;
                }
            } else {
                previousWasSpace = false;
            }
            // A tab becomes three non-breaking spaces separated by plain spaces.
            if (c == '\t') {
                sb.append("&nbsp; &nbsp; &nbsp;");
            } else if (c == '\n') {
                sb.append("<br>");
            } else if (c == '\"') {
                sb.append("&quot;");
            } else if (c == '<') {
                sb.append("&lt;");
            } else if (c == '>') {
                sb.append("&gt;");
            } else if (c == '&') {
                sb.append("&amp;");
            } else if (c < 128) {
                sb.append(c);
            } else {
                sb.append("&#");
                sb.append((int) c);
                sb.append(";");
            }
        }
        return sb.toString();
    }

    /**
     * Worked example: 3723456 ms gives 3723 s and 456 ms, then 62 min and 3 s, then 1 h and 2 min,
     * so the result is "1:02:03.456". When the hours are zero they are omitted, as with 65000
     * giving "01:05.000", and the hours are never zero-padded.
     */
    public static String formatVttTimestamp(long millis) {
        StringBuilder sb = new StringBuilder();
        long totalSeconds = millis / 1000;
        long remainingMillis = millis - (1000 * totalSeconds);
        long minutes = totalSeconds / 60;
        long seconds = totalSeconds - (60 * minutes);
        long hours = minutes / 60;
        if (hours > 0) {
            minutes -= 60 * hours;
            sb.append(hours);
            sb.append(":");
        }
        // All three millisecond digits stay: WebVTT readers take the fraction as milliseconds.
        sb.append(String.format("%02d:%02d.%03d", minutes, seconds, remainingMillis));
        return sb.toString();
    }

    public static boolean isCastSessionConnected(CastSession castSession) {
        // A null session counts as not connected.
        return castSession != null && castSession.isConnected();
    }

    /** Whether a download's MIME type is the given one (case aside); a missing type is none. */
    public static boolean isMimeType(String mimeType, String expected) {
        // expected must not be null, and a null mimeType yields false.
        return expected.equalsIgnoreCase(mimeType);
    }

    /**
     * Null-safe equality: two nulls are equal, and otherwise the first object's equals decides.
     */
    public static boolean objectsEqual(Object obj, Object obj2) {
        if (obj == null) {
            return obj2 == null;
        }
        return obj.equals(obj2);
    }

    public static com.google.android.exoplayer2.text.Cue toSpannedCue(Cue cue) {
        // Copies each field into ExoPlayer's Cue builder, turning line type and anchors into their
        // int values through getValue().
        return new com.google.android.exoplayer2.text.Cue.Builder().setText(cue.getText()).setTextAlignment(cue.getTextAlignment()).setBitmap(cue.getImage()).setLine(cue.getLine(), cue.getLineType().getValue()).setLineAnchor(cue.getLineAnchor().getValue()).setPosition(cue.getFractionalPosition()).setPositionAnchor(cue.getPositionAnchor().getValue()).setSize(cue.getSize()).setBitmapHeight(cue.getBitmapHeight()).setWindowColor(cue.getWindowColor()).build();
    }

    public static <T, E> List<Pair<T, E>> mapToPairs(Map<T, E> map) {
        // Adds one Pair per entry, in the map's iteration order.
        ArrayList arrayList = new ArrayList();
        for (Map.Entry<T, E> entry : map.entrySet()) {
            arrayList.add(Pair.create(entry.getKey(), entry.getValue()));
        }
        return arrayList;
    }

    /**
     * Returns null, not an empty list, unless the config is an OfflineSourceConfig restricted to
     * offline. Only track states whose state is a StreamKey are collected.
     */
    public static List<StreamKey> getOfflineSources(SourceConfig sourceConfig) {
        ArrayList arrayList = new ArrayList();
        if (!(sourceConfig instanceof OfflineSourceConfig)) {
            return null;
        }
        OfflineSourceConfig offlineSourceConfig = (OfflineSourceConfig) sourceConfig;
        if (!offlineSourceConfig.isRestrictToOffline()) {
            return null;
        }
        // Reads the track states stored in the config's track-state file, using the offline
        // downloader factories; states that are not StreamKeys are skipped.
        for (TrackState trackState : new TrackStateStore(com.bitmovin.player.offline4.OfflineSourceConfigUtils.getTrackStateFile(offlineSourceConfig)).loadTrackStates(com.bitmovin.player.offline4.OfflineDownloaderFactory.downloaderFactories)) {
            if ((Object) trackState.getState() instanceof StreamKey) {
                arrayList.add((StreamKey) (Object) trackState.getState());
            }
        }
        return arrayList;
    }

    /**
     * Removes at most one c from each end: "/a/" gives "a", and "//a" gives "/a". The string must
     * be non-empty, and a one-char string equal to c throws too, because substring(1, 0) has its
     * start past its end.
     */
    public static String trimChar(String str, char c) {
        int i = 0;
        if (str.charAt(0) == c) {
            i = 1;
        }
        if (str.charAt(str.length() - 1) == c) {
            return str.substring(i, str.length() - 1);
        }
        return str.substring(i);
    }
}
