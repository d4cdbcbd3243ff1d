// Stand-in for Adobe Primetime's video engine (mediacore, no registry serves it): only the members this program calls.
package com.adobe.mediacore.timeline.advertising;

public class AdBreakPlacement {
    private final AdBreak mAdBreak;
    private final PlacementInformation mPlacement;

    public AdBreakPlacement(AdBreak adBreak, PlacementInformation placement) {
        mAdBreak = adBreak;
        mPlacement = placement;
    }

    public AdBreak getAdBreak() { return mAdBreak; }
    public PlacementInformation getPlacement() { return mPlacement; }
}
