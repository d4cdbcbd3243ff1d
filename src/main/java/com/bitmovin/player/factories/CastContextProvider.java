/*
 * Builds the Cast framework's CastContext from an AppModule and an Android Context, both resolved
 * lazily through their own providers. get() resolves the two providers and hands them to
 * provideCastContext, which delegates to CastContextFactory and throws NullPointerException rather
 * than return null.
 */
package com.bitmovin.player.factories;

import android.content.Context;

import com.bitmovin.player.core2.AppModule;
import com.google.android.gms.cast.framework.CastContext;

import java.util.Objects;
import javax.inject.Provider;


public final class CastContextProvider implements Provider<CastContext> {
    private final Provider<AppModule> appModule;
    private final Provider<Context> context;

    public CastContextProvider(
            Provider<AppModule> appModule, Provider<Context> context) {
        this.appModule = appModule;
        this.context = context;
    }

    @Override
    public CastContext get() {
        // The app module is resolved before the context, since Java evaluates arguments left to
        // right.
        return provideCastContext(appModule.get(), context.get());
    }

    public static CastContextProvider create(
            Provider<AppModule> module, Provider<Context> context) {
        return new CastContextProvider(module, context);
    }

    public static CastContext provideCastContext(AppModule module, Context context) {
        CastContext castContext = CastContextFactory.Companion.provideCastContext(module, context);
        Objects.requireNonNull(castContext, "Cannot return null from a non-@Nullable @Provides method");
        return castContext;
    }

}
