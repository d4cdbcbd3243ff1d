// Stand-in for Adobe Primetime's video engine (mediacore, no registry serves it): only the members this program calls.
package com.adobe.mediacore.videoanalytics;

import com.adobe.mediacore.metadata.MetadataNode;

import java.util.HashMap;
import java.util.List;

/** Settings of the video heartbeat tracking, carried as metadata of the item. */
public class VideoAnalyticsMetadata extends MetadataNode {
    public interface VideoMetadataBlock {
        HashMap<String, String> call();
    }

    public boolean debugLogging;
    public boolean quietMode;
    private List<VideoAnalyticsChapterData> mChapters;
    private VideoMetadataBlock mVideoMetadataBlock;

    public void setTrackingServer(String trackingServer) { setValue("trackingServer", trackingServer); }
    public void setPublisher(String publisher) { setValue("publisher", publisher); }
    public void setPlayerName(String playerName) { setValue("playerName", playerName); }
    public void setUseSSL(boolean useSSL) { setValue("useSSL", String.valueOf(useSSL)); }
    public void setEnableChapterTracking(boolean enable) { setValue("chapterTracking", String.valueOf(enable)); }
    public void setVideoName(String videoName) { setValue("videoName", videoName); }
    public void setVideoId(String videoId) { setValue("videoId", videoId); }
    public void setChapters(List<VideoAnalyticsChapterData> chapters) { mChapters = chapters; }
    public void setVideoMetadataBlock(VideoMetadataBlock block) { mVideoMetadataBlock = block; }
}
