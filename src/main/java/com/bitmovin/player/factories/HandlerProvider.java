/*
 * Injection factory for Handlers. Each get() fetches a Looper from its provider and has
 * SystemModule wrap it. The static provideHandler serves callers that already hold a Looper, and a
 * null result fails with a NullPointerException.
 */
package com.bitmovin.player.factories;

import android.os.Handler;
import android.os.Looper;

import java.util.Objects;
import javax.inject.Provider;

public final class HandlerProvider implements Provider {
    private final Provider<Looper> looperProvider;
    private final SystemModule systemModule;

    public HandlerProvider(SystemModule systemModule, Provider<Looper> provider) {
        this.systemModule = systemModule;
        this.looperProvider = provider;
    }

    @Override
    public Handler get() {
        // SystemModule.provideHandler constructs a new Handler each time, so repeated get() calls
        // return distinct Handlers even when the looper is the same.
        return provideHandler(this.systemModule, this.looperProvider.get());
    }

    public static HandlerProvider create(SystemModule systemModule, Provider<Looper> provider) {
        return new HandlerProvider(systemModule, provider);
    }

    public static Handler provideHandler(SystemModule systemModule, Looper looper) {
        return Objects.requireNonNull(systemModule.provideHandler(looper), "Cannot return null from a non-@Nullable @Provides method");
    }
}
