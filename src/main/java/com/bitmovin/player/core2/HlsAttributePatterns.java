package com.bitmovin.player.core2;

public final class HlsAttributePatterns {
    private static final ke.d_2 attributePatternHolder = fc.e0_2.f(AttributePatternInitializer.INSTANCE);

    /**
     * The regex itself is defined in AttributePatternInitializer.
     */
    public static final ef.g_2 getAttributePattern() {
        return (ef.g_2) attributePatternHolder.getValue();
    }
}
