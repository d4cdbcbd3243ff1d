/*
 * Function object that turns one attribute-list regex match into a name/value pair, removing any
 * run of double quotes from both ends of the value. Group 1 of the match is the name and group 2
 * is the raw value. AttributeListParser uses the single shared INSTANCE.
 */
package com.bitmovin.player.core2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Pair;
import kotlin.jvm.functions.Function1;
import kotlin.text.MatchResult;
import kotlin.jvm.internal.Lambda;

final class AttributePairMapper extends Lambda<Pair<? extends String, ? extends String>> implements Function1<MatchResult, Pair<? extends String, ? extends String>> {
    public static final AttributePairMapper INSTANCE = new AttributePairMapper();

    public AttributePairMapper() {
        super(1);
    }

    @Override
    public final Pair<String, String> invoke(MatchResult it) {
        Intrinsics.checkNotNullParameter(it, "it");
        // Group 1 is the attribute name and group 2 the value, which may still carry its quotes.
        String name = it.getGroupValues().get(1);
        String value = it.getGroupValues().get(2);
        char[] chars = {'\"'};
        Intrinsics.checkNotNullParameter(value, "<this>");
        Intrinsics.checkNotNullParameter(chars, "chars");
        // Strips surrounding double quotes from the value.
        int end = value.length() - 1;
        int start = 0;
        boolean fromEnd = false;
        // Moves start right past leading quotes, then switches to moving end left past trailing
        // quotes. For "abc" in quotes this ends with start 1 and end 3, giving abc. For a value of
        // two quotes, start passes end and the result is empty. Quotes inside the value are kept.
        while (start <= end) {
            char charAt = value.charAt(!fromEnd ? start : end);
            Intrinsics.checkNotNullParameter(chars, "<this>");
            Intrinsics.checkNotNullParameter(chars, "<this>");
            boolean isTrimChar = false;
            // The set of trim characters has one entry, so this checks only against the double
            // quote.
            for (int index = 0; index < 1; index++) {
                if (charAt == chars[index]) {
                    isTrimChar = true;
                }
            }
            if (fromEnd) {
                if (!isTrimChar) {
                    break;
                }
                end--;
            } else if (isTrimChar) {
                start++;
            } else {
                fromEnd = true;
            }
        }
        return new Pair<>(name, value.subSequence(start, end + 1).toString());
    }
}
