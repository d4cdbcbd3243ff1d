// Stand-in for Adobe Primetime's video engine (mediacore, no registry serves it): only the members this program calls.
package com.adobe.mediacore.timeline.advertising;

import java.util.List;

public interface AdPolicySelector {
    AdBreakPolicy selectPolicyForAdBreak(AdPolicyInfo adPolicyInfo);
    List<AdBreakPlacement> selectAdBreaksToPlay(AdPolicyInfo adPolicyInfo);
}
