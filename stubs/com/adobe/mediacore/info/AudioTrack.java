// Stand-in for Adobe Primetime's video engine (mediacore, no registry serves it): only the members this program calls.
package com.adobe.mediacore.info;

/** A rendition named in the playlist. */
public class AudioTrack {
    private final String mName, mLanguage;
    private final boolean mDefault;

    public AudioTrack(String name, String language, boolean isDefault) {
        mName = name;
        mLanguage = language;
        mDefault = isDefault;
    }

    public boolean isDefault() { return mDefault; }

    @Override
    public String toString() { return mName + (mLanguage != null ? " (" + mLanguage + ")" : ""); }
}
