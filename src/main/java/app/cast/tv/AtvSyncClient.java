/*
 * Connects the app's playback controller to the Cast Android TV receiver. postConnect attaches to
 * a sender channel. setVideoInfo builds a fresh MediaSessionCompat and publishes a Cast MediaInfo
 * for the video. send mirrors DetailedResponse status into that session before forwarding every
 * message on the channel. resetVideoInfo stops and releases the session. The mediaSession field is
 * the shared state: send updates it only between a setVideoInfo that found a CastReceiverContext
 * and the next resetVideoInfo.
 */
package app.cast.tv;

import android.content.Context;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;
import android.util.Log;

import app.video.Track;
import app.video.Video;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.MediaTrack;
import com.google.android.gms.cast.tv.CastReceiverContext;
import com.google.android.gms.cast.tv.media.MediaManager;
import com.google.android.gms.common.images.WebImage;

import java.util.ArrayList;
import java.util.List;

import app.config.ChannelInfo;

import org.json.JSONException;
import org.json.JSONObject;

import app.support.SupportKt;

import app.message.DetailedResponse;
import app.message.Message2;
import app.message.TrackInfo;

import app.command.Callback;
import app.command.Logger;

import app.connect.ConnectCallback;

import belsario.manager.BelsarioManager;

import playback.PlaybackController;

public class AtvSyncClient extends PlaybackController {

    /**
     * TAG marks this client's own logs, BASE_TAG the generic set/reset/send traces, and
     * CONVERTER_TAG the warnings raised while turning a Video into a MediaInfo.
     */
    private static final String TAG = "CASTSDK::ATVSyncClient";
    private static final String BASE_TAG = "CASTSDK::BaseSyncClient";
    private static final String CONVERTER_TAG = "CASTSDK::GCTVConverter";

    /**
     * Null until setVideoInfo runs while CastReceiverContext is available, and null again after
     * resetVideoInfo, which is why send and resetVideoInfo check it first.
     */
    public MediaSessionCompat mediaSession;

    @Override
    public void postConnect(ChannelInfo protocol, String senderBundleId, boolean reconnect, ConnectCallback callback) {
        Log.v(TAG, "postConnect");
        // The channel is built from protocol only on the first call; later calls, including
        // reconnects, reuse the existing channel and only register this listener again.
        if (channel == null) {
            // Create a new channel with these details
            channel = SupportKt.createSender(protocol);
            Log.v(TAG, "created sync channel with id "+channel.getName());
        }

        // Register as listener on the channel
        channel.listeners.add(this);
    }

    @Override
    public void setVideoInfo(Video video) {
        Logger.debug(BASE_TAG, String.format("SET_VIDEO_INFO called %s", video));
        // Stored before the context check, so the video is remembered even when no session can be
        // created.
        this.videoInfo = video;

        if (CastReceiverContext.getInstance() == null) {
            Logger.info(TAG, "CastReceiverContext is not initialized");
            return;
        }
        Logger.info(TAG, "Creating MediaSession for video " + video.title);
        // The previous session is deactivated and released before it is replaced, so the client
        // owns at most one session at a time.
        if (mediaSession != null) {
            mediaSession.setActive(false);
            mediaSession.release();
        }
        Context context = BelsarioManager.getInstance().context;
        mediaSession = new MediaSessionCompat(context, TAG);

        // Hand the session token to the media manager
        MediaManager mediaManager = CastReceiverContext.getInstance().getMediaManager();
        // Passing the token links the Cast media manager's status to this session, which
        // resetVideoInfo undoes by clearing it.
        mediaManager.setSessionCompatToken(mediaSession.getSessionToken());

        // Update media related information in the media info
        if (mediaManager.getMediaStatusModifier().getMediaInfoModifier() != null) {
            MediaTrackConverter converter = new MediaTrackConverter();

            // Stream type
            int streamType = MediaInfo.STREAM_TYPE_BUFFERED;
            if (video.live) {
                streamType = MediaInfo.STREAM_TYPE_LIVE;
            }

            // Content Type
            String contentType = video.protocolType;

            // Metadata
            MediaMetadata metadata = new MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE);
            metadata.putString(MediaMetadata.KEY_TITLE, video.title);
            metadata.putString(MediaMetadata.KEY_SUBTITLE, video.subtitle);
            metadata.addImage(new WebImage(Uri.parse(video.imageUrl), 0, 0));

            // Custom data
            JSONObject customData = new JSONObject();
            try {
                customData.put("vzbVersion", "1.0");
                customData.put("vzbSenderOS", "android_tv");
                customData.put("guid", video.guid);
                JSONObject drmJson = new JSONObject();
                drmJson.put("drmType", video.drmType);
                drmJson.put("drmLicenseURL", video.drmLicenseUrl);
                drmJson.put("drmCustomData", video.drmCustomData);
                customData.put("drmInfo", drmJson);
                customData.put("customStreamInfo", video.customStreamInfo);
                customData.put("customMetadata", video.customMetadata);
            } catch (JSONException e) {
                // A failed put is only logged; keys written before it stay, and the partly filled
                // object is still attached to the MediaInfo.
                Logger.warn(CONVERTER_TAG, e.getLocalizedMessage());
            }

            // Media tracks
            List<MediaTrack> tracks = new ArrayList<>();
            if (video.tracks != null) {
                for (Track track : video.tracks) {
                    // Each track is converted on its own, so a track rejected with
                    // IllegalArgumentException is skipped without dropping the others.
                    try {

                        MediaTrack mediaTrack = converter.toMediaTrack(track);
                        tracks.add(mediaTrack);
                    } catch (IllegalArgumentException e) {
                        Logger.warn(CONVERTER_TAG, e.getLocalizedMessage());
                    }
                }
            }


            // VideoUrl - content ID
            String contentID = video.videoUrl;
            // TextUtils.isEmpty treats null as empty. Example: videoUrl null and guid "abc" gives
            // contentID "abc"; if both are empty, the ID becomes "UNKNOWN", so the builder never
            // gets an empty ID.
            if (TextUtils.isEmpty(contentID)) {
                contentID = video.guid;
                Logger.warn(CONVERTER_TAG, "Using guid as contentID because URL is empty");
                if (TextUtils.isEmpty(contentID)) {
                    contentID = "UNKNOWN";
                    Logger.warn(CONVERTER_TAG, "Using UNKNOWN as content ID because URL and GUID are empty");
                }
            }

            MediaInfo mediaInfo = new MediaInfo.Builder(contentID)
                    .setStreamType(streamType)
                    .setContentType(contentType)
                    .setMetadata(metadata)
                    .setCustomData(customData)
                    .setMediaTracks(tracks)
                    .build();
            Logger.info(TAG, "Setting MediaInfo " + mediaInfo);
            // This only loads the data into the status modifier; receivers learn of it through the
            // broadcastMediaStatus call at the end of this method.
            mediaManager.getMediaStatusModifier().getMediaInfoModifier().setDataFromMediaInfo(mediaInfo);
        }

        // Update all of the metadata in the media session
        MediaMetadataCompat.Builder metadataBuilder = new MediaMetadataCompat.Builder();
        // Title, subtitle and icon here are later overwritten by send from each DetailedResponse.
        metadataBuilder.putString(MediaMetadataCompat.METADATA_KEY_TITLE, video.title);
        metadataBuilder.putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE, video.subtitle);
        metadataBuilder.putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI, video.imageUrl);
        MediaMetadataCompat metadataCompat = metadataBuilder.build();
        mediaSession.setMetadata(metadataCompat);

        // Update playback state as BUFFERING and activate the media session
        long actionTime = SystemClock.elapsedRealtime();
        // The new session starts as buffering at position 0 with speed 1. The elapsedRealtime
        // stamp is the base from which session clients project the position.
        PlaybackStateCompat playbackStateCompat =
                new PlaybackStateCompat.Builder().setState(PlaybackStateCompat.STATE_BUFFERING, 0, 1, actionTime).build();
        mediaSession.setPlaybackState(playbackStateCompat);
        Logger.info(TAG, "Activating the media session and broadcasting the status");
        // The broadcast comes after activation so that the published status matches an active
        // session.
        mediaSession.setActive(true);
        mediaManager.broadcastMediaStatus();
    }

    @Override
    public void resetVideoInfo() {
        // videoInfo is cleared even when there is no session to tear down.
        Logger.debug(BASE_TAG, String.format("RESET_VIDEO_INFO called %s", videoInfo));
        videoInfo = null;

        if (mediaSession == null) {
            Logger.verbose(TAG, "resetVideoInfo called when media session is null");
            return;
        }

        Logger.verbose(TAG, "Setting playback state to STOPPED");
        // Update the playback state
        long actionTime = SystemClock.elapsedRealtime();
        // STOPPED is published while the session is still active, so controllers see the final
        // state before the session goes away.
        PlaybackStateCompat playbackStateCompat =
                new PlaybackStateCompat.Builder().setState(PlaybackStateCompat.STATE_STOPPED, 0, 1, actionTime).build();
        mediaSession.setPlaybackState(playbackStateCompat);

        // Deactivate and release the media session
        mediaSession.setActive(false);
        mediaSession.release();
        // Nulling the field makes send skip session updates and stops the next setVideoInfo from
        // releasing this session a second time.
        mediaSession = null;
        // Clear the session compat token on the receiver context
        CastReceiverContext.getInstance().getMediaManager().setSessionCompatToken(null);

    }

    @Override
    public void send(Message2 message2, Callback callback) {

        // Mirror video status updates into the media session
        if (message2 instanceof DetailedResponse) {
            DetailedResponse videoStatus = (DetailedResponse)message2;
            if (!TextUtils.isEmpty(videoStatus.playbackState)) {
                if (CastReceiverContext.getInstance() != null && CastReceiverContext.getInstance().getMediaManager() != null) {
                    if (this.mediaSession == null) {
                        Logger.verbose(TAG, "Trying to update MediaSession when it is not created yet");
                    } else {
                        Logger.debug(TAG, "VideoStatus " + videoStatus.playbackState);

                        // Update playback state
                        int playbackState;
                        // Unlisted states fall to PLAYING. Example: "PAUSED_BY_AD" gives
                        // STATE_PAUSED, "FAILED" gives STATE_STOPPED, and "PLAYING" or any unknown
                        // string gives STATE_PLAYING.
                        switch (videoStatus.playbackState) {
                            case "LOADING":
                            case "BUFFERING":
                                playbackState = PlaybackStateCompat.STATE_BUFFERING;
                                break;
                            case "PAUSED_BY_USER":
                            case "PAUSED_BY_AD":
                                playbackState = PlaybackStateCompat.STATE_PAUSED;
                                break;
                            case "INTERRUPTED":
                            case "FINISHED":
                            case "ZOMBIED":
                            case "FAILED":
                                playbackState = PlaybackStateCompat.STATE_STOPPED;
                                break;
                            default:
                                playbackState = PlaybackStateCompat.STATE_PLAYING;
                        }
                        Logger.verbose(TAG, "Setting playback state to " + playbackState + " with current position " + videoStatus.position);
                        long actionTime = SystemClock.elapsedRealtime();
                        // The reported position is paired with speed 1 and the current
                        // elapsedRealtime, so clients extrapolate from that position at normal
                        // speed.
                        PlaybackStateCompat playbackStateCompat =
                                new PlaybackStateCompat.Builder().setState(playbackState, videoStatus.position, 1, actionTime).build();
                        mediaSession.setPlaybackState(playbackStateCompat);

                        // Update all of the metadata in the media session
                        MediaMetadataCompat.Builder metadataBuilder = new MediaMetadataCompat.Builder();
                        metadataBuilder.putString(MediaMetadataCompat.METADATA_KEY_TITLE, videoStatus.title);
                        metadataBuilder.putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE, videoStatus.subtitle);
                        metadataBuilder.putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI, videoStatus.imageUrl);
                        // The duration key must be registered as a long before it is stored
                        long duration = videoStatus.duration;
                        metadataBuilder.putLong(MediaMetadataCompat.METADATA_KEY_DURATION, duration);
                        MediaMetadataCompat metadataCompat = metadataBuilder.build();
                        mediaSession.setMetadata(metadataCompat);

                        // Sync the active track ID when one is present
                        TrackInfo activeTrack = null;
                        // Only the secondary track is pushed, as a one-element active ID list;
                        // when there is none, the previous active IDs are left as they were.
                        if (videoStatus.tracks != null && videoStatus.tracks.secondary != null) {
                            activeTrack = (TrackInfo) videoStatus.tracks.secondary;
                            if (activeTrack != null) {
                                Logger.verbose(TAG, "Updating active track " + activeTrack.languageCode);
                                CastReceiverContext.getInstance().getMediaManager().getMediaStatusModifier().getMediaTracksModifier().setActiveTrackIds(new long[]{activeTrack.trackId});
                            }
                        }

                        // A single broadcast publishes the state, metadata and track changes
                        // together.
                        CastReceiverContext.getInstance().getMediaManager().broadcastMediaStatus();
                    }
                }
            }
        }
        Logger.debug(BASE_TAG, String.format("SEND called %s", message2));
        // Messages sent before postConnect has created a channel are dropped without any callback.
        if (channel != null) {
            channel.send(message2, callback);
        }
    }
}
