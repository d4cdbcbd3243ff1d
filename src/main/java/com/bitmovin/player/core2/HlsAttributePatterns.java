/*
 * Holds the attribute-list regex in a lazy value, so it is compiled on first use and then shared
 * by every AttributeListParser.
 */
package com.bitmovin.player.core2;

import kotlin.Lazy;
import kotlin.text.Regex;

public final class HlsAttributePatterns {
    private static final Lazy attributePatternHolder = kotlin.LazyKt.lazy(AttributePatternInitializer.INSTANCE);

    public static final Regex getAttributePattern() {
        return (Regex) attributePatternHolder.getValue();
    }
}
