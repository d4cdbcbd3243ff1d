/*
 * Refreshes the home-screen recommendation notifications. On each handled intent it fetches
 * discovery items, drops those the last user already played, clears the app's notifications and
 * posts one per remaining item. A process-wide timestamp skips runs that come less than about 45
 * minutes after the last successful fetch. Cover bitmaps come from RecommendationCacheManager
 * before posting, and AppConfig.isFireTV() picks the notification format. Tapping a notification
 * opens HomeActivity with a media deep-link URI built from the item id.
 */
package com.jalvalor.alwayson.app.recommendation;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import androidx.recommendation.app.ContentRecommendation;

import com.jalvalor.alwayson.R;
import com.jalvalor.alwayson.app.HomeActivity;
import com.jalvalor.alwayson.app.localstorage.LastUser;
import com.jalvalor.alwayson.app.localstorage.PlaybackHistory;
import com.jalvalor.alwayson.app.service.CrackleService;
import com.jalvalor.alwayson.app.service.ServiceData;
import com.jalvalor.alwayson.common.app.AppConfig;
import com.jalvalor.alwayson.common.support.Log;

import java.util.ArrayList;

public class UpdateRecommendationsService extends IntentService {
    private final static String TAG = "RecommendationsService";

    public static final int REFRESH_PERIOD_IN_MINUTES = 60;
    public static final String RECOMMENDATIONS_TAG = "recommendations";

    // time of the last discovery request, used to throttle refreshes
    private static long lastDiscoveryRequestTime = 0;

    /**
     * Both fields are fetched lazily on the first handled intent and then reused by this service
     * instance.
     */
    private LastUser lastUser = null;
    private PlaybackHistory playbackHistory = null;

    public UpdateRecommendationsService() {
        super(TAG);
    }

    /**
     * Example: id 123 with src "recommendations" gives data ending in
     * "Media/123/src/recommendations"; a null src leaves just "Media/123".
     */
    private Intent buildDeepLinkIntent(ServiceData.MediaInfo recommendation, String src) {
        Intent intent = new Intent(UpdateRecommendationsService.this, HomeActivity.class);
        StringBuilder uri = new StringBuilder("crackle://Media/");
        uri.append(recommendation.id);
        if (src != null) {
            uri.append("/src/");
            uri.append(src);
        }
        intent.setData(Uri.parse(uri.toString()));
        return intent;
    }

    /**
     * Puts HomeActivity's manifest-declared parent activities under the deep link, so going back
     * from the opened screen passes through them.
     */
    private PendingIntent buildPendingIntent(ServiceData.MediaInfo recommendation, String src) {
        Intent intent = buildDeepLinkIntent(recommendation, src);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(UpdateRecommendationsService.this);
        stackBuilder.addParentStack(HomeActivity.class);
        stackBuilder.addNextIntent(intent);
        return stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Builds each notification through ContentRecommendation, then adds vendor-specific extras to
     * the resulting Notification object before posting it.
     */
    private void createAmazonRecommendations(Context applicationContext, ArrayList<ServiceData.MediaInfo> items) throws Exception {
      items = RecommendationCacheManager.instance.setRecommendationBitmaps(items, applicationContext);
      NotificationManager notificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
      for (int i = 0; i < items.size(); i++) {
          ServiceData.MediaInfo recommendation = items.get(i);
          // Series use the show name as title and a formatted show description as text; other
          // items use their own title and type display value. createAndroidRecommendations makes
          // the same choice.
          String channelTitle = recommendation.isSeries() ? recommendation.showName : recommendation.title;
          String notificationTitle = recommendation.isSeries() ? recommendation.getShowDescriptionFormat() : recommendation.typeDisplayValue;
          ContentRecommendation contentRecommendation = new ContentRecommendation.Builder()
                  .setContentImage(recommendation.coverImageBitmap)
                  .setContentIntentData(ContentRecommendation.INTENT_TYPE_ACTIVITY, buildDeepLinkIntent(recommendation, RECOMMENDATIONS_TAG), recommendation.id, null)
                  .setText(notificationTitle)
                  .setTitle(channelTitle)
                  .setBadgeIcon(R.mipmap.sonycrackle_logo_bw)
                  .build();
          Notification builtNotification = contentRecommendation.getNotificationObject(applicationContext);
          // call getNotificationObject combined with the following extras
          // to support Amazon's recommendations definitions
          builtNotification.extras.putString("com.amazon.extra.DISPLAY_NAME", AppConfig.getAmazonDisplayName());
          // Example: "TV-14" becomes "TV14", and "Not Rated" in any casing becomes "NR".
          builtNotification.extras.putString("com.amazon.extra.MATURITY_RATING", toAmazonRating(recommendation.rating));
          builtNotification.extras.putString("com.amazon.extra.LONG_DESCRIPTION", recommendation.description);
          builtNotification.extras.putString("com.amazon.extra.PREVIEW_URL", recommendation.coverImageUrl);
          builtNotification.extras.putInt("com.amazon.extra.LIVE_CONTENT", recommendation.isLive ? 0 : 1);
          builtNotification.extras.putString("com.amazon.extra.CONTENT_RELEASE_DATE", recommendation.releaseYear);
          // The tag plus media id identify the notification, so a repeated id within one batch
          // replaces the earlier notification.
          notificationManager.notify(RECOMMENDATIONS_TAG, recommendation.id, builtNotification);
      }
    }

    private void createAndroidRecommendations(Context applicationContext, ArrayList<ServiceData.MediaInfo> items) throws Exception {
        items = RecommendationCacheManager.instance.setRecommendationBitmaps(items, applicationContext);
        NotificationManager notificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
        // One builder is reused for every item, and each iteration sets the fields it uses again
        // before build.
        RecommendationBuilder builder = new RecommendationBuilder()
                .setContext(getApplicationContext());
        for (int i = 0; i < items.size(); i++) {
            ServiceData.MediaInfo recommendation = items.get(i);
            String channelTitle = recommendation.isSeries() ? recommendation.showName : recommendation.title;
            String notificationTitle = recommendation.isSeries() ? recommendation.getShowDescriptionFormat() : recommendation.typeDisplayValue;
            builder.setTitle(channelTitle)
                    .setDescription(notificationTitle)
                    .setColor(Color.argb(1, 254, 114, 0))
                    .setLargeIcon(recommendation.coverImageBitmap)
                    .setSmallIcon(R.mipmap.sonycrackle_logo_bw)
                    .setIntent(buildPendingIntent(recommendation, RECOMMENDATIONS_TAG))
                    .setPriority(Notification.PRIORITY_HIGH);
            Notification builtNotification = builder.build();
            notificationManager.notify(RECOMMENDATIONS_TAG, recommendation.id, builtNotification);
        }
    }

    private String toAmazonRating(String rating) {
        String amazonRating = rating.replace("-", "");
        if (rating.toLowerCase().equals("not rated")) {
            amazonRating = "NR";
        }
        return amazonRating;
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        long currentTime = System.currentTimeMillis();
        // Integer division floors the elapsed minutes, and the run is skipped while that value is
        // at most 45. For example, 45.9 minutes still skips and 46 minutes runs. The first run
        // after the process starts always proceeds, because the stored time is 0.
        if ((lastDiscoveryRequestTime != 0) && (((currentTime - lastDiscoveryRequestTime) / 60000) <= REFRESH_PERIOD_IN_MINUTES - 15)) {
            return;
        }
        Context applicationContext = getApplicationContext();
        if (lastUser == null) {
            lastUser = LastUser.getInstance(applicationContext);
        }
        if (playbackHistory == null) {
            playbackHistory = PlaybackHistory.getInstance(applicationContext);
        }
        Log.debug("running recommendations updates");
        try {
            // Target count of unplayed items per refresh: 40 when isFireTV(), 10 otherwise.
            int itemsPerRequest = AppConfig.isFireTV() ? 40 : 10;
            int size;
            int requested;
            ArrayList<ServiceData.MediaInfo> items;
            int requestMultiplier = 1;
            // Must run before getRecommendations, which puts the geo region chosen during
            // initialization into its route.
            CrackleService.instance.ensureInitialized(applicationContext);
            String userId = lastUser.getUserId();
            // make sure we get the count of unplayed recommendations we want
            while (true) {
                requested = itemsPerRequest * requestMultiplier;
                items = CrackleService.instance.getRecommendations(requested);
                size = items.size();
                if (size < requested) {
                    break;
                }
                int played = 0;
                // Locks the shared history instance while querying it, the same lock the filtering
                // pass below takes.
                synchronized (playbackHistory) {
                    for (int i = 0; i < size; i++) {
                        ServiceData.MediaInfo recommendation = items.get(i);
                        played += playbackHistory.hasPlayedMedia(recommendation.id, userId) ? 1 : 0;
                    }
                }
                if (size - played >= itemsPerRequest) {
                    break;
                }
                requestMultiplier += 1;
            }
            // remove items that have already been played
            ArrayList<ServiceData.MediaInfo> discovery = new ArrayList<>();
            synchronized (playbackHistory) {
                for (int i = 0; i < size; i++) {
                    ServiceData.MediaInfo recommendation = items.get(i);
                    boolean played = playbackHistory.hasPlayedMedia(recommendation.id, userId);
                    if (played) {
                        Log.debug("ignored recommendation already played " + recommendation.id + ": " + recommendation.title);
                    } else {
                        discovery.add(recommendation);
                    }
                }
            }
            Log.info("recommendations: requested=" + requested + " returned=" + size + " using=" + discovery.size());
            // Recorded after fetching and filtering but before posting, so a failure while posting
            // still counts toward the throttle.
            lastDiscoveryRequestTime = currentTime;
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // Clears every notification this app has posted, so items that dropped out of the list
            // stop showing before the new set is posted.
            notificationManager.cancelAll();
            // create the recommendations
            if (AppConfig.isFireTV()) {
                createAmazonRecommendations(applicationContext, discovery);
            } else {
                createAndroidRecommendations(applicationContext, discovery);
            }
        }
        catch (Exception e) {
            // Catches every exception, including unchecked ones from parsing, so the worker thread
            // logs it and posts nothing more for this intent.
            Log.error("UpdateRecommendationsService: " + e);
        }
    }
}
