/*
 * Supplies AttributeListParser objects for injection. get and createParser each build a fresh
 * parser, while the factory itself is one shared instance held in the nested holder class.
 */
package com.bitmovin.player.core2;

import javax.inject.Provider;

public final class AttributeParserFactory implements Provider<AttributeListParser> {

    /**
     * The instance is created when this holder class is first used, which is on the first
     * getInstance call.
     */
    public static final class AttributeParserHolder {
        private static final AttributeParserFactory instance = new AttributeParserFactory();

        public static AttributeParserFactory getInstance() {
            return instance;
        }
    }

    public static AttributeParserFactory getInstance() {
        return AttributeParserHolder.getInstance();
    }

    public static AttributeListParser createParser() {
        return new AttributeListParser();
    }

    @Override
    public AttributeListParser get() {
        return createParser();
    }
}
