// Stand-in for Adobe Primetime's video engine (mediacore, no registry serves it): only the members this program calls.
package com.adobe.mediacore.timeline.advertising;

import java.util.List;

/** What a policy decides on: the breaks in reach, where play is and where a seek goes. */
public class AdPolicyInfo {
    private final List<AdBreakPlacement> mAdBreakPlacements;
    private final long mCurrentTime, mSeekToTime;

    public AdPolicyInfo(List<AdBreakPlacement> adBreakPlacements, long currentTime, long seekToTime) {
        mAdBreakPlacements = adBreakPlacements;
        mCurrentTime = currentTime;
        mSeekToTime = seekToTime;
    }

    public List<AdBreakPlacement> getAdBreakPlacements() { return mAdBreakPlacements; }
    public long getCurrentTime() { return mCurrentTime; }
    public long getSeekToTime() { return mSeekToTime; }
}
