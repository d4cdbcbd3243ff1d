/*
 * Turns the builder's title, text, images and intent data into a recommendation-category
 * notification with an immutable PendingIntent.
 */
package androidx.recommendation.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

/**
 * Stands in for androidx.recommendation (successor of android.support.app.recommendation; no
 * registry serves either): one home-screen recommendation, posted as a notification of the
 * recommendation category.
 */
public final class ContentRecommendation {
    public static final int INTENT_TYPE_ACTIVITY = 1;
    public static final int INTENT_TYPE_BROADCAST = 2;
    public static final int INTENT_TYPE_SERVICE = 3;

    private final Builder content;

    private ContentRecommendation(Builder builder) {
        content = builder;
    }

    public Notification getNotificationObject(Context context) {
        Notification.Builder builder = new Notification.Builder(context)
                .setCategory(Notification.CATEGORY_RECOMMENDATION)
                .setContentTitle(content.title)
                .setContentText(content.text)
                .setLargeIcon(content.contentImage)
                .setSmallIcon(content.badgeIcon)
                .setLocalOnly(true)
                .setOngoing(true);
        int flags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        if (content.intentType == INTENT_TYPE_ACTIVITY) {
            builder.setContentIntent(PendingIntent.getActivity(context, content.requestCode, content.intent, flags, content.options));
        } else if (content.intentType == INTENT_TYPE_BROADCAST) {
            builder.setContentIntent(PendingIntent.getBroadcast(context, content.requestCode, content.intent, flags));
        } else if (content.intentType == INTENT_TYPE_SERVICE) {
            builder.setContentIntent(PendingIntent.getService(context, content.requestCode, content.intent, flags));
        }
        return builder.build();
    }

    public static final class Builder {
        private Bitmap contentImage;
        private int intentType;
        private Intent intent;
        private int requestCode;
        private Bundle options;
        private String text;
        private String title;
        private int badgeIcon;

        public Builder setContentImage(Bitmap image) {
            contentImage = image;
            return this;
        }

        /**
         * This stub takes any intent type without checking it, and an unknown type leaves the
         * notification with no content intent; the library throws IllegalArgumentException for a
         * type other than these three.
         */
        public Builder setContentIntentData(int intentType, Intent intent, int requestCode, Bundle options) {
            this.intentType = intentType;
            this.intent = intent;
            this.requestCode = requestCode;
            this.options = options;
            return this;
        }

        public Builder setText(String text) {
            this.text = text;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setBadgeIcon(int iconResourceId) {
            badgeIcon = iconResourceId;
            return this;
        }

        public ContentRecommendation build() {
            return new ContentRecommendation(this);
        }
    }
}
