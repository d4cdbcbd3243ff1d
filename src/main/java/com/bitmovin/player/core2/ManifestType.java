/*
 * Maps stream formats to MIME type strings. The outer enum covers manifest formats, and the nested
 * enums cover audio, text and video containers. Every constant stores its string once and returns
 * it from both getMimeType and toString, so concatenating or logging a constant yields the MIME
 * type, not the constant name. SourceUtils reads these values when setting a media item's MIME
 * type.
 */
package com.bitmovin.player.core2;

public enum ManifestType {
    Json("application/json"),
    Dash("application/dash+xml"),
    Hls("application/x-mpegURL"),
    SmoothStreaming("application/vnd.ms-sstr+xml");
    
    private final String mimeType;

    public enum AudioMimeType {
        Mp4("audio/mp4"),
        Mpeg("audio/mpeg");
        
        private final String mimeType;

        AudioMimeType(String str) {
            this.mimeType = str;
        }

        public final String getMimeType() {
            return this.mimeType;
        }

        public String toString() {
            return this.mimeType;
        }
    }

    public enum TextMimeType {
        WebVtt("text/vtt");
        
        private final String mimeType;

        TextMimeType(String str) {
            this.mimeType = str;
        }

        public final String getMimeType() {
            return this.mimeType;
        }

        public String toString() {
            return this.mimeType;
        }
    }

    public enum VideoMimeType {
        Mp4("video/mp4"),
        WebM("video/webm"),
        H263("video/3gpp");
        
        private final String mimeType;

        VideoMimeType(String str) {
            this.mimeType = str;
        }

        public final String getMimeType() {
            return this.mimeType;
        }

        public String toString() {
            return this.mimeType;
        }
    }

    ManifestType(String str) {
        this.mimeType = str;
    }

    public final String getMimeType() {
        return this.mimeType;
    }

    /**
     * Replaces the name-based toString, so Hls prints as application/x-mpegURL rather than Hls.
     */
    public String toString() {
        return this.mimeType;
    }
}
