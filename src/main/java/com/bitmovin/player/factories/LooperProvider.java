/*
 * Injection factory that resolves a Context on each get() and returns its main looper through
 * SystemModule.provideMainLooper. A null result is rejected with a NullPointerException.
 */
package com.bitmovin.player.factories;

import android.content.Context;
import android.os.Looper;

import java.util.Objects;
import javax.inject.Provider;

public final class LooperProvider implements Provider {
    private final Provider<Context> contextProvider;
    private final SystemModule systemModule;

    public LooperProvider(SystemModule systemModule, Provider<Context> provider) {
        this.systemModule = systemModule;
        this.contextProvider = provider;
    }

    @Override
    public Looper get() {
        // There is one main looper per process, so every get() yields the same Looper whichever
        // Context the provider supplies.
        return provideLooper(this.systemModule, this.contextProvider.get());
    }

    public static LooperProvider create(SystemModule systemModule, Provider<Context> provider) {
        return new LooperProvider(systemModule, provider);
    }

    public static Looper provideLooper(SystemModule systemModule, Context context) {
        return Objects.requireNonNull(systemModule.provideMainLooper(context), "Cannot return null from a non-@Nullable @Provides method");
    }
}
