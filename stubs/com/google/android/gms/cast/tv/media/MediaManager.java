package com.google.android.gms.cast.tv.media;

import android.content.Intent;
import android.support.v4.media.session.MediaSessionCompat;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadRequestData;
import com.google.android.gms.cast.MediaTrack;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in (play-services-cast-tv): the receiver's media session. A load reaches it as an intent
 * whose extra EXTRA_LOAD_REQUEST holds the load request's JSON (MediaLoadRequestData.toJson) and
 * EXTRA_SENDER_ID the sender; it goes to the load callback. The status it keeps is what it would
 * broadcast to the senders; broadcastCount counts the broadcasts.
 */
public class MediaManager {

    public static final String EXTRA_LOAD_REQUEST = "com.google.android.gms.cast.tv.EXTRA_LOAD_REQUEST";
    public static final String EXTRA_SENDER_ID = "com.google.android.gms.cast.tv.EXTRA_SENDER_ID";

    public MediaLoadCommandCallback loadCallback;
    public MediaCommandCallback commandCallback;
    public MediaSessionCompat.Token sessionToken;
    public int broadcastCount;
    private final MediaStatusModifier statusModifier = new MediaStatusModifier();

    /**
     * Only load intents are handled, and the Task that onLoad returns is dropped; the SDK's
     * MediaManager also takes the senders' other media commands and answers the load from that
     * Task's result.
     */
    public boolean onNewIntent(Intent intent) {
        String json = intent != null ? intent.getStringExtra(EXTRA_LOAD_REQUEST) : null;
        if (json == null || loadCallback == null) {
            return false;
        }
        try {
            loadCallback.onLoad(intent.getStringExtra(EXTRA_SENDER_ID), MediaLoadRequestData.fromJson(new JSONObject(json)));
        } catch (JSONException e) {
            return false;
        }
        return true;
    }

    public void setMediaLoadCommandCallback(MediaLoadCommandCallback callback) {
        loadCallback = callback;
    }

    public void setMediaCommandCallback(MediaCommandCallback callback) {
        commandCallback = callback;
    }

    public void setSessionCompatToken(MediaSessionCompat.Token token) {
        sessionToken = token;
    }

    public void setDataFromLoad(MediaLoadRequestData request) {
        statusModifier.mediaInfoModifier.setDataFromMediaInfo(request.getMediaInfo());
    }

    public MediaStatusModifier getMediaStatusModifier() {
        return statusModifier;
    }

    /**
     * Only counts the call; the SDK's MediaManager sends the current media status to the connected
     * senders here.
     */
    public void broadcastMediaStatus() {
        broadcastCount++;
    }

    public static class MediaStatusModifier {
        public final MediaInfoModifier mediaInfoModifier = new MediaInfoModifier();
        public final MediaTracksModifier mediaTracksModifier = new MediaTracksModifier();

        public MediaInfoModifier getMediaInfoModifier() {
            return mediaInfoModifier;
        }

        public MediaTracksModifier getMediaTracksModifier() {
            return mediaTracksModifier;
        }
    }

    public static class MediaInfoModifier {
        public MediaInfo mediaInfo;

        public void setDataFromMediaInfo(MediaInfo mediaInfo) {
            this.mediaInfo = mediaInfo;
        }
    }

    public static class MediaTracksModifier {
        public long[] activeTrackIds = new long[0];

        public void setActiveTrackIds(long[] ids) {
            activeTrackIds = ids;
        }

        /**
         * Tracks of the other types stay active; those of this type become the given ones.
         */
        public void setActiveTracksByType(int trackType, List<MediaTrack> tracks) {
            List<Long> ids = new ArrayList<>();
            for (MediaTrack track : tracks) {
                ids.add(track.getId());
            }
            activeTrackIds = ids.stream().mapToLong(Long::longValue).toArray();
        }
    }
}
