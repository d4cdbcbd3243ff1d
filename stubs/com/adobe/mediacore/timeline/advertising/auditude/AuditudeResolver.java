// Stand-in for Adobe Primetime's video engine (mediacore, no registry serves it): only the members this program calls.
package com.adobe.mediacore.timeline.advertising.auditude;

import com.adobe.mediacore.timeline.advertising.ContentResolver;

/** Ads from the ad server named in the item's ad settings; no ad server is reached here. */
public class AuditudeResolver extends ContentResolver {
}
