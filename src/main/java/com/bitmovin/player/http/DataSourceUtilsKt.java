/*
 * Public wrappers delegate to private helpers that read a fixed number of bytes, or everything up
 * to the end, from an open ExoPlayer DataSource. Other helpers narrow a long to int with a
 * fallback and join multi-valued headers into one string each.
 */
package com.bitmovin.player.http;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import kotlin.Pair;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;
import com.google.android.exoplayer2.upstream.DataSource;

public final class DataSourceUtilsKt {
    public static final byte[] readExactly(DataSource dataSource, int num) throws IOException {
        return readFully(dataSource, num);
    }

    /**
     * Out-of-range values take the fallback instead of being truncated: 3000000000L gives
     * fallback.invoke(), while 42L gives 42.
     */
    private static final int clampToInt(long value, Function0<Integer> fallback) {
        return (value < -2147483648L || value > 2147483647L) ? fallback.invoke().intValue() : (int) value;
    }

    public static final byte[] readToEnd(DataSource dataSource) throws IOException {
        return readUntilEnd(dataSource);
    }

    /**
     * The buffer starts at 2048 bytes and grows by 2048 when full, and a read of 0 counts as the
     * end. For 3000 bytes: 2048 are read, the buffer grows to 4096, 952 more arrive, then -1 ends
     * the loop and 3000 bytes are copied out. No data gives an empty array.
     */
    private static final byte[] readUntilEnd(DataSource dataSource) throws IOException {
        byte[] buffer = new byte[2048];
        int num = 0;
        while (true) {
            int bytesRead = dataSource.read(buffer, num, buffer.length - num);
            if (bytesRead == -1 || bytesRead == 0) {
                break;
            }
            num += bytesRead;
            buffer = growBuffer(buffer, num);
        }
        IntRange indices = RangesKt.until(0, num);
        return indices.isEmpty() ? new byte[0] : ArraysKt.copyOfRange(buffer, indices.getStart().intValue(), indices.getEndInclusive().intValue() + 1);
    }

    public static final Map<String, String> flattenHeaders(Map<String, ? extends List<String>> map) {
        return joinHeaderValues(map);
    }

    public static final int toIntOrFallback(long value, Function0 fallback) {
        return clampToInt(value, fallback);
    }

    private static final byte[] growBuffer(byte[] buffer, int num) {
        return buffer.length == num ? Arrays.copyOfRange(buffer, 0, buffer.length + 2048) : buffer;
    }

    /**
     * The result always has length num; if the source ends early, the remaining bytes stay zero.
     */
    private static final byte[] readFully(DataSource dataSource, int num) throws IOException {
        byte[] buffer = new byte[num];
        int num2 = 0;
        while (num2 < num) {
            int bytesRead = dataSource.read(buffer, num2, num - num2);
            if (bytesRead == -1) {
                break;
            }
            num2 += bytesRead;
        }
        return buffer;
    }

    /**
     * Values are joined with commas and no limit, so [a, b] becomes "a,b" and an empty list
     * becomes an empty string.
     */
    private static final Map<String, String> joinHeaderValues(Map<String, ? extends List<String>> map) {
        ArrayList arrayList = new ArrayList(map.size());
        for (Map.Entry<String, ? extends List<String>> entry : map.entrySet()) {
            arrayList.add(new Pair(entry.getKey(), CollectionsKt.joinToString(entry.getValue(), ",", "", "", -1, "...", null)));
        }
        return MapsKt.toMap(arrayList);
    }
}
