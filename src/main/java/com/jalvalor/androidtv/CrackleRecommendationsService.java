/*
 * Turns a list of slide-show items into Android TV recommendation cards and serves their cached
 * background images. When onDataSuccess receives the SlideShowList result, up to five items go
 * through buildRecommendation. That method downloads each item's background into the app cache,
 * decodes its poster as the card icon, and posts an ongoing notification whose background URI
 * points back at the nested provider. The writer and the provider agree on file names only through
 * getRecommendationBackgroundFile, so the URI segment and the cache file name stay in step.
 */
package com.jalvalor.androidtv;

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
import androidx.core.app.NotificationCompat;
import android.util.Log;

import com.jalvalor.androidtv.data.DataRequest;
import com.jalvalor.androidtv.data.SlideShowList;
import com.jalvalor.androidtv.model.SlideShowItem;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Iterator;
import java.util.List;

public class CrackleRecommendationsService extends IntentService implements DataRequest.DataRequestListener<List<SlideShowItem>> {
    private static final String TAG = "CrackleRecommendationsService";

    /**
     * Upper bound on cards posted per data result; with priorities counting down from
     * PRIORITY_MAX, a sixth card would get a priority below PRIORITY_MIN.
     */
    private static final int MAX_RECOMMENDATIONS = 5;

    /**
     * Static, so it outlives service instances within the process; it is set at class load and
     * again each time a list is created, giving the interval logged in onHandleIntent.
     */
    private static long START_TIME = System.currentTimeMillis();

    private NotificationManager mNotificationManager;
    /**
     * The item's app data id is appended as the last path segment, which openFile reads back to
     * find the cached file.
     */
    private static final String BACKGROUND_CONTENT_URI_PREFIX = "content://com.jalvalor.androidtv.recommendation/";
    private SlideShowList mSlideShowList;

    public CrackleRecommendationsService() {
        super("CrackleRecommendationsService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        // The list is created only while the field is null, so later intents handled by the same
        // instance do nothing, and they neither log nor update START_TIME.
        if( mSlideShowList == null ) {
            mSlideShowList = new SlideShowList(this, "home");

            long currentTime = System.currentTimeMillis();
            // Whole seconds since the previous list creation, or since class load the first time;
            // for example 125400 ms elapsed logs 125s.
            long diff = (currentTime - START_TIME) / 1000;
            Log.d(TAG, "Received recommendations intent : "+intent+" ("+diff+"s since last request)");
            START_TIME = currentTime;
        }
    }


    /**
     * Posts one card for item and also returns it. Failures inside the image steps are logged
     * rather than thrown, but a non-numeric app data id fails in buildPendingIntent and the
     * exception reaches the caller.
     */
    public Notification buildRecommendation(Context context, SlideShowItem item, int priority) throws IOException {

        if (mNotificationManager == null) {
            mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }

        Log.d(TAG, "Building recommendation for item : ["+item.getTitle()+" : "+item.getAppDataID()+"]");

        Bundle extensions = new Bundle();

        // For Android TV, set background
        if( item.getSlideImage_640x350() != null ) {
            // Example: app data id 4711 gives a background URI ending in segment 4711, and
            // cacheBitmap writes tmp4711.png in the cache directory, the same file openFile later
            // resolves.
            Uri recommendationBackgroundUri = Uri.parse(BACKGROUND_CONTENT_URI_PREFIX + item.getAppDataID());
            Log.d(TAG, "Adding recommendation background uri : " + recommendationBackgroundUri.toString());
            extensions.putString(Notification.EXTRA_BACKGROUND_IMAGE_URI, recommendationBackgroundUri.toString());
            // The image is cached before the notification is posted, so the file already exists
            // when the background URI is requested through the provider.
            InputStream backgroundStream = getBitmapInputStream(item.getSlideImage_640x350());
            try {
                cacheBitmap(context, backgroundStream, item.getAppDataID());
            } finally {
                // closeQuietly accepts the null stream that getBitmapInputStream returns when the
                // download fails.
                closeQuietly(backgroundStream);
            }
        }

        Bitmap cardImage = null;
        if( item.getOneSheetImage_185_277() != null ) {
           InputStream cardStream = getBitmapInputStream(item.getOneSheetImage_185_277());
           try {
               // The decoded poster becomes the large icon; without a poster URL cardImage stays
               // null and the card is built without one.
               cardImage = BitmapFactory.decodeStream( cardStream );
           } finally {
               closeQuietly(cardStream);
           }
        }

        NotificationCompat.Builder builder =
                new NotificationCompat.Builder(context)
                .setContentTitle(item.getTitle())
                .setContentText(item.getSlideDescription())
                .setPriority(priority).setLocalOnly(true)
                .setOngoing(true)
                .setCategory(Notification.CATEGORY_RECOMMENDATION)
                .setColor( getResources().getColor(R.color.crackleorange ))
                .setLargeIcon(cardImage)
                .setSmallIcon( R.drawable.logo_recommendation )
                .setContentIntent(buildPendingIntent( item, context ))
                .setExtras(extensions);


        Notification notification = new NotificationCompat.BigPictureStyle(builder).build();

        // Using the hash of the app data id as the notification id means posting the same item
        // again replaces its earlier card instead of adding a second one.
        mNotificationManager.notify( item.getAppDataID().hashCode(), notification);
        // Clearing the field makes the next call fetch the manager again from whatever context it
        // is given.
        mNotificationManager = null;

        return notification;
    }

    private PendingIntent buildPendingIntent(SlideShowItem slideShowItem, Context context) {

        // use app data id to generate a unique request code for the pending intent
        String appDataId = slideShowItem.getAppDataID();

        Intent intent = new Intent();

        intent.setData( Uri.parse( "crackle://Channel/"+appDataId ) );
        intent.setAction("com.jalvalor.androidtv.custom.play");

        // The request code is the app data id parsed as an int, so ids must be decimal integers
        // within int range or NumberFormatException is thrown. FLAG_UPDATE_CURRENT lets a repeat
        // post for the same id update the existing PendingIntent.
        PendingIntent pendingIntent = PendingIntent.getActivity(
                context, Integer.parseInt(appDataId), intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        return pendingIntent;
    }

    /**
     * Acts only on the tag SlideShowList, in any case. Items get priorities 2, 1, 0, -1, -2
     * (PRIORITY_MAX down to PRIORITY_MIN) in list order. An exception stops the loop, but cards already posted stay. A null tag throws before
     * the try.
     */
    @Override
    public void onDataSuccess(String tag, List<SlideShowItem> data) {
        Log.d(TAG, "Data was found!");
        if( tag.equalsIgnoreCase( "SlideShowList" ) ){
            int counter = 0;
        try {
            for (SlideShowItem item : data) {
                buildRecommendation(getApplicationContext(), item, NotificationCompat.PRIORITY_MAX - counter);
                // The counter is incremented after the build, so the fifth item is posted with
                // priority -2 before the loop breaks.
                if( ++counter >= MAX_RECOMMENDATIONS ) {
                    break;
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "Error in onDataSuccess", e);
        }
        }
    }

    @Override
    public void onDataFailed(String tag, String Message) {
        Log.w(TAG, "Data failed to load: " + Message);
    }

    /**
     * Opens a connection to urlString and returns its raw stream for the caller to close; any
     * failure, including a malformed URL, is logged and yields null.
     */
    private InputStream getBitmapInputStream( String urlString )
    {
        InputStream inputStream = null;
        try {
            URL url         = new URL( urlString );
            URLConnection connection    = url.openConnection();
            inputStream                 = connection.getInputStream();

        } catch (Exception e) {
            Log.e(TAG, "Error in getBitmapInputStream", e);
        }

        return inputStream;
    }

    /**
     * Closes a stream that may be null; close errors are logged, not rethrown, so they cannot hide
     * the outcome of the work in the surrounding try.
     */
    private static void closeQuietly( InputStream stream ) {
        if (stream == null) {
            return;
        }
        try {
            stream.close();
        } catch (IOException e) {
            Log.w(TAG, "Error closing stream", e);
        }
    }

    /**
     * Writes the image as PNG, where the quality value 85 has no effect. A null or undecodable
     * stream leaves bitmap null; this raises an IOException that is caught and logged like every
     * other failure, and no file is written.
     */
    private void cacheBitmap( Context context, InputStream inputStream, String uri ) {

        try {

            Bitmap bitmap   = BitmapFactory.decodeStream( inputStream );
            if (bitmap == null) {
                throw new IOException("Could not decode bitmap");
            }

            File bitmapFile = getRecommendationBackgroundFile(context, uri);

            bitmapFile.createNewFile();

            // try-with-resources closes the file even when compress or flush throws.
            try (FileOutputStream outputStream = new FileOutputStream(bitmapFile)) {
                bitmap.compress( Bitmap.CompressFormat.PNG, 85, outputStream );


                outputStream.flush();
            }

            Log.d(TAG, "Caching bitmap : " + bitmapFile);
        } catch (Exception e) {
            Log.e(TAG, "Error in cacheBitmap", e);
        }
    }

    /**
     * Single naming rule shared by cacheBitmap and openFile: id 4711 maps to tmp4711.png directly
     * under the cache directory.
     */
    private static File getRecommendationBackgroundFile( Context context, String uri ) {
        return new File(context.getCacheDir(), "tmp" + uri + ".png");
    }

    /**
     * A {@link ContentProvider} which serves the cached recommendation background images.
     */
    public static class RecommendationBackgroundContentProvider extends ContentProvider {

        @Override
        public boolean onCreate() {
            // The provider has no state to set up; only openFile does real work, and the other
            // methods return empty results.
            return true;
        }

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
        public Cursor query(Uri uri, String[] projection, String selection,
                            String[] selectionArgs, String sortOrder) {
            return null;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {

            // The last path segment of the request is the app data id that buildRecommendation
            // appended to the prefix.
            File fileLocation = getRecommendationBackgroundFile(getContext(), uri.getLastPathSegment());

            String cachePath;
            String filePath;
            try {
                cachePath = getContext().getCacheDir().getCanonicalPath();
                filePath = fileLocation.getCanonicalPath();
            } catch (IOException e) {
                throw new FileNotFoundException(String.valueOf(uri));
            }
            // Canonical paths resolve '..' and symbolic links, so a segment that would land
            // outside the cache directory is refused like a missing file. The added separator also
            // stops a sibling directory whose name merely starts with the cache path.
            if (!filePath.startsWith(cachePath + File.separator)) {
                throw new FileNotFoundException(String.valueOf(uri));
            }

            Log.d(TAG, "RecommendationBackgroundContentProvider: received openFile request : " + fileLocation);
            // Opened read-only; a background that was never cached makes open throw
            // FileNotFoundException.
            ParcelFileDescriptor pfd = ParcelFileDescriptor.open(fileLocation,
                    ParcelFileDescriptor.MODE_READ_ONLY);
            return pfd;
        }
    }
}
