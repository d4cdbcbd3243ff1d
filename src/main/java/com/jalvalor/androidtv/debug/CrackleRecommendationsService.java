/*
 * Turns slideshow items into Android TV recommendation notifications and serves their cached
 * background images. onHandleIntent only creates the SlideShowList for "home"; items arrive
 * through the DataRequestListener callback onDataSuccess, which posts up to MAX_RECOMMENDATIONS
 * notifications through buildRecommendation. For each item whose getSlideImage_640x350 is
 * non-null, buildRecommendation reads that image, writes it as tmp<id>.png in the cache directory
 * and puts a content URI ending in the id into the notification extras. The nested
 * RecommendationBackgroundContentProvider maps that URI's last segment back to the same file name
 * and opens it read-only, so the file has to be cached before the provider is asked for it.
 */
package com.jalvalor.androidtv.debug;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.jalvalor.androidtv.debug.data.DataRequest;
import com.jalvalor.androidtv.debug.data.SlideShowList;
import com.jalvalor.androidtv.debug.model.SlideShowItem;

import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;

public class CrackleRecommendationsService extends IntentService implements DataRequest.DataRequestListener<List<SlideShowItem>>{

    /**
     * Static, so it lives across service instances in the same process; each logged request
     * reports whole seconds since the previous one and then resets it, e.g. requests 90 500 ms
     * apart log "90s".
     */
    private static long START_TIME = System.currentTimeMillis();
    /**
     * Prefix plus an item's getAppDataID forms the background URI, whose last path segment the
     * nested provider turns back into the cached file name.
     */
    private static final String BACKGROUND_CONTENT_URI_PREFIX = "content://com.jalvalor.androidtv.debug.recommendation/";

    private static final int MAX_RECOMMENDATIONS = 5;

    /**
     * Created lazily by the first intent this instance handles; later intents find it non-null and
     * neither rebuild it nor log.
     */
    private SlideShowList mSlideShowList;
    private NotificationManager mNotificationManager;

	private static final String TAG = "CrackleRecommendationsService";

	public CrackleRecommendationsService() {
        super("CrackleRecommendationsService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if(mSlideShowList == null){
            mSlideShowList = new SlideShowList(this, "home");
            long timeMillis = System.currentTimeMillis();
            Log.d(TAG, "Received recommendations intent : " + intent + " (" + ((timeMillis - START_TIME) / 1000) + "s since last request)");
            START_TIME = timeMillis;
        }
    }
    
    /**
     * Posts one notification per item, keyed by getAppDataID().hashCode() so reposting the same id
     * replaces the earlier one, and returns it. Network and file work runs on the calling thread.
     * A non-numeric id makes buildPendingIntent throw NumberFormatException, which onDataSuccess
     * catches.
     */
    public Notification buildRecommendation(Context context, SlideShowItem slideshowItem, int highestPriority) throws IOException{
        
        if(mNotificationManager == null){
            mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        
        Log.d(TAG, "Building recommendation for item : [" + slideshowItem.getTitle() + " : " + slideshowItem.getAppDataID() + "]");
        
        Bundle extras = new Bundle();
        Uri backgroundUri;
        // The background extra and cache file exist only when a slide image URL is present; the
        // URI goes into the extras before caching, so if caching fails the URI names a file the
        // provider cannot open.
        if(slideshowItem.getSlideImage_640x350() != null){
            backgroundUri = Uri.parse(BACKGROUND_CONTENT_URI_PREFIX + slideshowItem.getAppDataID());
            Log.d(TAG, "Adding recommendation background uri : " + backgroundUri.toString());
            extras.putString(Notification.EXTRA_BACKGROUND_IMAGE_URI, backgroundUri.toString());
            cacheBitmap(context, getBitmapInputStream(slideshowItem.getSlideImage_640x350()), slideshowItem.getAppDataID());
        }
        
        
        Bitmap bitmap = null;
        // The poster stream is null when the connection failed; closeQuietly ignores null, and
        // setLargeIcon receives whatever decodeStream returned.
        if(slideshowItem.getOneSheetImage_185_277() != null){
            InputStream posterStream = getBitmapInputStream(slideshowItem.getOneSheetImage_185_277());
            try {
                bitmap = BitmapFactory.decodeStream(posterStream);
            } finally {
                closeQuietly(posterStream);
            }
        }
        
        Notification notif = new NotificationCompat.BigPictureStyle(new NotificationCompat.Builder(context)
                                            .setContentTitle(slideshowItem.getTitle())
                                            .setContentText(slideshowItem.getSlideDescription())
                                            .setPriority(highestPriority)
                                            .setLocalOnly(true)
                                            .setOngoing(true)
                                            .setCategory(Notification.CATEGORY_RECOMMENDATION)
                                            .setColor(getResources().getColor(R.color.crackleorange))
                                            .setLargeIcon(bitmap)
                                            .setSmallIcon(R.drawable.logo_recommendation)
                                            .setContentIntent(buildPendingIntent(slideshowItem, context))
                                            .setExtras(extras))
                                            .build();

        mNotificationManager.notify(slideshowItem.getAppDataID().hashCode(), notif);
        // Cleared after every post, so each call looks the service up again from the context it
        // was given.
        mNotificationManager = null;
        return notif;
    }

    private PendingIntent buildPendingIntent(SlideShowItem item, Context context) {
        String vid = item.getAppDataID();
        Intent intent = new Intent();
        intent.setData(Uri.parse("crackle://Channel/" + vid));
        intent.setAction("com.jalvalor.androidtv.debug.custom.play");

        PendingIntent pIntent = PendingIntent.getActivity(context,
                Integer.parseInt(vid),
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        return pIntent;
    }

    ///////////////////////Data Request Listener implementation/////////////////////////////////////
    @Override
    public void onDataSuccess(String tag, List<SlideShowItem> result) {
        Log.d(TAG, "Data was found!");
        // Only results tagged "SlideShowList", in any letter case, become notifications; other
        // tags are logged as found and otherwise ignored.
        if(tag.equalsIgnoreCase("SlideShowList")){
            int count = 0;
            try{
                // Earlier items get higher priority; at most MAX_RECOMMENDATIONS are posted
                for(SlideShowItem item : result){
                    // Priorities run from PRIORITY_MAX down by one for the first five items.
                    buildRecommendation(getApplicationContext(), item, NotificationCompat.PRIORITY_MAX - count);
                    // Counting after each post gives the first item PRIORITY_MAX - 0 = 2 and the
                    // fifth PRIORITY_MAX - 4 = -2, which is PRIORITY_MIN, before the loop stops; a
                    // shorter list simply ends earlier.
                    if(++count >= MAX_RECOMMENDATIONS)
                        break;
                }
            } catch (Exception e){
                // One exception ends the whole loop, so items after a failing one are not posted.
                Log.e(TAG, "Error in onDataSuccess", e);
            }
        }
    }

    @Override
    public void onDataFailed(String tag, String Message) {
        Log.w(TAG, "Data failed to load: " + Message);
    }
    ///////////////////////////////////////////////////////////////////////////////////////////////

    private InputStream getBitmapInputStream(String url){
        // Returns null instead of throwing when the URL is malformed or the connection fails, so
        // callers have to accept a null stream.
        URL imgUrl;
        URLConnection conn;
        InputStream inputStream = null;
        try {
            imgUrl = new URL(url);
            conn = imgUrl.openConnection();
            inputStream = conn.getInputStream();
        } catch (Exception e) {
            Log.e(TAG, "Error in getBitmapInputStream", e);
        }
        return inputStream;
    }
    
    /**
     * Decodes the stream and re-encodes it as PNG into tmp<vid>.png, replacing any earlier copy;
     * the quality value 85 has no effect for lossless PNG. Any failure, including a null stream or
     * an image that does not decode, is only logged, and this method owns and closes the source
     * stream.
     */
    private void cacheBitmap(Context context, InputStream source, String vid){
        FileOutputStream fOut = null;
        try {
            File destFile = getRecommendationBackgroundFile(context, vid);
            destFile.createNewFile();
            fOut = new FileOutputStream(destFile);  
            Bitmap b = BitmapFactory.decodeStream(source);
            b.compress(Bitmap.CompressFormat.PNG, 85, fOut);
            fOut.flush();  
            fOut.close();
            Log.d(TAG, "Caching bitmap : " + destFile);
        } catch (Exception e) {
            Log.e(TAG, "Error in cacheBitmap", e);
        } finally {
            closeQuietly(fOut);
            closeQuietly(source);
        }
    }

    /**
     * Null-tolerant close whose IOException is logged as a warning rather than thrown, so cleanup
     * in finally blocks cannot replace the outcome of the work before it.
     */
    private static void closeQuietly(Closeable c){
        if(c == null)
            return;
        try {
            c.close();
        } catch (IOException e) {
            Log.w(TAG, "Error closing stream", e);
        }
    }
    
    /**
     * Single definition of the cache file name, shared by the writer cacheBitmap and the reader
     * openFile, so both resolve e.g. id 42 to <cacheDir>/tmp42.png.
     */
    private static File getRecommendationBackgroundFile(Context context, String vid){
        return new File(context.getCacheDir(), "tmp" + vid + ".png");
    }

    /**
     * Read-only provider: every method other than openFile returns a neutral value and changes
     * nothing.
     */
    public static class RecommendationBackgroundContentProvider extends ContentProvider {
        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }
        @Override
        public String getType(Uri uri) {
            return null;
        }
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }
        @Override
        public boolean onCreate() {
            return true;
        }
        @Override
        public Cursor query(Uri uri, String[] projection, String selection,String[] selectionArgs, String sortOrder) {
            return null;
        }
        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // Uses the URI's last segment as the id, mirroring the content URI built in
            // buildRecommendation.
            File recFile = getRecommendationBackgroundFile(getContext(), uri.getLastPathSegment());
            Log.d(TAG, "RecommendationBackgroundContentProvider: received openFile request : " + recFile);
            try {
                // Both paths are made canonical, so a segment that resolves outside the cache
                // directory, such as one containing ".." or a separator, is refused instead of
                // opened.
                File cacheDir = getContext().getCacheDir().getCanonicalFile();
                File parent = recFile.getCanonicalFile().getParentFile();
                if (parent == null || !parent.equals(cacheDir)) {
                    throw new FileNotFoundException("Invalid recommendation uri: " + uri);
                }
            } catch (FileNotFoundException e) {
                // Rethrown unchanged because FileNotFoundException is itself an IOException and
                // would otherwise be rewrapped by the next catch with a different message.
                throw e;
            } catch (IOException e) {
                throw new FileNotFoundException("Unable to resolve recommendation uri: " + uri);
            }
            // A name that passes the check but was never cached makes open throw
            // FileNotFoundException.
            return ParcelFileDescriptor.open(recFile, ParcelFileDescriptor.MODE_READ_ONLY);
        }
    }
}
