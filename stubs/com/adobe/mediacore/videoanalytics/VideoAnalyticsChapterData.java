// Stand-in for Adobe Primetime's video engine (mediacore, no registry serves it): only the members this program calls.
package com.adobe.mediacore.videoanalytics;

public class VideoAnalyticsChapterData {
    private final long mStart, mEnd;
    private String mName;

    public VideoAnalyticsChapterData(long start, long end) {
        mStart = start;
        mEnd = end;
    }

    public void setName(String name) { mName = name; }
}
