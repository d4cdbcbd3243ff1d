// Stand-in for Adobe Primetime's video engine (mediacore, no registry serves it): only the members this program calls.
package com.adobe.mediacore;

import com.adobe.mediacore.metadata.Metadata;

/** An error or warning the engine reports, with its code and details. */
public class MediaPlayerNotification {
    public static class ErrorCode {
        private final long mCode;

        public ErrorCode(long code) { mCode = code; }

        public long getCode() { return mCode; }
    }

    public static class Warning extends MediaPlayerNotification {
        public Warning(ErrorCode code, String description, Metadata metadata) { super(code, description, metadata); }
    }

    private final ErrorCode mCode;
    private final String mDescription;
    private final Metadata mMetadata;

    public MediaPlayerNotification(ErrorCode code, String description, Metadata metadata) {
        mCode = code;
        mDescription = description;
        mMetadata = metadata;
    }

    public ErrorCode getCode() { return mCode; }
    public String getDescription() { return mDescription; }
    public Metadata getMetadata() { return mMetadata; }
}
