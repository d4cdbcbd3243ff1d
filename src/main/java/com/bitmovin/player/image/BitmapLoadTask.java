/*
 * Abstract AsyncTask that decodes a Bitmap in the background from its first argument, fetched over
 * the network when it is a network URL and otherwise opened as an asset path.
 */
package com.bitmovin.player.image;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.webkit.URLUtil;

import java.io.InputStream;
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
        // Try-with-resources closes the stream; a null argument, any exception or undecodable data
        // yields null.
        try (InputStream inputStream = URLUtil.isNetworkUrl(strings[0]) ? new URL(strings[0]).openConnection().getInputStream() : this.assetManager.open(strings[0])) {
            return BitmapFactory.decodeStream(inputStream);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
