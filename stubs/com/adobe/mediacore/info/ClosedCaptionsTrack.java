// Stand-in for Adobe Primetime's video engine (mediacore, no registry serves it): only the members this program calls.
package com.adobe.mediacore.info;

/** A rendition named in the playlist. */
public class ClosedCaptionsTrack {
    private final String mName, mLanguage;
    private final boolean mDefault;

    public ClosedCaptionsTrack(String name, String language, boolean isDefault) {
        mName = name;
        mLanguage = language;
        mDefault = isDefault;
    }

    public String getName() { return mName; }
    public String getLanguage() { return mLanguage; }
    public boolean isDefault() { return mDefault; }
}
