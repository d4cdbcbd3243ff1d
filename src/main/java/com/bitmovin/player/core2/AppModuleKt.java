/*
 * Both functions build a new AppModule on every call; no instance is cached or shared.
 */
package com.bitmovin.player.core2;

public final class AppModuleKt {
    public static final AppModule getAppModule() {
        return provideAppModule();
    }

    public static final AppModule provideAppModule() {
        return new AppModule();
    }
}
