/*
 * Builds the Android notifications for offline downloads: an ongoing progress notification, a
 * failure notification and a completion notification. All three go through one private builder
 * that sets the icon and channel, and adds a title, a tap intent and a big-text message only when
 * each is given. The progress variant first folds the per-download states into a title choice and
 * one overall percentage. The public static methods reach that private builder through the single
 * instance.
 */
package com.bitmovin.player.offline4;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

import com.bitmovin.player.R;
import com.bitmovin.player.api.offline.options.OfflineOptionEntryState;
import com.bitmovin.player.offline.service.BitmovinDownloadState;
import androidx.core.app.NotificationCompat;


public final class DownloadNotifications {
    public static final DownloadNotifications instance = new DownloadNotifications();

    private DownloadNotifications() {
    }
    /**
     * A title resource id of 0 means "no title": newNotificationBuilder2 skips setContentTitle
     * when it receives this value.
     */
    private static final int defaultStringRes = 0;

    public static final Notification createProgressNotification(Context context,
                                                                int icon,
                                                                String channelId,
                                                                PendingIntent pendingIntent,
                                                                String message,
                                                                BitmovinDownloadState[] downloadStates,
                                                                int finishedDownloads) {
        int stringId = defaultStringRes;
        boolean hasDeleting = false;
        int length = downloadStates.length;
        float progress = 0.0f;
        boolean showProgressIndeterminate = true;
        boolean downloadInProgress = false;
        boolean availableProgress = false;
        int downloadingDownloads = 0;
        int index = 0;
        while (index < length) {
            BitmovinDownloadState it = downloadStates[index];
            index++;
            // Downloaded and Failed entries are skipped entirely here; finished downloads are
            // counted only through the finishedDownloads argument.
            if (!((it.getState() == OfflineOptionEntryState.Downloaded) || (it.getState() == OfflineOptionEntryState.Failed))) {
                // A Deleting entry only sets hasDeleting. Every other unfinished entry counts as
                // downloading, whether or not its percentage is known.
                if (it.getState() == OfflineOptionEntryState.Deleting) {
                    hasDeleting = true;
                } else {
                    // -1 marks an unknown percentage
                    if (it.getDownloadedPercentage() != -1.0f) {
                        progress += it.getDownloadedPercentage();
                        showProgressIndeterminate = false;
                    }
                    // Becomes true once any downloading entry reports more than zero downloaded
                    // bytes, and stays true.
                    availableProgress |= it.getDownloadedBytes() > 0;
                    downloadingDownloads++;
                    downloadInProgress = true;
                }
            }
        }
        // Downloading takes priority over removing for the title. With neither present, stringId
        // stays 0 and the notification has no title.
        if (downloadInProgress) {
            stringId = R.string.exo_download_downloading;
        } else if (hasDeleting) {
            stringId = R.string.exo_download_removing;
        }
        NotificationCompat.Builder notificationBuilder =
                instance.newNotificationBuilder2(context, icon, channelId, pendingIntent, message, stringId);
        int percentageDownloaded = 0;
        boolean indeterminate = true;
        // Each finished download counts as 100. For example, 2 finished plus two downloading
        // entries at 50 and 30 give (200 + 80) / 4 = 70. The cast truncates, so 69.9 becomes 69.
        // With nothing downloading, the bar stays at 0 and is indeterminate.
        if (downloadInProgress) {
            // finished downloads count as 100% each in the average
            percentageDownloaded = (int) ((((float) finishedDownloads) * 100.0f + progress)
                    / ((float) (downloadingDownloads + finishedDownloads)));
            // The bar is indeterminate only when no downloading entry has a known percentage but
            // at least one has bytes. With no percentage and no bytes, a determinate bar is shown
            // from the finished count alone.
            indeterminate = showProgressIndeterminate && availableProgress;
        }
        notificationBuilder.setProgress(100, percentageDownloaded, indeterminate);
        // Ongoing, so the user cannot swipe the progress notification away while work is reported.
        notificationBuilder.setOngoing(true);
        notificationBuilder.setShowWhen(false);
        Notification notification = notificationBuilder.build();
        return notification;
    }

    /**
     * The failure notification uses the fixed failed title, has no progress bar and is not marked
     * ongoing.
     */
    public static final Notification createFailedNotification(Context context,
                                                              int icon,
                                                              String channelId,
                                                              PendingIntent pendingIntent,
                                                              String message) {
        Notification notification =
                instance.newNotificationBuilder2(context, icon, channelId, pendingIntent, message, R.string.exo_download_failed).build();
        return notification;
    }

    /**
     * The completion notification is built like the failure one, only with the completed title.
     */
    public static final Notification createCompletedNotification(Context context,
                                                                 int icon,
                                                                 String channelId,
                                                                 PendingIntent pendingIntent,
                                                                 String message) {
        Notification notification =
                instance.newNotificationBuilder2(context, icon, channelId, pendingIntent, message, R.string.exo_download_completed).build();
        return notification;
    }

    /**
     * Shared by all three notification kinds. The caller must call build() on the returned
     * builder, after any extra settings.
     */
    private final NotificationCompat.Builder newNotificationBuilder2(Context context, int icon, String channelId, PendingIntent pendingIntent, String message, int titleStringId) {
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, channelId);
        notificationBuilder.setSmallIcon(icon);
        if (titleStringId != defaultStringRes) {
            notificationBuilder.setContentTitle(context.getResources().getString(titleStringId));
        }
        if (pendingIntent != null) {
            notificationBuilder.setContentIntent(pendingIntent);
        }
        // The message is set as BigTextStyle, so long text can expand instead of being cut to one
        // line.
        if (message != null) {
            NotificationCompat.BigTextStyle navigationStyle = new NotificationCompat.BigTextStyle();
            navigationStyle.bigText(message);
            notificationBuilder.setStyle(navigationStyle);
        }
        return notificationBuilder;
    }
}
