// Stand-in for Adobe Primetime's video engine (mediacore, no registry serves it): only the members this program calls.
package com.adobe.mediacore.timeline.advertising;

public class Ad {
    private final int mId;
    private final long mDuration;

    public Ad(int id, long duration) {
        mId = id;
        mDuration = duration;
    }

    public int getId() { return mId; }
    public long getDuration() { return mDuration; }
}
