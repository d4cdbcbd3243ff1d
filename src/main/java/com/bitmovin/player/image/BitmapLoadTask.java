package com.bitmovin.player.image;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.webkit.URLUtil;

import java.net.URL;

public abstract class BitmapLoadTask extends AsyncTask<String, Void, Bitmap> {
    private final AssetManager assetManager;

    public BitmapLoadTask(AssetManager assetManager) {
        this.assetManager = assetManager;
    }

    @Override // android.os.AsyncTask
    public Bitmap doInBackground(String... strings) {
        if (strings[0] == null) {
            return null;
        }
        try {
            return URLUtil.isNetworkUrl(strings[0]) ? BitmapFactory.decodeStream(new URL(strings[0]).openConnection().getInputStream()) : BitmapFactory.decodeStream(this.assetManager.open(strings[0]));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
