/*
 * Turns MediaSessionCompat transport callbacks into string-named actions sent to one listener. A
 * payload is passed only where the callback has one: the search query, the seek position as a
 * boxed Long, or the captioning flag as a boxed Boolean. The extras bundles of the search
 * callbacks are not forwarded. Callbacks not overridden here keep the base class behaviour.
 */
package com.jalvalor.alwayson.app.mediaSession;

import android.os.Bundle;
import android.support.v4.media.session.MediaSessionCompat;

public class MediaSessionCallback extends MediaSessionCompat.Callback {

  private MediaSessionListener sessionListener;

  public MediaSessionCallback(MediaSessionListener sessionListener) {
    this.sessionListener = sessionListener;
  }

  @Override
  public void onFastForward() {
    sessionListener.dispatchSessionAction("FastForward", null);
  }

  @Override
  public void onPause() {
    sessionListener.dispatchSessionAction("Pause", null);
  }

  @Override
  public void onPlay() {
    sessionListener.dispatchSessionAction("Play", null);
  }

  @Override
  public void onPlayFromSearch(String query, Bundle extras) {
    sessionListener.dispatchSessionAction("PlayFromSearch", query);
  }

  @Override
  public void onPrepareFromSearch(String query, Bundle extras) {
    sessionListener.dispatchSessionAction("PrepareFromSearch", query);
  }

  @Override
  public void onRewind() {
    sessionListener.dispatchSessionAction("Rewind", null);
  }

  @Override
  public void onSeekTo(long pos) {
    // The listener receives the position as a Long and must cast it as such.
    sessionListener.dispatchSessionAction("AdjustSeekPosition", pos);
  }

  @Override
  public void onSetCaptioningEnabled(boolean enabled) {
    sessionListener.dispatchSessionAction("SetCaption", enabled);
  }

  @Override
  public void onSkipToNext() {
    sessionListener.dispatchSessionAction("Next", null);
  }

  @Override
  public void onSkipToPrevious() {
    sessionListener.dispatchSessionAction("Previous", null);
  }

  @Override
  public void onStop() {
    sessionListener.dispatchSessionAction("Stop", null);
  }

}
