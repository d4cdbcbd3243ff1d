// Stand-in for Adobe Primetime's video engine (mediacore, no registry serves it): only the members this program calls.
package com.adobe.mediacore.timeline.advertising;

/** Resolves the ads of an item from its metadata. */
public abstract class ContentResolver {
}
