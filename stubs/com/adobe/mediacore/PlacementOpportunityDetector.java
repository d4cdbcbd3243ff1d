// Stand-in for Adobe Primetime's video engine (mediacore, no registry serves it): only the members this program calls.
package com.adobe.mediacore;

/** Finds where ad breaks may be placed in an item. */
public interface PlacementOpportunityDetector {
}
