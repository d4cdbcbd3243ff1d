/*
 * Static helpers for media display and playback data: replacing text spans, choosing an image by
 * aspect ratio and height, building caption tracks, checking view ancestry, reading a timestamp
 * from a packet buffer, polling a condition, converting arbitrary values to Gson elements, and
 * marking playlist items locked through a rating checker. selectBestImageUrl takes its candidates
 * from filterByAspectRatio, and toJsonElement recurses into itself for nested iterables and maps.
 * No state is shared, although parseTimestamp moves the position of the buffer it receives.
 */
package app.common;

import android.text.Spannable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import app.content.hero.Identifiable;
import app.data.repository.RatingRestrictionChecker;
import app.video.Track;

import com.dalvezo.domain.model.AspectRatio;
import com.dalvezo.domain.model.CaptionSource;
import com.dalvezo.domain.model.ImageSource;
import com.dalvezo.domain.model.PlaylistItem;
import com.datadog.android.core.internal.utils.NullMapValue;

import com.google.android.exoplayer2.util.ParsableByteArray;
import com.google.android.gms.cast.MediaTrack;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import viewmodel.BaseViewModel;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function0;

public class MediaUtils {
    // Removes spans of the same class with the same range and flags before setting the new one.
    public static void replaceSpan(Spannable spannable, Object span, int start, int end, int flags) {
        for (Object existing : spannable.getSpans(start, end, span.getClass())) {
            if (spannable.getSpanStart(existing) == start && spannable.getSpanEnd(existing) == end && spannable.getSpanFlags(existing) == flags) {
                spannable.removeSpan(existing);
            }
        }
        spannable.setSpan(span, start, end, flags);
    }

    // Prefers the first 16:9 image between 300 and 720 pixels high, otherwise the lowest 16:9 image.
    public static final String selectBestImageUrl(List<ImageSource> list) {
        ImageSource next;
        Intrinsics.checkNotNullParameter(list, "<this>");
        // Only 16:9 images are candidates, so an empty list or one with no 16:9 image returns
        // null.
        List<ImageSource> candidates = filterByAspectRatio(list, AspectRatio._16x9);
        Iterator<ImageSource> it = candidates.iterator();
        while (true) {
            next = null;
            if (!it.hasNext()) {
                break;
            }
            next = it.next();
            ImageSource imageSource = next;
            // Both bounds are inclusive, so heights 300 and 720 both qualify.
            if (300 <= imageSource.getHeight() && imageSource.getHeight() <= 720) {
                break;
            }
        }
        ImageSource selected = next;
        if (selected == null) {
            Iterator<ImageSource> fallbackIterator = candidates.iterator();
            if (fallbackIterator.hasNext()) {
                selected = fallbackIterator.next();
                if (fallbackIterator.hasNext()) {
                    int height = selected.getHeight();
                    while (true) {
                        ImageSource candidate = fallbackIterator.next();
                        int candidateHeight = candidate.getHeight();
                        // Strictly greater means a tie keeps the earlier image. For example,
                        // heights 1080, 240, 240 select the first 240.
                        if (height > candidateHeight) {
                            selected = candidate;
                            height = candidateHeight;
                        }
                        if (!fallbackIterator.hasNext()) {
                            break;
                        }
                    }
                }
            }
        }
        if (selected != null) {
            return selected.getUrl();
        }
        return null;
    }

    /**
     * Returns a new list in the original order and leaves the input unchanged. Ratios are compared
     * with ==.
     */
    public static final List<ImageSource> filterByAspectRatio(List<ImageSource> list, final AspectRatio aspectRatio) {
        ArrayList arrayList = new ArrayList();
        Iterator<ImageSource> it = list.iterator();
        while (true) {
            boolean matches = false;
            if (!it.hasNext()) {
                return arrayList;
            }
            ImageSource next = it.next();
            if (next.getAspectRatio() == aspectRatio) {
                matches = true;
            }
            if (matches) {
                arrayList.add(next);
            }
        }
    }

    /**
     * Track ids are one-based, so the caption at index 0 gets id 1. The caption URL becomes the
     * content id and its type becomes the content type.
     */
    public static final Track toCaptionTrack(CaptionSource captionSource, int index) {
        Intrinsics.checkNotNullParameter(captionSource, "<this>");
        Track track = new Track();
        track.id = index + 1L;
        track.type = MediaTrack.TYPE_TEXT;
        track.language = captionSource.getLocale();
        track.language = captionSource.getLanguage();
        track.contentId = captionSource.getUrl();
        track.contentType = captionSource.getType();
        return track;
    }

    /**
     * Starts at the view itself, so a view group counts as its own descendant. Returns false when
     * view is null, or at the first parent that is not a View, such as the view root.
     */
    public static boolean isDescendantOf(ViewGroup viewGroup, View view) {
        while (view != null) {
            if (view == viewGroup) {
                return true;
            }
            ViewParent parent = view.getParent();
            if (!(parent instanceof View)) {
                return false;
            }
            view = (View) parent;
        }
        return false;
    }

    // Returns -9223372036854775807L when the packet at position carries no timestamp for the given pid.
    public static long parseTimestamp(ParsableByteArray packet, int position, int pid) {
        // Later reads advance the buffer, so its position has moved when this method returns.
        packet.setPosition(position);
        // The checks need at least 5 bytes: a 4-byte header plus one length byte.
        if (packet.bytesLeft() < 5) {
            return -9223372036854775807L;
        }
        // The header must pass three checks, and any failure returns the sentinel. One masked bit
        // must be clear, the field masked and shifted right by 8 must equal pid, and another
        // masked bit must be set.
        int header = packet.readInt();
        if ((8388608 & header) != 0) {
            return -9223372036854775807L;
        }
        if ((header & 2096896) >> 8 != pid) {
            return -9223372036854775807L;
        }
        if ((header & 32) == 0) {
            return -9223372036854775807L;
        }
        // The next byte must be at least 7, at least 7 bytes must remain, and the following byte
        // must have bit 16 set. The && order means each read happens only when the earlier checks
        // pass.
        if (packet.readUnsignedByte() >= 7 && packet.bytesLeft() >= 7 && (packet.readUnsignedByte() & 16) == 16) {
            byte[] bytes = new byte[6];
            System.arraycopy(packet.getData(), packet.getPosition(), bytes, 0, 6);
            packet.skipBytes(6);
            // Builds a 33-bit value. Bytes 0 to 3 fill bits 32 down to 1, and the top bit of byte
            // 4 fills bit 0. Masking with 255L stops negative bytes from sign-extending. For
            // example, bytes 0,0,0,1,128 give (1 << 1) | 1 = 3.
            return ((bytes[0] & 255L) << 25) | ((bytes[1] & 255L) << 17) | ((bytes[2] & 255L) << 9) | ((bytes[3] & 255L) << 1) | ((bytes[4] & 255L) >> 7);
        }
        return -9223372036854775807L;
    }

    // Busy-waits between attempts and polls the condition at most maxAttempts times until it returns true.
    public static final boolean retryUntilTrue(int maxAttempts, long intervalNanos, Function0<Boolean> condition) {
        // Starting one interval in the past lets the first attempt run immediately.
        long lastAttempt = System.nanoTime() - intervalNanos;
        boolean result = false;
        int attempt = 1;
        // The loop spins without sleeping, so the calling thread stays busy until the condition
        // holds or the attempts run out. With maxAttempts 0 the condition is never called and the
        // result is false.
        while (attempt <= maxAttempts && !result) {
            if (System.nanoTime() - lastAttempt >= intervalNanos) {
                if (condition.invoke().booleanValue()) {
                    result = true;
                }
                // The interval is measured from the end of each attempt, so a slow condition
                // widens the spacing.
                lastAttempt = System.nanoTime();
                attempt++;
            }
        }
        return result;
    }

    // Converts plain values, collections and maps into JSON elements; other objects become their string form.
    public static final JsonElement toJsonElement(Object obj) {
        // The Datadog null marker is checked first, so it becomes JSON null instead of its string
        // form.
        if (Intrinsics.areEqual(obj, NullMapValue.INSTANCE)) {
            return JsonNull.INSTANCE;
        }
        // null maps to JsonNull.INSTANCE.
        if (obj == null) {
            return JsonNull.INSTANCE;
        }
        if (Intrinsics.areEqual(obj, JsonNull.INSTANCE)) {
            return JsonNull.INSTANCE;
        }
        if (obj instanceof Boolean) {
            return new JsonPrimitive((Boolean) obj);
        }
        if (obj instanceof Integer) {
            return new JsonPrimitive((Number) obj);
        }
        if (obj instanceof Long) {
            return new JsonPrimitive((Number) obj);
        }
        if (obj instanceof Float) {
            return new JsonPrimitive((Number) obj);
        }
        if (obj instanceof Double) {
            return new JsonPrimitive((Number) obj);
        }
        if (obj instanceof String) {
            return new JsonPrimitive((String) obj);
        }
        // A Date becomes its epoch-millisecond value as a number.
        if (obj instanceof Date) {
            return new JsonPrimitive(Long.valueOf(((Date) obj).getTime()));
        }
        // Iterables are tested before maps and Gson types. A JsonArray is Iterable, so it is
        // copied here element by element.
        if (obj instanceof Iterable) {
            Iterable items = (Iterable) obj;
            Intrinsics.checkNotNullParameter(items, "$this$toJsonArray");
            JsonArray array = new JsonArray();
            for (Object item : items) {
                array.add(toJsonElement(item));
            }
            return array;
        } else if (obj instanceof Map) {
            Map map = (Map) obj;
            Intrinsics.checkNotNullParameter(map, "$this$toJsonObject");
            JsonObject jsonObject = new JsonObject();
            for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                // Keys go through String.valueOf, so a null key becomes "null". Keys with the same
                // text overwrite each other, and the later one wins.
                String key = String.valueOf(entry.getKey());
                JsonElement value = toJsonElement(entry.getValue());
                if (value == null) {
                    value = JsonNull.INSTANCE;
                }
                jsonObject.add(key, value);
            }
            return jsonObject;
        } else if (obj instanceof JsonObject) {
            return (JsonElement) obj;
        } else {
            if (obj instanceof JsonArray) {
                return (JsonElement) obj;
            }
            // Anything else, including Number types not listed above such as Short or BigDecimal,
            // is stored as its toString text.
            return obj instanceof JsonPrimitive ? (JsonElement) obj : new JsonPrimitive(obj.toString());
        }
    }

    /**
     * Updates matching entries in place: each PlaylistItem gets the checker's verdict for its
     * ratings list, and other Identifiable types are left as they are. A null list throws
     * NullPointerException.
     */
    public static final void updateItemsLocked(BaseViewModel baseViewModel, List<? extends Identifiable> list, RatingRestrictionChecker getContentLockedUseCase) {
        Intrinsics.checkNotNullParameter(baseViewModel, "<this>");
        Intrinsics.checkNotNullParameter(getContentLockedUseCase, "getContentLockedUseCase");
        for (Identifiable identifiable : list) {
            if (identifiable instanceof PlaylistItem) {
                PlaylistItem item = (PlaylistItem) identifiable;
                item.setLocked(getContentLockedUseCase.isLocked(item.getRatingsList()));
            }
        }
    }
}
