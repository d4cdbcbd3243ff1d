// Stand-in for Adobe Primetime's video engine (mediacore, no registry serves it): only the members this program calls.
package com.adobe.mediacore.timeline;

import java.util.Iterator;
import java.util.List;

/** The markers (ad breaks) placed on the content. */
public class Timeline<T> {
    private final List<T> mMarkers;

    public Timeline(List<T> markers) { mMarkers = markers; }

    public Iterator<T> timelineMarkers() { return mMarkers.iterator(); }
}
