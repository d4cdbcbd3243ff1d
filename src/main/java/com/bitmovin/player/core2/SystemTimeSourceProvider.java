/*
 * Injection provider held as a lazily created singleton; each get() builds a new SystemTimeSource.
 */
package com.bitmovin.player.core2;

import javax.inject.Provider;

public final class SystemTimeSourceProvider implements Provider {

    /**
     * Holder is loaded on the first getInstance call, and the JVM runs its static initializer only
     * once, even with concurrent callers.
     */
    public static final class Holder {

        private static final SystemTimeSourceProvider instance;

        static {
            instance = new SystemTimeSourceProvider();
        }

        public static SystemTimeSourceProvider getInstance() {
            return instance;
        }
    }

    public static SystemTimeSourceProvider getInstance() {
        return Holder.getInstance();
    }

    public static SystemTimeSource createSystemTimeSource() {
        return new SystemTimeSource();
    }

    @Override
    public SystemTimeSource get() {
        return createSystemTimeSource();
    }
}
