// Stand-in for Adobe Primetime's video engine (mediacore, no registry serves it): only the members this program calls.
package com.adobe.mediacore.timeline.advertising;

/** Ads listed in the item's own JSON metadata. */
public class MetadataResolver extends ContentResolver {
}
