/*
 * Turns parsed playlist pieces into thumbnail data. parseImageTile reads a tile tag into an
 * ImageTile, parseDuration and parsePlaylistType read single tag values, and resolveUri and
 * parentUri work out image locations against a base. buildThumbnails resolves a Segment's URI and
 * expands the segment into Thumbnail objects. Each public method only forwards to a private one,
 * and the tag-splitting helpers come from ImageStreamParserKt.
 */
package com.bitmovin.player.thumbnail;

import android.net.Uri;

import com.bitmovin.player.api.media.thumbnail.Thumbnail;
import com.bitmovin.player.core2.HeaderProvider;
import com.bitmovin.player.core2.Resolution;
import com.bitmovin.player.core2.UrlUtils;






import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntRange;
import kotlin.text.StringsKt;
import kotlin.collections.EmptyList;

public final class ThumbnailParserKt {
    public static final ImageTile parseImageTile(HeaderProvider headerProvider, String str) {
        return parseImageTileInfo(headerProvider, str);
    }

    private static final ImageTile parseImageTileInfo(HeaderProvider headerProvider, String str) {
        // Attributes are checked in the order RESOLUTION, LAYOUT, DURATION, and the first one
        // missing is thrown to the caller, because nothing is caught here.
        Map<String, String> attributes = headerProvider.getHeaders(ImageStreamParserKt.extractTagValue(str));
        String resolutionValue = attributes.get("RESOLUTION");
        Double duration = null;
        Resolution resolution;
        if (resolutionValue == null) {
            resolution = null;
        } else {
            resolution = ImageStreamParserKt.parseResolution(resolutionValue);
        }
        if (resolution == null) {
            throw new MissingAttributeException("RESOLUTION");
        }
        String layoutValue = attributes.get("LAYOUT");
        Pair<Integer, Integer> layout;
        if (layoutValue == null) {
            layout = null;
        } else {
            // The first and last parts become columns and rows, so "4x3" gives (4, 3), "4" gives
            // (4, 4) and "4x3x2" gives (4, 2).
            List<String> parts = ImageStreamParserKt.splitByX(layoutValue);
            Integer columns = Integer.parseInt(CollectionsKt.first(parts));
            Integer rows = Integer.parseInt(CollectionsKt.last(parts));
            layout = new Pair<>(columns, rows);
        }
        if (layout == null) {
            throw new MissingAttributeException("LAYOUT");
        }
        String durationValue = attributes.get("DURATION");
        if (durationValue != null) {
            // Text that is not a number throws NumberFormatException here rather than
            // MissingAttributeException.
            duration = Double.parseDouble(durationValue);
        }
        if (duration == null) {
            throw new MissingAttributeException("DURATION");
        }
        double doubleValue = duration;
        return new ImageTile(resolution, layout, doubleValue);
    }

    public static final List<Thumbnail> buildThumbnails(Segment segment, Resolution resolution, Uri uri) {
        return createThumbnails(segment, resolution, uri);
    }

    public static final double parseDuration(String str) {
        return parseSeconds(str);
    }

    /**
     * Keeps the text before the first comma and then the text after the colon, so
     * "#EXTINF:10.0,title" gives 10.0.
     */
    private static final double parseSeconds(String str) {
        List parts = StringsKt.split(str, new String[]{","}, false, 0);
        return Double.parseDouble(ImageStreamParserKt.extractTagValue((String) CollectionsKt.first(parts)));
    }

    public static final Uri resolveUri(Uri uri, Uri uri2) {
        return resolveRelativeUri(uri, uri2);
    }

    /**
     * An absolute URI is returned unchanged. For a relative one, only its path is appended to the
     * base as an already-encoded path.
     */
    private static final Uri resolveRelativeUri(Uri uri, Uri uri2) {
        if (!uri.isAbsolute()) {
            uri = uri2.buildUpon().appendEncodedPath(uri.getPath()).build();
        }
        return uri;
    }

    private static final List<Thumbnail> createThumbnails(Segment segment, Resolution resolution, Uri uri) {
        // A gap produces an empty list and does not resolve the URI.
        if (segment.isGap()) {
            return EmptyList.INSTANCE;
        }
        ArrayList<Thumbnail> arrayList = new ArrayList<>();
        Uri resolveUri = resolveUri(UrlUtils.toUri(segment.getUri()), uri);
        // Rows form the outer loop and columns the inner one. Each cell is offset by column times
        // tile width and row times tile height, and the offset d grows by the tile duration per
        // cell. Walking stops once d reaches the segment duration. For example, a 2-second tile, a
        // 3x2 layout, start 10 and duration 9 give starts 10, 12 and 14 in row 0, then 16 and 18
        // in row 1, and d = 10 ends the walk.
        if (segment.getTile() != null) {
            double d = 0.0d;
            int intValue = segment.getTile().getLayout().getSecond().intValue();
            int i = 0;
            while (i < intValue) {
                int intValue2 = segment.getTile().getLayout().getFirst().intValue();
                int i2 = 0;
                while (i2 < intValue2) {
                    double startTime = segment.getStartTime() + d;
                    // The end time is start plus the tile duration and is not clipped to the
                    // segment end, so the last cell in the example covers 18 to 20.
                    double startTime2 = segment.getStartTime() + d + segment.getTile().getDuration();
                    int width = i2 * segment.getTile().getResolution().getWidth();
                    int height = i * segment.getTile().getResolution().getHeight();
                    int width2 = segment.getTile().getResolution().getWidth();
                    int height2 = segment.getTile().getResolution().getHeight();
                    String uri2 = resolveUri.toString();
                    Intrinsics.checkNotNullExpressionValue(uri2, "thumbnailUri.toString()");
                    arrayList.add(new Thumbnail(startTime, startTime2, width, height, width2, height2, resolveUri, uri2));
                    d += segment.getTile().getDuration();
                    if (d >= segment.getDuration()) {
                        return arrayList;
                    }
                    i2++;
                }
                i++;
            }
        } else {
            // Without a tile, one thumbnail at offset (0, 0) spans the whole segment, using the
            // resolution passed in.
            double startTime3 = segment.getStartTime();
            double startTime4 = segment.getStartTime() + segment.getDuration();
            int width3 = resolution.getWidth();
            int height3 = resolution.getHeight();
            String uri3 = resolveUri.toString();
            Intrinsics.checkNotNullExpressionValue(uri3, "thumbnailUri.toString()");
            arrayList.add(new Thumbnail(startTime3, startTime4, 0, 0, width3, height3, resolveUri, uri3));
        }
        return arrayList;
    }

    public static final Uri parentUri(Uri uri) {
        return parentDirectoryUri(uri);
    }

    /**
     * Keeps everything up to and including the last slash, so "a/b/list.m3u8" gives "a/b/". A
     * string with no slash becomes an empty string before conversion.
     */
    private static final Uri parentDirectoryUri(Uri uri) {
        String uri2 = uri.toString();
        Intrinsics.checkNotNullExpressionValue(uri2, "");
        int lastSlash = StringsKt.lastIndexOf(uri2, "/", StringsKt.getLastIndex(uri2), false);
        String str = "";
        if (lastSlash >= 0) {
            IntRange range = new IntRange(0, lastSlash);
            Intrinsics.checkNotNullParameter(uri2, "<this>");
            Intrinsics.checkNotNullParameter(range, "range");
            str = uri2.substring(range.getStart().intValue(), range.getEndInclusive().intValue() + 1);
            Intrinsics.checkNotNullExpressionValue(str, "this as java.lang.String\u2026ing(startIndex, endIndex)");
        }
        return UrlUtils.toUri(str);
    }

    public static final int parsePlaylistType(String str) {
        return parsePlaylistTypeValue(str);
    }

    /**
     * Exact, case-sensitive match: "VOD" returns 1, "EVENT" returns 2, and any other value returns
     * 0.
     */
    private static final int parsePlaylistTypeValue(String str) {
        String extractTagValue = ImageStreamParserKt.extractTagValue(str);
        int i = 0;
        if (Intrinsics.areEqual(extractTagValue, "VOD")) {
            return 1;
        }
        if (Intrinsics.areEqual(extractTagValue, "EVENT")) {
            i = 2;
        }
        return i;
    }
}
