/*
 * Each setter stores its value in a field and returns the builder, so calls chain. build copies
 * the current fields into a fresh NotificationCompat.Builder, so later setter calls do not alter a
 * notification already built. A field never set keeps its Java default: null for objects, zero for
 * color, small icon and priority.
 */
package com.jalvalor.alwayson.app.recommendation;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;

import androidx.core.app.NotificationCompat;

/**
 * Builds an Android TV home-screen recommendation: a local, ongoing notification of the
 * recommendation category. One builder can be reused; each build uses the values set so far.
 */
public class RecommendationBuilder {
    /**
     * build passes it to NotificationCompat.Builder as that builder's context.
     */
    private Context context;
    private String title;
    private String description;
    private int color;
    private Bitmap largeIcon;
    private int smallIcon;
    private PendingIntent intent;
    /**
     * Passed to setPriority unchanged, so it belongs in NotificationCompat's PRIORITY range; the
     * unset value zero equals PRIORITY_DEFAULT.
     */
    private int priority;

    public RecommendationBuilder setContext(Context context) {
        this.context = context;
        return this;
    }

    public RecommendationBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public RecommendationBuilder setDescription(String description) {
        this.description = description;
        return this;
    }

    public RecommendationBuilder setColor(int color) {
        this.color = color;
        return this;
    }

    public RecommendationBuilder setLargeIcon(Bitmap largeIcon) {
        this.largeIcon = largeIcon;
        return this;
    }

    public RecommendationBuilder setSmallIcon(int smallIcon) {
        this.smallIcon = smallIcon;
        return this;
    }

    public RecommendationBuilder setIntent(PendingIntent intent) {
        this.intent = intent;
        return this;
    }

    public RecommendationBuilder setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    public Notification build() {
        // setLocalOnly keeps the notification from being bridged to other devices, and setOngoing
        // stops the user dismissing it. Both are fixed for every recommendation.
        return new NotificationCompat.Builder(context)
                .setCategory(Notification.CATEGORY_RECOMMENDATION)
                .setContentTitle(title)
                .setContentText(description)
                .setColor(color)
                .setLargeIcon(largeIcon)
                .setSmallIcon(smallIcon)
                .setContentIntent(intent)
                .setPriority(priority)
                .setLocalOnly(true)
                .setOngoing(true)
                .build();
    }
}
