package text;

import kotlin.jvm.internal.Intrinsics;

/** Kotlin's buildString(capacity) as the Java adapters call it: the text built, checked to be non-null. */
public final class StringBuilders {

    private StringBuilders() {
    }

    public static String build(int capacity, String text, String expression) {
        String result = new StringBuilder(capacity).append(text).toString();
        Intrinsics.checkNotNullExpressionValue(result, expression);
        return result;
    }
}
