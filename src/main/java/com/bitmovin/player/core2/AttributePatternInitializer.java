package com.bitmovin.player.core2;

final class AttributePatternInitializer extends we.k_2<ef.g_2> implements ve.a_2<ef.g_2> {
    public static final AttributePatternInitializer INSTANCE = new AttributePatternInitializer();

    public AttributePatternInitializer() {
        super(0);
    }

    @Override
    public final ef.g_2 invoke() {
        // Group 1 is a name made of A-Z, digits and '-', possibly empty. Group 2 is a quoted
        // string or the text up to the next comma.
        return new ef.g_2("(?:^|,)((?:[A-Z\\-0-9]*))=((?:\"[^\"]*\"|[^,]*))");
    }
}
