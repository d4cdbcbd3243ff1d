/*
 * Handles Cast load requests by turning the request's MediaInfo into a Video and starting it on
 * the PlaybackController at the requested time. The conversion runs inside a Task. Title, subtitle
 * and first image come from the metadata, ids and extra fields from the custom data, and tracks
 * come through MediaTrackConverter. Only when a Video is built does it start playback, hand the
 * load data to the Cast MediaManager and broadcast the new status. The request is returned in
 * every case, whether or not playback started.
 */
package pellavik;

import android.annotation.SuppressLint;
import android.util.Log;

import androidx.annotation.NonNull;

import app.video.Track;
import app.video.Video;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadRequestData;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.MediaTrack;
import com.google.android.gms.cast.tv.CastReceiverContext;
import com.google.android.gms.cast.tv.media.MediaLoadCommandCallback;
import com.google.android.gms.cast.tv.media.MediaManager;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import playback.PlaybackController;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import org.json.JSONException;

import app.cast.tv.MediaTrackConverter;

import app.command.Logger;

@SuppressLint("LongLogTag")
public class TvMediaLoadCallback extends MediaLoadCommandCallback {

  public PlaybackController controller;
  public TvMediaLoadCallback(PlaybackController controller) {
    super();
    this.controller = controller;
  }

  @Override
  public Task<MediaLoadRequestData> onLoad(@NonNull String senderId, MediaLoadRequestData loadRequestData) {
    Log.v("VZBSDK::ATVMediaLoadCommandCallback", "onLoad request from sender " + senderId);
    // Start video playback using the information from loadRequestData here
    return Tasks.call(new Callable<MediaLoadRequestData>() {
      @Override
      public MediaLoadRequestData call() {
        // With no controller nothing is converted, yet the request is still returned as the task
        // result.
        if (controller == null) {
          String message = "Ignoring start, sync client is not set!";
          Logger.warn("VZBSDK::ATVMediaLoadCommandCallback", message);
        }
        else {
          MediaTrackConverter converter = new MediaTrackConverter();
          Log.v("VZBSDK::GCTVConverter", "convertLoadRequestToVideo");
          Video videoInfo = null;
          // A null request, or one without MediaInfo, leaves videoInfo null and so leads to the
          // warning branch below.
          if (loadRequestData != null) {
            MediaInfo mediaInfo = loadRequestData.getMediaInfo();
            if (mediaInfo != null) {
              MediaMetadata metadata = mediaInfo.getMetadata();
              // videoInfo exists from here on; a JSONException below clears it so no playback starts
              // with a partly converted video.
              videoInfo = new Video();
              try {
                if (mediaInfo.getCustomData() != null) {
                  // getString throws JSONException when guid is absent, which discards the whole
                  // video. Both guid and luid take the same guid value.
                  videoInfo.guid = mediaInfo.getCustomData().getString("guid");
                  videoInfo.luid = mediaInfo.getCustomData().getString("guid");
                }
                if (metadata != null) {
                  videoInfo.title = metadata.getString("com.google.android.gms.cast.metadata.TITLE");
                  videoInfo.subtitle = metadata.getString("com.google.android.gms.cast.metadata.SUBTITLE");
                  // Only the first image is kept as the video image.
                  if (metadata.getImages().size() > 0) {
                    videoInfo.imageUrl = metadata.getImages().get(0).getUrl().toString();
                  }
                }
                String contentId = mediaInfo.getContentId();
                // The content URL wins when it is set; for example, a request with only a
                // contentId gives a videoUrl equal to that id.
                videoInfo.videoUrl = mediaInfo.getContentUrl() != null ? mediaInfo.getContentUrl() : contentId;
                // stream type 2 is a live stream
                videoInfo.live = mediaInfo.getStreamType() == MediaInfo.STREAM_TYPE_LIVE;
                videoInfo.protocolType = mediaInfo.getContentType();
                if (mediaInfo.getCustomData() != null) {
                  converter.appendCustomMetadata(videoInfo, mediaInfo.getCustomData());
                }
                ArrayList<Track> tracks = new ArrayList<>();
                if (mediaInfo.getMediaTracks() != null) {
                  // Tracks are converted in the order the sender listed them, and with no tracks
                  // the video gets an empty list, not null.
                  for (MediaTrack track : mediaInfo.getMediaTracks()) {
                    tracks.add(converter.toTrackInfo(track));
                  }
                }
                videoInfo.tracks = tracks;
              } catch (JSONException e) {
                Logger.log("VZBSDK::GCTVConverter", "JSONException occurred while converting MediaLoadRequest to VideoInfo",
                        Logger.LogLevel.ERROR, e);
                videoInfo = null;
              }
            }
          }
          if (videoInfo != null) {
            Log.v("VZBSDK::ATVMediaLoadCommandCallback", "Start Video with " + videoInfo.toShortString());
            // startVideo runs before setDataFromLoad and broadcastMediaStatus, so the status is
            // broadcast only after playback has been asked to start.
            controller.startVideo(videoInfo, loadRequestData.getCurrentTime());
            MediaManager mediaManager = CastReceiverContext.getInstance().getMediaManager();
            mediaManager.setDataFromLoad(loadRequestData);
            mediaManager.broadcastMediaStatus();
          }
          else {
            String message = "Ignoring start, video info is null";
            Logger.warn("VZBSDK::ATVMediaLoadCommandCallback", message);
          }
        }
        // The request is returned unchanged on every path, including both warning branches.
        return loadRequestData;
      }
    });
  }

}
