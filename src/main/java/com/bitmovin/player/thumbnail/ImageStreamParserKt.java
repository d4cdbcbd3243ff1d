/*
 * Parses image stream info tags into ImageStreamInfo and supplies string helpers that
 * ThumbnailParserKt also uses. parseImageStreamInfo checks the tag prefix, cuts off the tag name
 * with extractTagValue, and turns the rest into an attribute map through
 * HeaderProvider.getHeaders. It then reads the required attributes through getAttribute, which
 * throws a MissingAttributeException when one is absent. A wrong prefix gives a Failure with an
 * UnsupportedCodecOrFormat warning, and a missing attribute gives a Failure with a
 * ThumbnailParsingFailed warning.
 */
package com.bitmovin.player.thumbnail;

import com.bitmovin.player.api.deficiency.SourceWarningCode;
import com.bitmovin.player.api.event.SourceEvent;
import com.bitmovin.player.core2.HeaderProvider;
import com.bitmovin.player.core2.Resolution;





import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlin.collections.EmptyList;

public final class ImageStreamParserKt {
    public static final ImageStreamResult parseImageStreamInfo(HeaderProvider headerProvider, String str) {
        ImageStreamResult imageStreamResult;
        Intrinsics.checkNotNullParameter(headerProvider, "<this>");
        Intrinsics.checkNotNullParameter(str, "imageMediaPlaylistTag");
        // The prefix match is case-sensitive because ignoreCase is false.
        if (!StringsKt.startsWith(str, "#EXT-X-IMAGE-STREAM-INF", false)) {
            return new ImageStreamResult.Failure(new SourceEvent.Warning(SourceWarningCode.UnsupportedCodecOrFormat, "Not an image stream info tag."));
        }
        Map<String, String> headers = headerProvider.getHeaders(extractTagValue(str));
        // Only IllegalStateException and its subclasses, which include MissingAttributeException,
        // are caught here. A NumberFormatException from Integer.parseInt is an
        // IllegalArgumentException, so it leaves this method.
        try {
            String attribute = getAttribute(headers, "URI", new MissingAttributeException("URI"));
            int parseInt = Integer.parseInt(getAttribute(headers, "BANDWIDTH", new MissingAttributeException("BANDWIDTH")));
            List<String> parseCodecs = parseCodecs(getAttribute(headers, "CODECS", new MissingAttributeException("CODECS")));
            Resolution parseResolution = parseResolution(getAttribute(headers, "RESOLUTION", new MissingAttributeException("RESOLUTION")));
            imageStreamResult = new ImageStreamResult.Success(new ImageStreamInfo(attribute, parseInt, parseCodecs, parseResolution, headers.get("NAME"), headers.get("LANGUAGE")));
        } catch (IllegalStateException e) {
            SourceWarningCode sourceWarningCode = SourceWarningCode.ThumbnailParsingFailed;
            String message = e.getMessage();
            // Exceptions may carry no message, so a fixed text is used to keep the warning text
            // non-null.
            if (message == null) {
                message = "Image media track master playlist tag parsing exception";
            }
            imageStreamResult = new ImageStreamResult.Failure(new SourceEvent.Warning(sourceWarningCode, message));
        }
        return imageStreamResult;
    }

    /**
     * Looks up the key and strips one pair of double quotes, but only when quotes sit at both
     * ends, so "\"a.jpg\"" becomes a.jpg. If the key is absent, the given exception is thrown
     * unchanged, which lets the caller's catch see its real type.
     */
    private static final String getAttribute(Map<String, String> map, String str, Exception exc) {
        String unquoted;
        String str2 = map.get(str);
        if (str2 == null) {
            unquoted = null;
        } else {
            unquoted = StringsKt.removeSurrounding(str2, "\"");
        }
        if (unquoted != null) {
            return unquoted;
        }
        throw ImageStreamParserKt.<RuntimeException>sneakyThrow(exc);
    }

    private static final List<String> parseCodecs(String str) {
        // Keeps the text after the first '=', or the whole string when there is none, because
        // indexOf returns -1 and -1 + 1 = 0. It then strips quotes, trims and splits on commas, so
        // "\"jpeg,png\"" gives [jpeg, png]. Single items are not trimmed, so "a, b" gives "a" and
        // " b".
        String substring = str.substring(StringsKt.indexOf(str, "=", 0, false) + 1, StringsKt.getLastIndex(str) + 1);
        Intrinsics.checkNotNullExpressionValue(substring, "this as java.lang.String\u2026ing(startIndex, endIndex)");
        return StringsKt.split(StringsKt.trim(StringsKt.removeSurrounding(substring, "\"")).toString(), new String[]{","}, false, 0);
    }

    /**
     * Splits on a lowercase x, parses each part as an int, and pairs each number with the next
     * one. single demands exactly one pair: "320x180" gives Resolution(320, 180), while "320"
     * gives no pairs and "1x2x3" gives two, and single throws in both cases.
     */
    public static final Resolution parseResolution(String str) {
        Intrinsics.checkNotNullParameter(str, "<this>");
        Iterable<String> splitByX = splitByX(str);
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(splitByX, 10));
        for (String str2 : splitByX) {
            arrayList.add(Integer.valueOf(Integer.parseInt(str2)));
        }
        // Pair each value with the one that follows it.
        Iterator iterator = arrayList.iterator();
        Iterable pairs;
        if (!iterator.hasNext()) {
            pairs = EmptyList.INSTANCE;
        } else {
            ArrayList zipped = new ArrayList();
            Object previous = iterator.next();
            while (iterator.hasNext()) {
                Object next = iterator.next();
                zipped.add(new Pair(previous, next));
                previous = next;
            }
            pairs = zipped;
        }
        ArrayList arrayList2 = new ArrayList(CollectionsKt.collectionSizeOrDefault(pairs, 10));
        for (Pair pair : (Iterable<Pair>) pairs) {
            int intValue = ((Number) pair.getFirst()).intValue();
            int intValue2 = ((Number) pair.getSecond()).intValue();
            arrayList2.add(new Resolution(intValue, intValue2));
        }
        return (Resolution) CollectionsKt.single(arrayList2);
    }

    public static final List<String> splitByX(String str) {
        Intrinsics.checkNotNullParameter(str, "<this>");
        // Only a lowercase x separates the parts, so "320X180" stays one part and fails in
        // parseInt.
        return StringsKt.split(str, new String[]{"x"}, false, 0);
    }

    public static final String extractTagValue(String str) {
        Intrinsics.checkNotNullParameter(str, "<this>");
        // A limit of 2 splits only at the first colon, so colons inside the value survive. The
        // last part is the value, or the whole string when there is no colon; for example
        // "#EXTINF:2.0," gives "2.0,".
        List parts = StringsKt.split(str, new String[]{":"}, false, 2);
        return StringsKt.trim((String) CollectionsKt.last(parts)).toString();
    }

    // Throws the given exception, checked or not, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked because of erasure, so the throwable is rethrown with its real
        // type.
        throw (T) thrown;
    }
}
