/*
 * Records when each media item last finished playing, per user, in playbackHistory.json, shaped as
 * {userKey: {mediaId: millis}}. Null and empty user ids share the "anonymous" key. Each record
 * refreshes the item's time, trims that user's map to the 156 newest entries and rewrites the
 * file. hasPlayedMedia counts any nonzero stored time as played.
 */
package com.jalvalor.alwayson.app.localstorage;

import android.content.Context;

import java.util.Iterator;

import org.json.JSONObject;

public class PlaybackHistory extends BaseLocalStorage {

  private static PlaybackHistory playbackHistory = null;

  // keep track of the most recently played this many media items
  private static final int MAX_MEDIA_ITEMS = 156;

  public PlaybackHistory(Context context) {
    super(context, "playbackHistory.json");
  }

  public static synchronized PlaybackHistory getInstance(Context context) {
    if (playbackHistory == null) {
      playbackHistory = new PlaybackHistory(context);
    }
    return playbackHistory;
  }

  private JSONObject getUserHistory(String userId) {
    return getObject(getUserKey(userId), this.jsonData);
  }

  private String getUserKey(String userId) {
    if (userId == null || userId.length() <= 0) {
      userId = "anonymous";
    }
    return userId;
  }

  /**
   * Each pass scans every entry for the smallest time and removes that entry, so trimming n extra
   * entries takes n full scans. Example: 157 entries take one pass and leave 156.
   */
  private void pruneOldHistory(JSONObject ary) {
    while (ary.length() > MAX_MEDIA_ITEMS) {
      String idToDelete = null;
      long timeToDelete = 0;
      Iterator<String> keys = ary.keys();
      while (keys.hasNext()) {
        String k = keys.next();
        if (k == null) continue;
        long v = getLong(k, ary);
        if (timeToDelete == 0 || v < timeToDelete) {
          timeToDelete = v;
          idToDelete = k;
        }
      } // while
      if (idToDelete != null) {
        ary.remove(idToDelete);
      }
    } // while
  } // pruneOldHistory

  /**
   * An unknown user or item reads as 0 through getLong, which gives false.
   */
  public synchronized boolean hasPlayedMedia(int mediaId, String userId) {
    JSONObject ary = getUserHistory(userId);
    long val = getLong(Integer.toString(mediaId), ary);
    return val != 0;
  }

  public synchronized void recordMediaPlaybackCompleted(int mediaId, String userId) {
    if (this.jsonData == null) {
      this.jsonData = new JSONObject();
    }
    JSONObject ary = getUserHistory(userId);
    if (ary == null) {
      ary = new JSONObject();
      putObject(getUserKey(userId), ary, this.jsonData);
    }
    // Recording an item again gives it the current time, so it becomes the last one pruned.
    putLong(Integer.toString(mediaId), System.currentTimeMillis(), ary);
    this.pruneOldHistory(ary);
    writeJsonData(this.jsonData);
  }

}
