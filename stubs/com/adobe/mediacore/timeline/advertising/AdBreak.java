// Stand-in for Adobe Primetime's video engine (mediacore, no registry serves it): only the members this program calls.
package com.adobe.mediacore.timeline.advertising;

import com.adobe.mediacore.timeline.TimelineMarker;

import java.util.List;

/** Ads played together at one time of the content; watched once played. */
public class AdBreak implements TimelineMarker {
    private final long mTime;
    private final List<Ad> mAds;
    private boolean mWatched;

    public AdBreak(long time, List<Ad> ads) {
        mTime = time;
        mAds = ads;
    }

    public long getTime() { return mTime; }

    public long getDuration() {
        long duration = 0;
        for (Ad ad : mAds) duration += ad.getDuration();
        return duration;
    }

    public int size() { return mAds.size(); }

    public boolean isWatched() { return mWatched; }

    public void setWatched(boolean watched) { mWatched = watched; }
}
