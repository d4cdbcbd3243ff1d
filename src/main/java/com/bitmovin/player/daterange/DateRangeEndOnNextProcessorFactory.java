/*
 * Shares one factory instance but builds a new processor on each get() or create(), so callers
 * never share a processor through it.
 */
package com.bitmovin.player.daterange;

import javax.inject.Provider;

public final class DateRangeEndOnNextProcessorFactory implements Provider {

    /**
     * The holder class builds the instance lazily, and only once, on first getInstance().
     */
    private static final class SingletonHolder {

        private static final DateRangeEndOnNextProcessorFactory INSTANCE = new DateRangeEndOnNextProcessorFactory();

        public static DateRangeEndOnNextProcessorFactory getInstance() {
            return INSTANCE;
        }
    }

    public static DateRangeEndOnNextProcessorFactory getInstance() {
        return SingletonHolder.getInstance();
    }

    public static DateRangeEndOnNextProcessor create() {
        return new DateRangeEndOnNextProcessor();
    }

    /**
     * get() only delegates to the static create(), so both paths give the same result: a fresh
     * processor with no arguments.
     */
    @Override
    public DateRangeEndOnNextProcessor get() {
        return create();
    }
}
