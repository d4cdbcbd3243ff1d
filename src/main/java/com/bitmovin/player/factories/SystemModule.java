/*
 * Thin Android wrappers used by the providers in this package. Each method null-checks its Context
 * or Looper and then returns a new Handler, the main looper, a private SharedPreferences file, or
 * the context's AssetManager. The checks on returned values fail fast if the platform ever hands
 * back null.
 */
package com.bitmovin.player.factories;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.os.Handler;
import android.os.Looper;
import kotlin.jvm.internal.Intrinsics;

public final class SystemModule {
    public final Handler provideHandler(Looper looper) {
        Intrinsics.checkNotNullParameter(looper, "looper");
        // A new Handler on every call, and all of them post to the given looper's queue.
        return new Handler(looper);
    }

    public final Looper provideMainLooper(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        Looper mainLooper = context.getMainLooper();
        Intrinsics.checkNotNullExpressionValue(mainLooper, "context.mainLooper");
        return mainLooper;
    }

    public final SharedPreferences providePreferences(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // The name is a fixed literal, so every caller opens the same file. Mode 0 is
        // Context.MODE_PRIVATE, which keeps the file to the calling app.
        SharedPreferences sharedPreferences = context.getSharedPreferences("026433e40b436a8d1b14695e0579aa1b", 0);
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "context.getSharedPrefere…ontext.MODE_PRIVATE\n    )");
        return sharedPreferences;
    }

    public final AssetManager provideAssets(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        AssetManager assets = context.getAssets();
        Intrinsics.checkNotNullExpressionValue(assets, "context.assets");
        return assets;
    }
}
