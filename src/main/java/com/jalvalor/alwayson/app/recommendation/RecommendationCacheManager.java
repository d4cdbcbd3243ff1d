/*
 * Attaches a cover bitmap to each recommendation, reading it from a file under the app cache's
 * "recommendations" directory or downloading it and saving it there. setRecommendationBitmaps
 * drives the whole flow: it stores the context, deletes cached files whose URL is no longer in the
 * list, then resolves each item cache-first. Every file helper reads the context stored by that
 * call, so none of them can run before it. The shared instance keeps that context between calls.
 */
package com.jalvalor.alwayson.app.recommendation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.jalvalor.alwayson.app.service.ServiceData;
import com.jalvalor.alwayson.common.support.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashSet;

public class RecommendationCacheManager {
    public static final RecommendationCacheManager instance = new RecommendationCacheManager();

    /**
     * Set only by setRecommendationBitmaps; getRecommendationsDir dereferences it, so it must be
     * non-null before any cache helper runs.
     */
    private Context currentContext;

    /**
     * Deletes every cached file whose decoded name is not among the wanted URLs. If the directory
     * does not exist yet, listFiles returns null and nothing is deleted. Example: a file named
     * from URL A stays while A is still recommended and is removed once A leaves the list.
     */
    private void cleanupCache(HashSet<String> uniqueImages) throws IOException {
        File dir = getRecommendationsDir();
        File[] files = dir.listFiles();
        if (files != null) {
            int count = files.length;
            for (int i = 0; i < count; i++) {
                File file = files[i];
                String url = getUrlFromFilename(file.getName());
                if (!uniqueImages.contains(url)) {
                    file.delete();
                }
            }
        }
    }

    /**
     * Returns null when no file exists for the URL or when BitmapFactory cannot decode it, which
     * sends the caller on to a download. The stream is closed even if decoding throws.
     */
    private Bitmap getBitmapFromCache(String url) throws IOException {
        Bitmap bitmap = null;
        File dir = getRecommendationsDir();
        String filename = getFilenameFromUrl(url);
        File file = new File(dir, filename);
        if (file.exists()) {
            FileInputStream inputStream = null;
            try {
                inputStream = new FileInputStream(file);
                bitmap = BitmapFactory.decodeStream(inputStream);
            } finally {
                if (inputStream != null) {
                    inputStream.close();
                }
            }
        }
        return bitmap;
    }

    /**
     * Fetches and decodes the image in one request. Returns null if the body cannot be decoded,
     * and throws IOException when the connection fails or the server returns an error status,
     * which the caller logs.
     */
    private Bitmap getBitmapFromUrl(String url) throws IOException {
        Bitmap bitmap = null;
        URL urlConnect = new URL(url);
        HttpURLConnection connection = (HttpURLConnection)urlConnect.openConnection();
        try {
            connection.setDoInput(true);
            connection.connect();
            InputStream inputStream = connection.getInputStream();
            try {
                bitmap = BitmapFactory.decodeStream(inputStream);
            } finally {
                inputStream.close();
            }
        } finally {
            connection.disconnect();
        }
        return bitmap;
    }

    /**
     * URL-encoding turns the whole URL into one flat file name, since slashes and colons become
     * percent escapes. getUrlFromFilename reverses it, so cleanupCache can compare file names with
     * URLs.
     */
    private String getFilenameFromUrl(String url) throws IOException {
        return URLEncoder.encode(url, "UTF-8");
    }

    /**
     * Does not create the directory; only saveBitmapInCache does.
     */
    private File getRecommendationsDir() {
        File dir = new File(currentContext.getCacheDir(), "recommendations");
        return dir;
    }

    private String getUrlFromFilename(String filename) throws IOException {
        return URLDecoder.decode(filename, "UTF-8");
    }

    private void saveBitmapInCache(String url, Bitmap bitmap) throws IOException {
        File dir = getRecommendationsDir();
        // mkdir creates only the last level, which is enough because the platform cache directory
        // already exists.
        if (!dir.exists()) {
            dir.mkdir();
        }
        String filename = getFilenameFromUrl(url);
        File file = new File(dir, filename);
        FileOutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(file);
            // Stored as JPEG at quality 50, so a cached image is a smaller, lossy re-encoding of
            // the download.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 50, outputStream);
        } finally {
            if (outputStream != null) {
                outputStream.close();
            }
        }
    }

    /**
     * Sets coverImageBitmap on each item in place and returns the same list. An item keeps a null
     * bitmap when both the cache and the download fail. Errors are logged per item and do not stop
     * the loop.
     */
    public ArrayList<ServiceData.MediaInfo> setRecommendationBitmaps(ArrayList<ServiceData.MediaInfo> recommendations, Context applicationContext) {
        currentContext = applicationContext;
        // build list of show images we want to cache
        HashSet<String> uniqueImages = new HashSet<>();
        for (int i = 0; i < recommendations.size(); i++) {
            ServiceData.MediaInfo recommendation = recommendations.get(i);
            uniqueImages.add(recommendation.coverImageUrl);
        }
        // this removes any cached show images that are no longer needed
        try {
            // Pruning runs before the lookups. Files for URLs that left the list are gone before
            // they could be read, and still-wanted files remain to serve as cache hits below.
            cleanupCache(uniqueImages);
        } catch (IOException e) {
            Log.error("CrackleDiscovery: cleanupCache: " + e);
        }
        // single pass to either load or retrieve the bitmap
        for (int i = 0; i < recommendations.size(); i++) {
            ServiceData.MediaInfo recommendation = recommendations.get(i);
            // get from cache or image url
            String url = recommendation.coverImageUrl;
            Bitmap bitmap = null;
            try {
                bitmap = getBitmapFromCache(url);
            } catch (IOException e) {
                Log.error("CrackleDiscovery: getBitmapFromCache: " + e);
            }
            // Reached on a cache miss or an undecodable cached file, and saving after the download
            // overwrites such a file. For a URL repeated in the list, the first occurrence
            // downloads and saves, and later ones hit the cache.
            if (bitmap == null) {
                try {
                    bitmap = getBitmapFromUrl(url);
                    if (bitmap != null) {
                        saveBitmapInCache(url, bitmap);
                    }
                } catch (IOException e) {
                    Log.error("CrackleDiscovery: getBitmapFromUrl: " + e);
                }
            }
            recommendation.coverImageBitmap = bitmap;
        }
        return recommendations;
    }
}
