/*
 * Publishes playback state and video metadata to a MediaSessionCompat and sends incoming transport
 * controls to the HomeActivity through MediaSessionCallback. The session is created only on
 * Android TV. Elsewhere, or after release, each public method returns without effect and isActive
 * reports false. State strings are mapped to PlaybackStateCompat constants, and metadata comes
 * from a JSON string. Both builders are created lazily and reused, so values set earlier persist
 * until they are overwritten.
 */
package com.jalvalor.alwayson.app.mediaSession;

import android.os.SystemClock;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import com.jalvalor.alwayson.app.HomeActivity;
import com.jalvalor.alwayson.common.app.AppConfig;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MediaSessionService {

   private final static String TAG = AppConfig.getApplicationId();
   private MediaSessionCompat mSession;
   private PlaybackStateCompat.Builder stateBuilder;
   private MediaMetadataCompat.Builder metaDataBuilder;
   /**
    * State strings not listed here fall back to STATE_NONE in getStateValue.
    */
   private final static Map<String, Integer> playStateMap = new HashMap<String, Integer>() {{
      put("playing", PlaybackStateCompat.STATE_PLAYING);
      put("paused", PlaybackStateCompat.STATE_PAUSED);
      put("stopped", PlaybackStateCompat.STATE_STOPPED);
      put("rewinding", PlaybackStateCompat.STATE_REWINDING);
      put("fastForwarding", PlaybackStateCompat.STATE_FAST_FORWARDING);
      put("buffering", PlaybackStateCompat.STATE_BUFFERING);
      put("none", PlaybackStateCompat.STATE_NONE);
   }};
   // bit mask of the transport actions the session announces
   private final static long AVAILABLE_MEDIA_ACTIONS = 1116983L;

   public MediaSessionService(final HomeActivity activity) {
      // Media Session support only supported on AndroidTV devices
      if (!AppConfig.isAndroidTV()) return;
      
      mSession = new MediaSessionCompat(activity, TAG);
      mSession.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS |
         MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);

      mSession.setCallback(new MediaSessionCallback(activity));
      mSession.setMediaButtonReceiver(null);
      setActive(true);
   }

   private int getStateValue(String state) {
      if (playStateMap.containsKey(state)) {
         return playStateMap.get(state);
      }
      return PlaybackStateCompat.STATE_NONE;
   }

   /**
    * A missing key gives 0, but a present key that cannot be read as an int throws JSONException.
    */
   private int retrieveIntValue(JSONObject jsonObject, String key) throws JSONException {
      if (jsonObject.has(key)) {
         return jsonObject.getInt(key);
      } else {
         return 0;
      }
   }

   /**
    * A missing key gives "".
    */
   private String retrieveStringValue(JSONObject jsonObject, String key) throws JSONException {
      if (jsonObject.has(key)) {
         return jsonObject.getString(key);
      } else {
         return "";
      }
   }

   public Boolean isActive() {
      if (!AppConfig.isAndroidTV() || mSession == null) return false;
      return mSession.isActive();
   }

   public void release() {
      if (!AppConfig.isAndroidTV() || mSession == null) return;
      mSession.release();
      mSession = null;
   }

   public void setActive(boolean isActive) {
      if (!AppConfig.isAndroidTV() || mSession == null) return;
      mSession.setActive(isActive);
   }

   /**
    * Any state containing "error" becomes STATE_ERROR at speed 0. "auth_error" reports expired
    * authentication, and any other error reports a generic app error.
    */
   public void updatePlaybackState(String state, long pos, int isFastForwarding) {
      if (!AppConfig.isAndroidTV() || mSession == null) return;
      if (null == stateBuilder) {
         stateBuilder = new PlaybackStateCompat.Builder();
      }

      if (state.contains("error")) {
         stateBuilder.setState(PlaybackStateCompat.STATE_ERROR, pos, 0.0f, SystemClock.elapsedRealtime());
         if (state.equals("auth_error")) {
            stateBuilder.setErrorMessage(PlaybackStateCompat.ERROR_CODE_AUTHENTICATION_EXPIRED, "");
         } else {
            stateBuilder.setErrorMessage(PlaybackStateCompat.ERROR_CODE_APP_ERROR, "playback error");
         }
         mSession.setPlaybackState(stateBuilder.build());
      } else {
         int stateVal = getStateValue(state);
         // "playing" gives speed 1.0. "paused", or any other state when isFastForwarding is 1,
         // gives 0.0. Anything else gives 1.0. Example: "fastForwarding" with flag 1 gives 0.0 and
         // with flag 0 gives 1.0, while "stopped" with flag 0 gives 1.0 at position 0.
         float playbackSpeed = stateVal == PlaybackStateCompat.STATE_PLAYING ? 1.0f :
            stateVal == PlaybackStateCompat.STATE_PAUSED || isFastForwarding == 1 ? 0.0f : 1.0f;
         long currentPosition = stateVal == PlaybackStateCompat.STATE_STOPPED ? 0 : pos;
         stateBuilder.setActions(AVAILABLE_MEDIA_ACTIONS).setState(stateVal,
            currentPosition, playbackSpeed, SystemClock.elapsedRealtime());
         mSession.setPlaybackState(stateBuilder.build());
      }
   }

   /**
    * Fields are put on the reused builder, so a field missing from the JSON overwrites the earlier
    * value with 0 or "". An empty string resets the builder and then throws JSONException when
    * parsed, leaving the session's metadata unchanged.
    */
   public void updateVideoMetadata(final String jsonString) throws JSONException {
      if (!AppConfig.isAndroidTV() || mSession == null) return;
      if (null == metaDataBuilder || jsonString.isEmpty()) {
         metaDataBuilder = new MediaMetadataCompat.Builder();
      }
      JSONObject mediaObject = new JSONObject(jsonString.trim());
      // The duration is read as an int and widened to long milliseconds.
      long durationInMilliseconds = retrieveIntValue(mediaObject, "duration");
      metaDataBuilder.putLong(MediaMetadataCompat.METADATA_KEY_DURATION, durationInMilliseconds);
      metaDataBuilder.putLong(MediaMetadataCompat.METADATA_KEY_YEAR, retrieveIntValue(mediaObject, "releaseYear"));
      // showName becomes the display title, while seriesName becomes the plain title.
      metaDataBuilder.putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, retrieveStringValue(mediaObject, "showName"));
      metaDataBuilder.putString(MediaMetadataCompat.METADATA_KEY_TITLE, retrieveStringValue(mediaObject, "seriesName"));
      metaDataBuilder.putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_DESCRIPTION, retrieveStringValue(mediaObject, "description"));
      metaDataBuilder.putString(MediaMetadataCompat.METADATA_KEY_GENRE, retrieveStringValue(mediaObject, "genre"));
      mSession.setMetadata(metaDataBuilder.build());
   }

}
