/*
 * Maps media commands sent by Cast senders onto a PlaybackController, always acting on the
 * controller's current session. Pause, play, seek and stop forward directly and return an
 * already-completed task. Text track style requests are only logged. Track selection runs inside a
 * Task: for text tracks it converts the first requested MediaTrack into a Track for the
 * controller. For every track type it then records the requested tracks as active in the Cast
 * media status.
 */
package pellavik;

import android.annotation.SuppressLint;
import android.util.Log;

import androidx.annotation.NonNull;

import app.video.Track;

import com.google.android.gms.cast.MediaTrack;
import com.google.android.gms.cast.RequestData;
import com.google.android.gms.cast.TextTrackStyle;
import com.google.android.gms.cast.tv.CastReceiverContext;
import com.google.android.gms.cast.tv.media.MediaCommandCallback;
import com.google.android.gms.cast.tv.media.SeekRequestData;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import playback.PlaybackController;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

@SuppressLint("LongLogTag")
public class TvMediaCommandCallback extends MediaCommandCallback {

  public PlaybackController controller;

  public TvMediaCommandCallback(PlaybackController controller){
    super();
    this.controller = controller;
  }

  @Override
  public Task<Void> onPause(@NonNull String senderId,
                            @NonNull RequestData requestData) {
    Log.v("VZBSDK::ATVMediaCommandCallback", "onPause");
    // A null controller turns the command into a no-op, but the sender still receives a completed
    // task.
    if (controller != null) {
      controller.pause(controller.getCurrentSession());
    }
    return Tasks.forResult(null);
  }

  @Override
  public Task<Void> onPlay(@NonNull String senderId,
                           @NonNull RequestData requestData) {
    Log.v("VZBSDK::ATVMediaCommandCallback","onPlay");
    if (controller != null) {
      controller.play(controller.getCurrentSession());
    }
    return Tasks.forResult(null);
  }

  @Override
  public Task<Void> onSeek(@NonNull String senderId,
                           @NonNull SeekRequestData requestData) {
    Log.v("VZBSDK::ATVMediaCommandCallback","onSeek current " + requestData.getCurrentTime()
            + "resume " + requestData.getResumeState());
    if (controller != null){
      // A request without a current time seeks to 0; for example, a null getCurrentTime() gives
      // seek(session, 0L), while 45000L passes through unchanged.
      controller.seek(controller.getCurrentSession(),
              requestData.getCurrentTime() != null ? requestData.getCurrentTime() : 0L);
    }
    return Tasks.forResult(null);
  }
  @Override
  public Task<Void> onSelectTracksByType(@NonNull String senderId, int trackType,
                                         @NonNull List<MediaTrack> mediaTracks) {
    Log.v("VZBSDK::ATVMediaCommandCallback", "onSelectTracksByType var1 " + senderId + " var2 " + trackType
            + " mediaTracks "+ mediaTracks);

    // Tasks.call runs the callable on the main thread and fails the returned task if the callable
    // throws.
    return Tasks.call(new Callable<Void>() {
      @Override
      public Void call() {
        // Only text tracks reach the controller; audio or video selections skip straight to the
        // media status update.
        if (trackType == MediaTrack.TYPE_TEXT) {
          if (mediaTracks.size() > 0){
            // Only the first track of the list is used, even when the sender selects several.
            MediaTrack selectedTrack = mediaTracks.get(0);
            long trackId = selectedTrack.getId();
            int trackType = selectedTrack.getType();

            Track track = new Track();
            track.id = trackId;
            track.type = trackType;
            track.contentId = selectedTrack.getContentId();
            track.contentType = selectedTrack.getContentType();
            track.language = selectedTrack.getLanguage();
            track.name = selectedTrack.getName();
            // The language copied just above is replaced by the locale's language code. With no
            // locale it falls back to English, so getLanguage() yields "en".
            Locale locale = selectedTrack.getLanguageLocale() != null ? selectedTrack.getLanguageLocale() : Locale.ENGLISH;
            track.language = locale.getLanguage();
            track.subtype = selectedTrack.getSubtype();
            track.extras = selectedTrack.getCustomData();
            ArrayList<Track> tracks = new ArrayList<>();
            tracks.add(track);
            controller.selectTracks(controller.getCurrentSession(), tracks);
          }
          else {
            // An empty text selection passes null to the controller instead of a list.
            controller.selectTracks(controller.getCurrentSession(), null);
          }
        }
        // Runs for every track type with the outer trackType parameter, because the trackType
        // declared in the text branch lives only inside that block.
        CastReceiverContext.getInstance()
                .getMediaManager()
                // MediaStatusModifier class provides the current status of the media session on your receiver
                .getMediaStatusModifier()
                // MediaTracksModifier class updates the status of the tracks in the media session on your receiver
                .getMediaTracksModifier()
                .setActiveTracksByType(trackType, mediaTracks);
        return null;
      }
    });

  }


  @Override
  public Task<Void> onSetTextTrackStyle(@NonNull String senderId,
                                        @NonNull TextTrackStyle style) {
    Log.v("VZBSDK::ATVMediaCommandCallback","onSetTextTrackStyle var1" + senderId + " var2 " + style);
    // The style is not applied anywhere; the request is simply acknowledged with a completed task.
    return Tasks.forResult(null);
  }

  @Override
  public Task<Void> onStop(@NonNull String senderId,
                           @NonNull RequestData requestData) {

    Log.v("VZBSDK::ATVMediaCommandCallback", "MediaCommandCallback onStop " + senderId
            + " RequestData " + requestData.getCustomData());

    if (controller != null){
      controller.stop(controller.getCurrentSession(), 101);
    }
   return Tasks.forResult(null);
  }
}
