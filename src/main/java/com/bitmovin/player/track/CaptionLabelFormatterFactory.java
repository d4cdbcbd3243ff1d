/*
 * Supplies a new `CaptionLabelFormatter` from every `create` or `get` call, so label caches and CC
 * counters are never shared. The factory itself is one shared instance.
 */
package com.bitmovin.player.track;

import javax.inject.Provider;


/**
 * Factory for creating instances of {@link CaptionLabelFormatter}.
 */
public final class CaptionLabelFormatterFactory implements Provider<CaptionLabelFormatter> {
    public static CaptionLabelFormatterFactory getInstance() {
        return SingletonHolder.getInstance();
    }

    public static CaptionLabelFormatter create() {
        return new CaptionLabelFormatter();
    }

    @Override
    public CaptionLabelFormatter get() {
        return create();
    }

    /**
     * `INSTANCE` is built when this holder class is first initialised, on first use.
     */
    public static final class SingletonHolder {
        private static final CaptionLabelFormatterFactory INSTANCE = new CaptionLabelFormatterFactory();

        public static CaptionLabelFormatterFactory getInstance() {
            return INSTANCE;
        }
    }
}
