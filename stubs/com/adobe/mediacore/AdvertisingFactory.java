// Stand-in for Adobe Primetime's video engine (mediacore, no registry serves it): only the members this program calls.
package com.adobe.mediacore;

import com.adobe.mediacore.timeline.advertising.AdPolicySelector;
import com.adobe.mediacore.timeline.advertising.ContentResolver;

import java.util.List;

/** Supplies the ad workflow parts for each item the player loads. */
public abstract class AdvertisingFactory {
    public abstract PlacementOpportunityDetector createOpportunityDetector(MediaPlayerItem item);

    public abstract AdPolicySelector createAdPolicySelector(MediaPlayerItem item);

    public abstract ContentResolver createContentResolver(MediaPlayerItem item);

    public abstract List<ContentResolver> createContentResolvers(MediaPlayerItem item);
}
