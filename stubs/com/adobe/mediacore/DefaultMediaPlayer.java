// Stand-in for Adobe Primetime's video engine (mediacore, no registry serves it): only the members this program calls.
package com.adobe.mediacore;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.adobe.mediacore.timeline.Timeline;
import com.adobe.mediacore.timeline.TimelineMarker;
import com.adobe.mediacore.utils.TimeRange;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * A plain engine: it loads the item's playlist, keeps the play state and position (moving with the
 * clock at the selected rate), and reports each change to the listeners. No media is decoded and no
 * ad server is asked, so buffering completes at once and the timeline has no ad breaks.
 */
public class DefaultMediaPlayer implements MediaPlayer {
    public static final long LOAD_ERROR = 1;

    private final Map<Event, List<EventListener>> mListeners = new EnumMap<Event, List<EventListener>>(Event.class);
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final MediaPlayerView mView;
    private PlayerState mStatus = PlayerState.IDLE;
    private MediaPlayerItem mItem;
    private AdvertisingFactory mAdvertisingFactory;
    private BufferControlParameters mBufferControlParameters;
    private ABRControlParameters mABRControlParameters;
    private long mPosition;
    private long mPositionTakenAt;
    private float mRate = 1f;
    private boolean mStarted;
    private int mVolume = 100;
    private Visibility mCCVisibility = Visibility.INVISIBLE;
    private TextFormat mCCStyle;

    private DefaultMediaPlayer(Context context) {
        mView = new MediaPlayerView(context);
    }

    public static MediaPlayer create(Context context) {
        return new DefaultMediaPlayer(context);
    }

    private List<EventListener> listeners(Event event) {
        List<EventListener> list = mListeners.get(event);
        return list == null ? Collections.<EventListener>emptyList() : new ArrayList<EventListener>(list);
    }

    private void setStatus(PlayerState state, MediaPlayerNotification notification) {
        mStatus = state;
        for (EventListener l : listeners(Event.PLAYBACK)) {
            ((PlaybackEventListener) l).onStateChanged(state, notification);
        }
    }

    private void requireStatus(String operation, PlayerState... allowed) {
        for (PlayerState state : allowed) {
            if (mStatus == state) return;
        }
        throw new IllegalStateException(operation + " in state " + mStatus);
    }

    public void addEventListener(Event event, EventListener listener) {
        if (!mListeners.containsKey(event)) mListeners.put(event, new ArrayList<EventListener>());
        mListeners.get(event).add(listener);
    }

    public void removeEventListener(Event event, EventListener listener) {
        if (mListeners.containsKey(event)) mListeners.get(event).remove(listener);
    }

    /**
     * The factory is only stored and never called here, whereas the real engine asks it for the
     * opportunity detectors, policy selectors and content resolvers of each item it loads.
     */
    public void registerAdClientFactory(AdvertisingFactory factory) { mAdvertisingFactory = factory; }

    /**
     * These buffer parameters and the ABR ones below are only stored and shape nothing here, while
     * the real engine buffers and chooses bitrates by them.
     */
    public void setBufferControlParameters(BufferControlParameters parameters) { mBufferControlParameters = parameters; }

    public void setABRControlParameters(ABRControlParameters parameters) { mABRControlParameters = parameters; }

    public void replaceCurrentItem(MediaResource resource) {
        mItem = new MediaPlayerItem(resource);
        mPosition = 0;
        mStarted = false;
        setStatus(PlayerState.INITIALIZED, null);
    }

    public MediaPlayerItem getCurrentItem() { return mItem; }

    public void prepareToPlay() { prepareToPlay(0); }

    public void prepareToPlay(long position) {
        requireStatus("prepareToPlay", PlayerState.INITIALIZED);
        setStatus(PlayerState.PREPARING, null);
        try {
            mItem.load();
        } catch (IOException e) {
            setStatus(PlayerState.ERROR, new MediaPlayerNotification(new MediaPlayerNotification.ErrorCode(LOAD_ERROR),
                    "Playlist could not be loaded: " + e, null));
            return;
        }
        mPosition = position;
        setStatus(PlayerState.PREPARED, null);
        for (EventListener l : listeners(Event.PLAYBACK)) ((PlaybackEventListener) l).onPrepared();
    }

    /** Buffering starts now and completes on the next turn of the main loop. */
    public void prepareBuffer() {
        for (EventListener l : listeners(Event.QOS)) ((QOSEventListener) l).onBufferStart();
        mHandler.post(new Runnable() {
            public void run() {
                for (EventListener l : listeners(Event.QOS)) ((QOSEventListener) l).onBufferComplete();
            }
        });
    }

    public void play() {
        requireStatus("play", PlayerState.PREPARED, PlayerState.READY, PlayerState.PAUSED, PlayerState.SUSPENDED, PlayerState.COMPLETE, PlayerState.PLAYING);
        mPositionTakenAt = SystemClock.uptimeMillis();
        setStatus(PlayerState.PLAYING, null);
        if (!mStarted) {
            mStarted = true;
            for (EventListener l : listeners(Event.PLAYBACK)) ((PlaybackEventListener) l).onPlayStart();
        }
    }

    public void pause() {
        requireStatus("pause", PlayerState.PLAYING, PlayerState.PAUSED);
        mPosition = getCurrentTime();
        setStatus(PlayerState.PAUSED, null);
    }

    /**
     * Both seek callbacks fire before this method returns; the real engine reports the seek
     * complete later, once it has moved.
     */
    public void seek(long position) {
        requireStatus("seek", PlayerState.PLAYING, PlayerState.PAUSED, PlayerState.READY, PlayerState.COMPLETE, PlayerState.PREPARED);
        for (EventListener l : listeners(Event.QOS)) ((QOSEventListener) l).onSeekStart();
        long duration = mItem.getDuration();
        mPosition = Math.max(0, duration > 0 ? Math.min(position, duration) : position);
        mPositionTakenAt = SystemClock.uptimeMillis();
        for (EventListener l : listeners(Event.QOS)) ((QOSEventListener) l).onSeekComplete(mPosition);
    }

    public void reset() {
        mItem = null;
        mPosition = 0;
        mRate = 1f;
        setStatus(PlayerState.IDLE, null);
    }

    public void release() {
        setStatus(PlayerState.RELEASED, null);
        mListeners.clear();
        mHandler.removeCallbacksAndMessages(null);
    }

    public PlayerState getStatus() { return mStatus; }

    /**
     * Playback never ends here: the position stops at the duration, the state stays PLAYING and
     * onPlayComplete is never called, unlike the real engine, which moves to COMPLETE at the end.
     */
    public long getCurrentTime() {
        if (mStatus != PlayerState.PLAYING) return mPosition;
        long position = mPosition + (long) ((SystemClock.uptimeMillis() - mPositionTakenAt) * mRate);
        long duration = mItem.getDuration();
        return Math.max(0, duration > 0 ? Math.min(position, duration) : position);
    }

    /** No ads are inserted, so the content's own time is the player's time. */
    public long getLocalTime() { return getCurrentTime(); }

    public TimeRange getPlaybackRange() { return new TimeRange(0, mItem.getDuration()); }

    public Timeline<TimelineMarker> getTimeline() { return new Timeline<TimelineMarker>(new ArrayList<TimelineMarker>()); }

    public float getRate() { return mRate; }

    public void setRate(float rate) {
        mPosition = getCurrentTime();
        mPositionTakenAt = SystemClock.uptimeMillis();
        mRate = rate;
        for (EventListener l : listeners(Event.PLAYBACK)) {
            ((PlaybackEventListener) l).onRateSelected(rate);
            ((PlaybackEventListener) l).onRatePlaying(rate);
        }
    }

    /**
     * Only stored: no audio is played, so the volume changes nothing, unlike the real engine.
     */
    public void setVolume(int volume) { mVolume = volume; }

    public void setCCVisibility(Visibility visibility) { mCCVisibility = visibility; }

    public Visibility getCCVisibility() { return mCCVisibility; }

    public void setCCStyle(TextFormat textFormat) { mCCStyle = textFormat; }

    public MediaPlayerView getView() { return mView; }
}
