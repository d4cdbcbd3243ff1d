// Stand-in for Adobe Primetime's video engine (mediacore, no registry serves it): only the members this program calls.
package com.adobe.mediacore;

import com.adobe.mediacore.info.AudioTrack;
import com.adobe.mediacore.info.ClosedCaptionsTrack;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The loaded item: what its HLS playlist offers (caption and audio renditions, I-frame streams, segments). */
public class MediaPlayerItem {
    private final MediaResource mResource;
    private final List<ClosedCaptionsTrack> mClosedCaptionsTracks = new ArrayList<ClosedCaptionsTrack>();
    private final List<AudioTrack> mAudioTracks = new ArrayList<AudioTrack>();
    private boolean mTrickPlaySupported;
    private long mDuration;
    private ClosedCaptionsTrack mSelectedClosedCaptionsTrack;

    MediaPlayerItem(MediaResource resource) {
        mResource = resource;
    }

    void load() throws IOException {
        BufferedReader in = new BufferedReader(new InputStreamReader(new URL(mResource.getUrl()).openStream(), "UTF-8"));
        try {
            for (String line; (line = in.readLine()) != null; ) {
                if (line.startsWith("#EXT-X-MEDIA:")) {
                    String type = attribute(line, "TYPE"), name = attribute(line, "NAME"), language = attribute(line, "LANGUAGE");
                    boolean isDefault = "YES".equals(attribute(line, "DEFAULT"));
                    if ("CLOSED-CAPTIONS".equals(type)) {
                        mClosedCaptionsTracks.add(new ClosedCaptionsTrack(name, language, isDefault));
                    } else if ("AUDIO".equals(type)) {
                        mAudioTracks.add(new AudioTrack(name, language, isDefault));
                    }
                } else if (line.startsWith("#EXT-X-I-FRAME-STREAM-INF:")) {
                    mTrickPlaySupported = true;
                } else if (line.startsWith("#EXTINF:")) {
                    // Duration sums only the #EXTINF lines of this one playlist, e.g.
                    // "#EXTINF:9.009," adds 9009 ms; a master playlist has none and the media
                    // playlists it names are never fetched here, so its duration stays 0, whereas
                    // an HLS player takes segment durations from those media playlists.
                    mDuration += (long) (Double.parseDouble(line.substring(8).split(",")[0]) * 1000);
                }
            }
        } finally {
            in.close();
        }
    }

    private static String attribute(String line, String name) {
        Matcher m = Pattern.compile("[:,]" + name + "=(\"([^\"]*)\"|[^,]*)").matcher(line);
        return !m.find() ? null : m.group(2) != null ? m.group(2) : m.group(1);
    }

    long getDuration() { return mDuration; }

    public MediaResource getResource() { return mResource; }

    public boolean hasClosedCaptions() { return !mClosedCaptionsTracks.isEmpty(); }

    public List<ClosedCaptionsTrack> getClosedCaptionsTracks() { return mClosedCaptionsTracks; }

    public boolean selectClosedCaptionsTrack(ClosedCaptionsTrack track) {
        if (!mClosedCaptionsTracks.contains(track)) {
            return false;
        }
        mSelectedClosedCaptionsTrack = track;
        return true;
    }

    public ClosedCaptionsTrack getSelectedClosedCaptionsTrack() { return mSelectedClosedCaptionsTrack; }

    /** The default audio rendition, else the first; the main stream's own audio when there are none. */
    public AudioTrack getSelectedAudioTrack() {
        for (AudioTrack track : mAudioTracks) {
            if (track.isDefault()) return track;
        }
        return mAudioTracks.isEmpty() ? new AudioTrack("main", null, true) : mAudioTracks.get(0);
    }

    public boolean isTrickPlaySupported() { return mTrickPlaySupported; }

    /** Trick-play rates need I-frame streams; without them only normal speed (null). */
    public List<Float> getAvailablePlaybackRates() {
        return mTrickPlaySupported ? Arrays.asList(-8f, -4f, -2f, 1f, 2f, 4f, 8f) : null;
    }

    /** No ad server is reached, so no ad tags come with the item. */
    public List<String> getAdTags() { return Collections.emptyList(); }
}
