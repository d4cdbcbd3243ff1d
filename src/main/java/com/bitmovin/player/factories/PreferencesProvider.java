/*
 * Injection factory for SharedPreferences. Each get() resolves a Context and asks
 * SystemModule.providePreferences for the store. The static form serves callers that already hold
 * a Context, and a null result is rejected with a NullPointerException.
 */
package com.bitmovin.player.factories;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Objects;
import javax.inject.Provider;

public final class PreferencesProvider implements Provider {
    private final Provider<Context> contextProvider;
    private final SystemModule systemModule;

    public PreferencesProvider(SystemModule systemModule, Provider<Context> provider) {
        this.systemModule = systemModule;
        this.contextProvider = provider;
    }

    @Override
    public SharedPreferences get() {
        // SystemModule always opens the same fixed file name, and Android hands back one instance
        // per name. So every get() reads and writes one shared store.
        return providePreferences(this.systemModule, this.contextProvider.get());
    }

    public static PreferencesProvider create(SystemModule systemModule, Provider<Context> provider) {
        return new PreferencesProvider(systemModule, provider);
    }

    public static SharedPreferences providePreferences(SystemModule systemModule, Context context) {
        return Objects.requireNonNull(systemModule.providePreferences(context), "Cannot return null from a non-@Nullable @Provides method");
    }
}
