/*
 * Provider held as a lazily created singleton. Each get() or provideCast call asks
 * SourceProviderFactory.Companion.provideSourceTimer for a value and throws a NullPointerException
 * with the fixed message if that value is null.
 */
package com.bitmovin.player.factories;

import java.util.Objects;
import javax.inject.Provider;

public final class CastProvider implements Provider {

    /**
     * Loaded on the first getInstance call; the JVM runs this initializer only once.
     */
    public static final class Holder {

        private static final CastProvider instance;

        static {
            instance = new CastProvider();
        }

        public static CastProvider getInstance() {
            return instance;
        }
    }

    public static CastProvider getInstance() {
        return Holder.getInstance();
    }

    public static ac.f_2 provideCast() {
        return Objects.requireNonNull(SourceProviderFactory.Companion.provideSourceTimer(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public ac.f_2 get() {
        return provideCast();
    }
}
