/*
 * Wraps a Player so that a set of ad-player listeners hears about its lifecycle. The constructor
 * subscribes bound handler objects to play, playing, pause, error, time, finish and source load,
 * loaded and unloaded events; each handler calls back through a static forward method into a
 * private reaction here that loops over the listener set. Two flags carry state between events:
 * firstPlay picks onPlay or onResume, and playbackEnded limits onEnded to one call per source.
 * Time events go only to an AdQuartileListener, which reaches the listener set, position and
 * duration through property references, while the Player methods delegate to the wrapped player.
 */
package com.bitmovin.player.core;

import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.ViewGroup;

import com.bitmovin.player.api.Player;
import com.bitmovin.player.api.PlayerConfig;
import com.bitmovin.player.api.advertising.AdItem;
import com.bitmovin.player.api.buffer.BufferApi;
import com.bitmovin.player.api.event.Event;
import com.bitmovin.player.api.event.EventListener;
import com.bitmovin.player.api.event.PlayerEvent;
import com.bitmovin.player.api.event.SourceEvent;
import com.bitmovin.player.api.live.LowLatencyApi;
import com.bitmovin.player.api.media.audio.AudioTrack;
import com.bitmovin.player.api.media.audio.quality.AudioQuality;
import com.bitmovin.player.api.media.subtitle.SubtitleTrack;
import com.bitmovin.player.api.media.thumbnail.Thumbnail;
import com.bitmovin.player.api.media.video.quality.VideoQuality;
import com.bitmovin.player.api.playlist.PlaylistApi;
import com.bitmovin.player.api.playlist.PlaylistConfig;
import com.bitmovin.player.api.source.Source;
import com.bitmovin.player.api.source.SourceConfig;
import com.bitmovin.player.api.source.SourceType;
import com.bitmovin.player.api.vr.VrApi;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

import kotlin.Unit;
import kotlin.collections.EmptySet;
import kotlin.collections.SetsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

public final class PlayerWrapper implements Player {
   /**
    * True once onEnded has been sent for the current source; only a SourceEvent.Load clears it, so
    * the next source can end again.
    */
   private boolean playbackEnded;
   private final Player player;
   /**
    * Replaced by a new set on every add or remove instead of being changed in place, so a listener
    * that adds or removes itself mid-notification changes the field, not the set being iterated.
    */
   private Set<? extends AdPlayerListener> videoAdPlayerCallbacks;
   /**
    * Receives every TimeChanged event; it holds references rather than values, so it reads the
    * listener set, position and duration as they are at call time, and the set reference is
    * writable.
    */
   private final AdQuartileListener eventDispatcher;
   /**
    * True until the first Play event after construction or loadUrl; decides whether listeners get
    * onPlay or onResume.
    */
   private boolean firstPlay;

   public PlayerWrapper(Player player) {
      this.player = player;
      // Starting empty makes every notify loop a no-op until addVideoAdPlayerCallback is called.
      this.videoAdPlayerCallbacks = (Set)EmptySet.INSTANCE;
      // Assigned before any handler is registered below, so onTimeChanged never finds the
      // dispatcher unset.
      this.eventDispatcher = new AdQuartileListener(new VideoAdPlayerCallbacksProperty(this), new CurrentTimeProperty(this), new DurationProperty(this));
      this.firstPlay = true;
      ErrorHandler errorHandler = new ErrorHandler(this);
      // This handler is registered against the player's error event, which it relays as onError.
      this.on(Reflection.getOrCreateKotlinClass(PlayerEvent.Error.class), errorHandler);
      // Each remaining subscription follows the same pattern: a function reference bound to this
      // wrapper, passed through this.on straight to the wrapped player's on.
      PausedHandler pausedHandler = new PausedHandler(this);
      this.on(Reflection.getOrCreateKotlinClass(PlayerEvent.Paused.class), pausedHandler);
      PlayHandler playHandler = new PlayHandler(this);
      this.on(Reflection.getOrCreateKotlinClass(PlayerEvent.Play.class), playHandler);
      PlayingHandler playingHandler = new PlayingHandler(this);
      this.on(Reflection.getOrCreateKotlinClass(PlayerEvent.Playing.class), playingHandler);
      PlaybackFinishedHandler playbackFinishedHandler = new PlaybackFinishedHandler(this);
      this.on(Reflection.getOrCreateKotlinClass(PlayerEvent.PlaybackFinished.class), playbackFinishedHandler);
      SourceUnloadedHandler sourceUnloadedHandler = new SourceUnloadedHandler(this);
      this.on(Reflection.getOrCreateKotlinClass(SourceEvent.Unloaded.class), sourceUnloadedHandler);
      SourceLoadedHandler sourceLoadedHandler = new SourceLoadedHandler(this);
      this.on(Reflection.getOrCreateKotlinClass(SourceEvent.Loaded.class), sourceLoadedHandler);
      TimeChangedHandler timeChangedHandler = new TimeChangedHandler(this);
      this.on(Reflection.getOrCreateKotlinClass(PlayerEvent.TimeChanged.class), timeChangedHandler);
      // Load, not Loaded, is the event that clears playbackEnded; Loaded only notifies listeners.
      SourceLoadHandler sourceLoadHandler = new SourceLoadHandler(this);
      this.on(Reflection.getOrCreateKotlinClass(SourceEvent.Load.class), sourceLoadHandler);
   }

   // Accessors used by the function and property reference classes of this package.
   public static final Set getVideoAdPlayerCallbacks(PlayerWrapper wrapper) {
      return wrapper.videoAdPlayerCallbacks;
   }

   /**
    * Calls onError on each listener in the set's iteration order; it gets no details of the error.
    */
   private final void notifyError() {
      Iterator iterator = this.videoAdPlayerCallbacks.iterator();

      while(iterator.hasNext()) {
         ((AdPlayerListener)iterator.next()).onError();
      }

   }

   /**
    * Removing a listener that is not present leaves the contents unchanged; the result is a new
    * set assigned back to the field.
    */
   public final void removeVideoAdPlayerCallback(AdPlayerListener videoAdPlayerCallback) {
      this.videoAdPlayerCallbacks = (Set)SetsKt.minus(this.videoAdPlayerCallbacks, videoAdPlayerCallback);
   }

   /**
    * Only notifies listeners; it does not destroy the wrapped player, and destroy() does not call
    * it, so each must be invoked on its own.
    */
   public final void notifyDestroy() {
      Iterator iterator = this.videoAdPlayerCallbacks.iterator();

      while(iterator.hasNext()) {
         ((AdPlayerListener)iterator.next()).onDestroy();
      }

   }

   /**
    * Only notifies listeners of a detach; it changes no state and nothing in this class calls it.
    */
   public final void notifyDetach() {
      Iterator iterator = this.videoAdPlayerCallbacks.iterator();

      while(iterator.hasNext()) {
         ((AdPlayerListener)iterator.next()).onDetach();
      }

   }

   /**
    * The static forward methods let the handler classes reach the private reactions below; each
    * passes its event through unchanged.
    */
   public static final void forwardError(PlayerWrapper wrapper, PlayerEvent.Error error) {
      wrapper.onError(error);
   }

   public static final void forwardPaused(PlayerWrapper wrapper, PlayerEvent.Paused event) {
      wrapper.onPaused(event);
   }

   public static final void forwardPlay(PlayerWrapper wrapper, PlayerEvent.Play event) {
      wrapper.onPlay(event);
   }

   public static final void forwardPlaybackFinished(PlayerWrapper wrapper, PlayerEvent.PlaybackFinished event) {
      wrapper.onPlaybackFinished(event);
   }

   public static final void forwardPlaying(PlayerWrapper wrapper, PlayerEvent.Playing event) {
      wrapper.onPlaying(event);
   }

   public static final void forwardLoad(PlayerWrapper wrapper, SourceEvent.Load event) {
      wrapper.onSourceLoad(event);
   }

   public static final void forwardLoaded(PlayerWrapper wrapper, SourceEvent.Loaded event) {
      wrapper.onSourceLoaded(event);
   }

   public static final void forwardUnloaded(PlayerWrapper wrapper, SourceEvent.Unloaded event) {
      wrapper.onSourceUnloaded(event);
   }

   public static final void forwardTimeChanged(PlayerWrapper wrapper, PlayerEvent.TimeChanged event) {
      wrapper.onTimeChanged(event);
   }

   /**
    * Called through the mutable property reference; the given set is stored as is, and later plus
    * or minus calls build new sets from it.
    */
   public static final void setVideoAdPlayerCallbacks(PlayerWrapper wrapper, Set callbacks) {
      wrapper.videoAdPlayerCallbacks = callbacks;
   }

   /**
    * Hands the playback time carried in the event to each listener's onPlaying.
    */
   private final void onPlaying(PlayerEvent.Playing event) {
      Iterator iterator = this.videoAdPlayerCallbacks.iterator();

      while(iterator.hasNext()) {
         ((AdPlayerListener)iterator.next()).onPlaying(event.getTime());
      }

   }

   /**
    * While firstPlay is true every listener gets onPlay; afterwards each Play gives onResume with
    * the event's time. For example, loadUrl, then Play, Paused, Play yields onPlay, onPause(t),
    * onResume(t).
    */
   private final void onPlay(PlayerEvent.Play event) {
      Iterator iterator = this.videoAdPlayerCallbacks.iterator();

      while(iterator.hasNext()) {
         AdPlayerListener callback = (AdPlayerListener)iterator.next();
         if (this.firstPlay) {
            callback.onPlay();
         } else {
            callback.onResume(event.getTime());
         }
      }

      // Cleared after the loop so all listeners in one event get the same call; it is cleared even
      // with no listeners, so a listener added later gets onResume on the next Play.
      this.firstPlay = false;
   }

   /**
    * Finishing and unloading share the playbackEnded guard, so whichever arrives first sends
    * onEnded and the other is ignored: finish then unload gives exactly one onEnded.
    */
   private final void onPlaybackFinished(PlayerEvent.PlaybackFinished event) {
      if (!this.playbackEnded) {
         this.playbackEnded = true;
         Iterator iterator = this.videoAdPlayerCallbacks.iterator();

         while(iterator.hasNext()) {
            ((AdPlayerListener)iterator.next()).onEnded();
         }

      }
   }

   /**
    * Same guarded onEnded as onPlaybackFinished, covering an unload that arrives with no finish
    * event before it.
    */
   private final void onSourceUnloaded(SourceEvent.Unloaded event) {
      if (!this.playbackEnded) {
         this.playbackEnded = true;
         Iterator iterator = this.videoAdPlayerCallbacks.iterator();

         while(iterator.hasNext()) {
            ((AdPlayerListener)iterator.next()).onEnded();
         }

      }
   }

   /**
    * Re-arms onEnded for the new source; it leaves firstPlay alone, which only construction and
    * loadUrl set.
    */
   private final void onSourceLoad(SourceEvent.Load event) {
      this.playbackEnded = false;
   }

   /**
    * Notifies listeners without touching either flag.
    */
   private final void onSourceLoaded(SourceEvent.Loaded event) {
      Iterator iterator = this.videoAdPlayerCallbacks.iterator();

      while(iterator.hasNext()) {
         ((AdPlayerListener)iterator.next()).onLoaded();
      }

   }

   /**
    * Time updates skip the listener loop here and go only to the dispatcher.
    */
   private final void onTimeChanged(PlayerEvent.TimeChanged event) {
      this.eventDispatcher.onEvent(event);
   }

   /**
    * Passes the pause position from the event to each listener's onPause.
    */
   private final void onPaused(PlayerEvent.Paused event) {
      Iterator iterator = this.videoAdPlayerCallbacks.iterator();

      while(iterator.hasNext()) {
         ((AdPlayerListener)iterator.next()).onPause(event.getTime());
      }

   }

   /**
    * The error's contents are dropped; listeners only learn that an error happened.
    */
   private final void onError(PlayerEvent.Error event) {
      this.notifyError();
   }

   /**
    * Builds a config from the URL, tells listeners via onLoad before loading it, then loads it and
    * re-arms firstPlay so the next Play counts as a first play.
    */
   public final void loadUrl(String url) {
      SourceConfig config;
      try {
         // When fromUrl rejects the URL with IllegalArgumentException, the config falls back to a
         // progressive source with the same URL; other exceptions propagate before any listener is
         // told.
         config = SourceConfig.Companion.fromUrl(url);
      } catch (IllegalArgumentException e) {
         config = new SourceConfig(url, SourceType.Progressive);
      }

      Iterator iterator = this.videoAdPlayerCallbacks.iterator();

      while(iterator.hasNext()) {
         ((AdPlayerListener)iterator.next()).onLoad(config);
      }

      // firstPlay is set only after load returns, so a Play event raised during load itself would
      // still see the earlier value.
      this.load(config);
      this.firstPlay = true;
   }

   /**
    * Adding a listener already present leaves the set unchanged, so no listener is notified twice
    * per event.
    */
   public final void addVideoAdPlayerCallback(AdPlayerListener videoAdPlayerCallback) {
      this.videoAdPlayerCallbacks = (Set)SetsKt.plus(this.videoAdPlayerCallbacks, videoAdPlayerCallback);
   }

   /**
    * From here on each Player method delegates to the wrapped player unchanged; none of them
    * touches the listener set or either flag.
    */
   @Override
   public void castStop() {
      this.player.castStop();
   }

   @Override
   public void castVideo() {
      this.player.castVideo();
   }

   /**
    * Only destroys the wrapped player; listeners are not told, and the constructor's subscriptions
    * are not removed here.
    */
   @Override
   public void destroy() {
      this.player.destroy();
   }

   @Override
   public AudioTrack getAudio() {
      return this.player.getAudio();
   }

   @Override
   public AudioQuality getAudioQuality() {
      return this.player.getAudioQuality();
   }

   @Override
   public List<AudioTrack> getAvailableAudio() {
      return this.player.getAvailableAudio();
   }

   @Override
   public List<AudioQuality> getAvailableAudioQualities() {
      return this.player.getAvailableAudioQualities();
   }

   @Override
   public List<SubtitleTrack> getAvailableSubtitles() {
      return this.player.getAvailableSubtitles();
   }

   @Override
   public List<VideoQuality> getAvailableVideoQualities() {
      return this.player.getAvailableVideoQualities();
   }

   @Override
   public BufferApi getBuffer() {
      return this.player.getBuffer();
   }

   @Override
   public PlayerConfig getConfig() {
      return this.player.getConfig();
   }

   @Override
   public double getCurrentTime() {
      return this.player.getCurrentTime();
   }

   @Override
   public float getCurrentVideoFrameRate() {
      return this.player.getCurrentVideoFrameRate();
   }

   @Override
   public int getDroppedVideoFrames() {
      return this.player.getDroppedVideoFrames();
   }

   @Override
   public double getDuration() {
      return this.player.getDuration();
   }

   @Override
   public LowLatencyApi getLowLatency() {
      return this.player.getLowLatency();
   }

   @Override
   public double getMaxTimeShift() {
      return this.player.getMaxTimeShift();
   }

   @Override
   public AudioQuality getPlaybackAudioData() {
      return this.player.getPlaybackAudioData();
   }

   @Override
   public float getPlaybackSpeed() {
      return this.player.getPlaybackSpeed();
   }

   @Override
   public double getPlaybackTimeOffsetToAbsoluteTime() {
      return this.player.getPlaybackTimeOffsetToAbsoluteTime();
   }

   @Override
   public double getPlaybackTimeOffsetToRelativeTime() {
      return this.player.getPlaybackTimeOffsetToRelativeTime();
   }

   @Override
   public VideoQuality getPlaybackVideoData() {
      return this.player.getPlaybackVideoData();
   }

   @Override
   public PlaylistApi getPlaylist() {
      return this.player.getPlaylist();
   }

   @Override
   public Source getSource() {
      return this.player.getSource();
   }

   @Override
   public SubtitleTrack getSubtitle() {
      return this.player.getSubtitle();
   }

   @Override
   public Thumbnail getThumbnail(double time) {
      return this.player.getThumbnail(time);
   }

   @Override
   public double getTimeShift() {
      return this.player.getTimeShift();
   }

   @Override
   public VideoQuality getVideoQuality() {
      return this.player.getVideoQuality();
   }

   @Override
   public int getVolume() {
      return this.player.getVolume();
   }

   @Override
   public VrApi getVr() {
      return this.player.getVr();
   }

   @Override
   public boolean isAd() {
      return this.player.isAd();
   }

   @Override
   public boolean isCastAvailable() {
      return this.player.isCastAvailable();
   }

   @Override
   public boolean isCasting() {
      return this.player.isCasting();
   }

   @Override
   public boolean isLive() {
      return this.player.isLive();
   }

   @Override
   public boolean isMuted() {
      return this.player.isMuted();
   }

   @Override
   public boolean isPaused() {
      return this.player.isPaused();
   }

   @Override
   public boolean isPlaying() {
      return this.player.isPlaying();
   }

   @Override
   public boolean isStalled() {
      return this.player.isStalled();
   }

   /**
    * Loading through these overloads skips the listeners' onLoad calls and does not reset
    * firstPlay, unlike loadUrl.
    */
   @Override
   public void load(PlaylistConfig playlistConfig) {
      this.player.load(playlistConfig);
   }

   @Override
   public void load(Source source) {
      this.player.load(source);
   }

   @Override
   public void load(SourceConfig sourceConfig) {
      this.player.load(sourceConfig);
   }

   @Override
   public void mute() {
      this.player.mute();
   }

   @Override
   public <E extends Event> void next(KClass<E> eventClass, Function1<? super E, Unit> action) {
      this.player.next(eventClass, action);
   }

   @Override
   public <E extends Event> void next(Class<E> eventClass, EventListener<E> eventListener) {
      this.player.next(eventClass, eventListener);
   }

   @Override
   public <E extends Event> void off(KClass<E> eventClass, Function1<? super E, Unit> action) {
      this.player.off(eventClass, action);
   }

   @Override
   public <E extends Event> void off(EventListener<E> eventListener) {
      this.player.off(eventListener);
   }

   @Override
   public <E extends Event> void off(Class<E> eventClass, EventListener<E> eventListener) {
      this.player.off(eventClass, eventListener);
   }

   @Override
   public <E extends Event> void off(Function1<? super E, Unit> action) {
      this.player.off(action);
   }

   /**
    * The constructor registers its own handlers through this method too, so they land on the
    * wrapped player like any caller's.
    */
   @Override
   public <E extends Event> void on(KClass<E> eventClass, Function1<? super E, Unit> action) {
      this.player.on(eventClass, action);
   }

   @Override
   public <E extends Event> void on(Class<E> eventClass, EventListener<E> eventListener) {
      this.player.on(eventClass, eventListener);
   }

   @Override
   public void onPause() {
      this.player.onPause();
   }

   @Override
   public void onResume() {
      this.player.onResume();
   }

   @Override
   public void onStart() {
      this.player.onStart();
   }

   @Override
   public void onStop() {
      this.player.onStop();
   }

   @Override
   public void pause() {
      this.player.pause();
   }

   @Override
   public void play() {
      this.player.play();
   }

   @Override
   public void preload() {
      this.player.preload();
   }

   @Override
   public void removeSubtitle(String trackId) {
      this.player.removeSubtitle(trackId);
   }

   @Override
   public void scheduleAd(AdItem adItem) {
      this.player.scheduleAd(adItem);
   }

   @Override
   public void seek(double time) {
      this.player.seek(time);
   }

   @Override
   public void setAdViewGroup(ViewGroup adViewGroup) {
      this.player.setAdViewGroup(adViewGroup);
   }

   @Override
   public void setAudio(String trackId) {
      this.player.setAudio(trackId);
   }

   @Override
   public void setAudioQuality(String qualityId) {
      this.player.setAudioQuality(qualityId);
   }

   @Override
   public void setMaxSelectableVideoBitrate(int videoBitrate) {
      this.player.setMaxSelectableVideoBitrate(videoBitrate);
   }

   @Override
   public void setPlaybackSpeed(float speed) {
      this.player.setPlaybackSpeed(speed);
   }

   @Override
   public void setSubtitle(String trackId) {
      this.player.setSubtitle(trackId);
   }

   @Override
   public void setSurface(Surface surface) {
      this.player.setSurface(surface);
   }

   @Override
   public void setSurface(SurfaceHolder surfaceHolder) {
      this.player.setSurface(surfaceHolder);
   }

   @Override
   public void setVideoQuality(String qualityId) {
      this.player.setVideoQuality(qualityId);
   }

   @Override
   public void setVolume(int percentage) {
      this.player.setVolume(percentage);
   }

   @Override
   public void skipAd() {
      this.player.skipAd();
   }

   @Override
   public void timeShift(double time) {
      this.player.timeShift(time);
   }

   @Override
   public void unload() {
      this.player.unload();
   }

   @Override
   public void unmute() {
      this.player.unmute();
   }
}
