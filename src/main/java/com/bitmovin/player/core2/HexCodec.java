/*
 * Hex and Base64 helpers for key material. padToEvenLength makes a hex string's length even,
 * hexToBytes turns the string into bytes, and toBase64Url encodes the bytes through Android's
 * Base64. Callers pad before converting because hexToBytes rejects odd lengths.
 */
package com.bitmovin.player.core2;

import android.util.Base64;

import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.IntIterator;
import kotlin.ranges.IntProgressionIterator;
import kotlin.ranges.RangesKt;

public final class HexCodec {
    public static final String padToEvenLength(String str) {
        Intrinsics.checkNotNullParameter(str, "<this>");
        // Prepends one zero only when needed: f becomes 0f, and an empty string stays empty.
        return str.length() % 2 == 0 ? str : Intrinsics.stringPlus("0", str);
    }

    public static final byte[] hexToBytes(String str) {
        Intrinsics.checkNotNullParameter(str, "<this>");
        // An odd length yields an empty array rather than an exception.
        if (str.length() % 2 != 0) {
            return new byte[0];
        }
        byte[] bytes = new byte[str.length() / 2];
        // Walks the string two characters at a time; the first character is the high nibble.
        Iterator it = RangesKt.step(RangesKt.until(0, str.length()), 2).iterator();
        while (it.hasNext()) {
            int index = ((IntIterator) it).nextInt();
            // Worked example: for the pair 1f this gives 15 + (1 << 4) = 31, stored at index 0 / 2
            // = 0.
            bytes[index / 2] = (byte) (hexDigitValue(str.charAt(index + 1), 16) + (hexDigitValue(str.charAt(index), 16) << 4));
        }
        return bytes;
    }

    public static final int hexDigitValue(char c, int radix) {
        return Character.digit(c, radix);
    }

    public static final String toBase64Url(byte[] bytes) {
        Intrinsics.checkNotNullParameter(bytes, "<this>");
        return Base64.encodeToString(bytes, 11);
    }
}
