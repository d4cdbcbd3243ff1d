package com.bitmovin.player.factories;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.os.Handler;
import android.os.Looper;

public final class SystemModule {
    /**
     * The handler runs its work on whichever looper is passed in.
     */
    public final Handler provideHandler(Looper looper) {
        o6.a_2.e(looper, "looper");
        return new Handler(looper);
    }

    public final Looper provideMainLooper(Context context) {
        o6.a_2.e(context, "context");
        Looper mainLooper = context.getMainLooper();
        o6.a_2.d(mainLooper, "context.mainLooper");
        return mainLooper;
    }

    public final SharedPreferences providePreferences(Context context) {
        o6.a_2.e(context, "context");
        // The file name is fixed: changing it opens an empty file and previously stored values are
        // lost. Mode 0 is MODE_PRIVATE.
        SharedPreferences sharedPreferences = context.getSharedPreferences("026433e40b436a8d1b14695e0579aa1b", 0);
        o6.a_2.d(sharedPreferences, "context.getSharedPrefere…ontext.MODE_PRIVATE\n    )");
        return sharedPreferences;
    }

    public final AssetManager provideAssets(Context context) {
        o6.a_2.e(context, "context");
        AssetManager assets = context.getAssets();
        o6.a_2.d(assets, "context.assets");
        return assets;
    }
}
