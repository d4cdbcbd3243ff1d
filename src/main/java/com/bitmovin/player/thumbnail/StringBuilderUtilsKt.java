/*
 * Appends a double and then a closing character to the builder, and returns the built string.
 */
package com.bitmovin.player.thumbnail;

public final class StringBuilderUtilsKt {
    public static final String appendToString(StringBuilder builder, double d, char c) {
        builder.append(d);
        builder.append(c);
        return builder.toString();
    }
}
