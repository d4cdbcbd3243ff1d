/*
 * Function object that builds the attribute-list regex. HlsAttributePatterns runs it once through
 * a lazy holder.
 */
package com.bitmovin.player.core2;

import kotlin.jvm.functions.Function0;
import kotlin.text.Regex;
import kotlin.jvm.internal.Lambda;

final class AttributePatternInitializer extends Lambda<Regex> implements Function0<Regex> {
    public static final AttributePatternInitializer INSTANCE = new AttributePatternInitializer();

    public AttributePatternInitializer() {
        super(0);
    }

    @Override
    public final Regex invoke() {
        // Each match starts at the input start or after a comma. Group 1 is a name made of
        // uppercase letters, digits and hyphens. Group 2 is either a quoted string, which may
        // contain commas, or the text up to the next comma.
        return new Regex("(?:^|,)((?:[A-Z\\-0-9]*))=((?:\"[^\"]*\"|[^,]*))");
    }
}
