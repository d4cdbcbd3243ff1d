// Stand-in for Adobe Primetime's video engine (mediacore, no registry serves it): only the members this program calls.
package com.adobe.mediacore;

import com.adobe.mediacore.timeline.advertising.AdBreakPlacement;
import com.adobe.mediacore.timeline.advertising.AdBreakPolicy;
import com.adobe.mediacore.timeline.advertising.AdPolicyInfo;
import com.adobe.mediacore.timeline.advertising.AdPolicySelector;

import java.util.List;

/** Plays every break it is given, once. */
public class DefaultAdPolicySelector implements AdPolicySelector {
    protected final MediaPlayerItem mItem;

    public DefaultAdPolicySelector(MediaPlayerItem item) {
        mItem = item;
    }

    public AdBreakPolicy selectPolicyForAdBreak(AdPolicyInfo adPolicyInfo) {
        return AdBreakPolicy.REMOVE_AFTER_PLAY;
    }

    public List<AdBreakPlacement> selectAdBreaksToPlay(AdPolicyInfo adPolicyInfo) {
        return adPolicyInfo.getAdBreakPlacements();
    }
}
