// Stand-in for Adobe Primetime's video engine (mediacore, no registry serves it): only the members this program calls.
package com.adobe.mediacore.utils;

public class TimeRange {
    private final long mBegin, mEnd;

    public TimeRange(long begin, long end) {
        mBegin = begin;
        mEnd = end;
    }

    public long getBegin() { return mBegin; }
    public long getEnd() { return mEnd; }
    public long getDuration() { return mEnd - mBegin; }
}
