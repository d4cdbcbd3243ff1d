/*
 * Parses an HLS-style attribute list such as NAME=value,OTHER="quoted,text" into a read-only map.
 * getHeaders runs the shared, lazily built attribute pattern over the whole input, turns each
 * match into a name/value pair through AttributePairMapper, and collects the pairs in match order.
 */
package com.bitmovin.player.core2;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.text.Regex;

public final class AttributeListParser implements HeaderProvider {
    @Override // com.bitmovin.player.core2.HeaderProvider
    public Map<String, String> getHeaders(String attributesString) {
        Intrinsics.checkNotNullParameter(attributesString, "attributesString");
        Regex attributePattern = HlsAttributePatterns.getAttributePattern();
        Objects.requireNonNull(attributePattern);
        Intrinsics.checkNotNullParameter(attributesString, "input");
        if (0 <= attributesString.length()) {
            // Each match of the pattern becomes a key/value pair.
            kotlin.sequences.Sequence pairs = kotlin.sequences.SequencesKt.map(attributePattern.findAll(attributesString, 0), AttributePairMapper.INSTANCE);
            // A LinkedHashMap keeps the names in the order they appear. A repeated name keeps its
            // first position but takes the last value, so A=1,A=2 yields {A=2}.
            Map map = new LinkedHashMap<>();
            Iterator iterator = pairs.iterator();
            while (iterator.hasNext()) {
                Pair pair = (Pair) iterator.next();
                map.put(pair.getFirst(), pair.getSecond());
            }
            // Returns a read-only copy. Input with no matches, such as an empty string with no
            // "=", gives an empty map.
            return MapsKt.toMap(map);
        }
        throw new IndexOutOfBoundsException("Start index out of bounds: " + 0 + ", input length: " + attributesString.length());
    }
}
