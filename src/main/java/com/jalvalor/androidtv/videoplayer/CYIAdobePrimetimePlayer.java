/*
 * Wraps an Adobe Primetime MediaPlayer for an Android TV app and bridges it to native code through
 * the JNI methods declared at the end of the class. create stores the activity and layout, starts
 * the Conviva and StreamSense handlers and the shared DRM manager, then calls nativeCreate.
 * Underscore-prefixed private methods such as _startPlayback, _setupHeartbeat and _setupAuditude
 * have no Java caller in this class and are the entry points for player control. _createPlayer
 * builds a fresh player, and _startPlayback prepares an HLS resource, with Auditude ad metadata
 * when it is configured. The playback and QoS listeners turn player events into PlayerStatus
 * ordinals for nativePostVideoMessageEvent, and mVideoTimerTask polls QoS figures every 500 ms
 * while the player is playing. Nearly all player and view work is posted to the UI thread with
 * runOnUiThread.
 */
package com.jalvalor.androidtv.videoplayer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.adobe.ave.drm.DRMManager;
import com.adobe.ave.drm.DRMMetadata;
import com.adobe.ave.drm.DRMOperationCompleteCallback;
import com.adobe.ave.drm.DRMOperationErrorCallback;
import com.adobe.mediacore.ABRControlParameters;
import com.adobe.mediacore.AdvertisingFactory;
import com.adobe.mediacore.BufferControlParameters;
import com.adobe.mediacore.DefaultMediaPlayer;
import com.adobe.mediacore.MediaPlayer;
import com.adobe.mediacore.MediaPlayerItem;
import com.adobe.mediacore.MediaPlayerNotification;
import com.adobe.mediacore.MediaResource;
import com.adobe.mediacore.PlacementOpportunityDetector;
import com.adobe.mediacore.TextFormat;
import com.adobe.mediacore.TextFormatBuilder;
import com.adobe.mediacore.Version;
import com.adobe.mediacore.info.AudioTrack;
import com.adobe.mediacore.info.ClosedCaptionsTrack;
import com.adobe.mediacore.metadata.AuditudeSettings;
import com.adobe.mediacore.metadata.DefaultMetadataKeys;
import com.adobe.mediacore.metadata.Metadata;
import com.adobe.mediacore.metadata.MetadataNode;
import com.adobe.mediacore.metadata.TimedMetadata;
import com.adobe.mediacore.qos.DeviceInformation;
import com.adobe.mediacore.qos.LoadInfo;
import com.adobe.mediacore.qos.PlaybackInformation;
import com.adobe.mediacore.qos.QOSProvider;
import com.adobe.mediacore.timeline.Timeline;
import com.adobe.mediacore.timeline.TimelineMarker;
import com.adobe.mediacore.timeline.advertising.Ad;
import com.adobe.mediacore.timeline.advertising.AdBreak;
import com.adobe.mediacore.timeline.advertising.AdClick;
import com.adobe.mediacore.timeline.advertising.AdPolicySelector;
import com.adobe.mediacore.timeline.advertising.ContentResolver;
import com.adobe.mediacore.timeline.advertising.MetadataResolver;
import com.adobe.mediacore.timeline.advertising.auditude.AuditudeResolver;
import com.adobe.mediacore.utils.TimeRange;
import com.adobe.mediacore.videoanalytics.VideoAnalyticsChapterData;
import com.adobe.mediacore.videoanalytics.VideoAnalyticsMetadata;
import com.adobe.mediacore.videoanalytics.VideoAnalyticsProvider;
import com.adobe.mobile.Analytics;
import com.adobe.mobile.AudienceManager;
import com.adobe.mobile.Visitor;
import com.comscore.analytics.comScore;
import com.jalvalor.androidtv.CustomAdPolicySelector;
import com.jalvalor.androidtv.StreamSenseHandler;
import com.jalvalor.androidtv.analytics.ConvivaHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

@SuppressLint("DefaultLocale")
public class CYIAdobePrimetimePlayer extends CYIAbstractPlayer {
    private static final String LOG_TAG = "CYIAdobePrimetimePlayer";

    /**
     * Compile-time switch: when true, create builds a ConvivaHandler. Every later Conviva call
     * checks mConvivaHandler for null, so that field is the actual gate at runtime.
     */
    private static final boolean CONVIVA_ENABLED = true;

    /**
     * Passed as the initial and maximum sizes to BufferControlParameters.createDual in
     * _startPlayback, before each replaceCurrentItem; the initial size should not exceed the
     * maximum.
     */
    private static long INITIAL_VIDEO_BUFFER_SIZE = 6000;
    private static long MAX_VIDEO_BUFFER_SIZE = 12000;

    /**
     * Upper bound on the number of equal chapters that _setupHeartbeat cuts the video duration
     * into for chapter tracking.
     */
    private static int MAX_CHAPTER_COUNT = 4;
    /**
     * Bounds for the ABR parameters applied when the player reaches PREPARED: BITRATE_MIN is the
     * floor, BITRATE_INITIAL caps the starting bitrate, BITRATE_MAX is the ceiling that
     * _createPlayer restores, and BITRATE_MAX_SD is the ceiling used when DRM authorization fails
     * with a major code from 3338 to 3342.
     */
    private static int BITRATE_MIN = 0;
    private static int BITRATE_INITIAL = 500000;
    private static int BITRATE_MAX = 3000000;
    private static int BITRATE_MAX_SD = 3000000;

    /**
     * One-shot timer from _onPauseOverlayShown that clears the keep-screen-on flag after the
     * system screen-off timeout; _onPauseOverlayHidden cancels it.
     */
    Timer mScreenTimer;
    /**
     * Timer thread that runs mVideoTimerTask. It is created lazily on PLAYING and cancelled and
     * nulled by _switchToMediaPlayer and destroyPlayer, because a cancelled java.util.Timer cannot
     * schedule again.
     */
    private Timer mVideoTimer;
    /**
     * The current polling task. Every place that schedules a new one cancels the old one first, so
     * only one poller feeds the native layer at a time.
     */
    private mVideoTimerTask mVideoTimerTask;

    private MediaPlayer mMediaPlayer;
    /**
     * QoS provider attached to the current player; it supplies the PlaybackInformation read by the
     * poller and the DeviceInformation read in _createPlayer.
     */
    private QOSProvider mMediaQosProvider;
    private DeviceInformation mDeviceInfo;

    private VideoAnalyticsProvider mVideoAnalyticsProvider;
    /**
     * Set true at the end of _setupHeartbeat and cleared by stopHeartbeat only when an analytics
     * provider was attached; setupAnalyticsProvider and _updateVideoMetadata do nothing while it
     * is false.
     */
    private boolean mIsHeartbeatReady = false;
    private VideoAnalyticsMetadata mVAMetadata;

    /**
     * Ad custom parameters, created once in create and not reset by _createPlayer, so an FW_PARAMS
     * value stored by the Audience Manager callback carries over to later players and is attached
     * to the Auditude settings in _startPlayback.
     */
    private Metadata mCustomParameters;

    /**
     * True only after _setupAuditude receives all three values. _createPlayer resets this flag,
     * the settings and the targeting parameters, so Auditude setup must come after player creation
     * and before _startPlayback to take effect.
     */
    private boolean mIsAuditudeReady = false;
    private AuditudeSettings mAuditudeSettings;
    private Metadata mTargetingParameters;

    private long mCurrentBitrate = 0L;
    private int mMuteVolume = 0;
    /**
     * Bitrate ceiling for the current player. It starts at BITRATE_MAX in _createPlayer, the DRM
     * error path can set it to BITRATE_MAX_SD, and _startPlayback can only lower it. It is read
     * when the PREPARED state builds the ABR parameters.
     */
    private int mUseMaxBitrate = BITRATE_MAX;

    private Activity mActivity;
    private RelativeLayout mPlayerFrame;

    /**
     * Width divided by height of the video, set in onSizeAvailable; setPlayerRectangle uses it to
     * fit the video inside the requested box.
     */
    private float mVideoAspectRatio;

    private String mVideoURL;
    private String mVideoId;
    private String mVideoName;
    private String mAppName;
    private String mRegion;
    /**
     * Taken from the targeting parameter keyed "uid" and passed to the Conviva session in
     * _startPlayback.
     */
    private String mVisitorId;

    /**
     * Container that receives the player frame at mPlayerFrameInsertionIndex; both come from
     * create and are reused every time _createPlayer rebuilds the frame.
     */
    private ViewGroup mAppLayout;
    private int mPlayerFrameInsertionIndex;
    /**
     * Chosen in _createPlayer from the device model and sent to Conviva as the player name.
     */
    private String mPlayerName;

    /**
     * Requested caption state. It is kept even when the player is not ready, and the INITIALIZED
     * handler applies it again for each new item.
     */
    private boolean mShowClosedCaptions = false;

    /**
     * Guards _onSeekStart so that repeated start calls during one seek keep the state captured by
     * the first call; onSeekComplete clears it.
     */
    private boolean mIsSeekingActive = false;
    /**
     * Whether the player was paused when the seek began. onSeekComplete restarts the poller only
     * when this is false, and the PLAYING handler clears it.
     */
    private boolean mIsPaused = false;
    /**
     * True when a seek began from COMPLETE. _onSeekEnd then resets the player and prepares it
     * again at the target time instead of calling seek.
     */
    private boolean mIsCompleteBeforeSeek = false;
    private long mSeekFromEndTime;

    private StreamSenseHandler mStreamSenseHandler;
    private ConvivaHandler mConvivaHandler;

    /**
     * Caption style used whenever a TextFormat is built. Defaults apply until _setCustomCCStyle
     * maps native indexes onto these fields, and the opacity values are passed to
     * TextFormatBuilder as they are.
     */
    private TextFormat.Font mCCFontStyle = TextFormat.Font.DEFAULT;
    private TextFormat.Size mCCFontSize = TextFormat.Size.DEFAULT;
    private TextFormat.FontEdge mCCFontEffect = TextFormat.FontEdge.DEFAULT;
    private TextFormat.Color mCCFontColour = TextFormat.Color.DEFAULT;
    private TextFormat.Color mCCBackgroundColour = TextFormat.Color.DEFAULT;
    private TextFormat.Color mCCBorderColour = TextFormat.Color.DEFAULT;
    private int mCCFontOpacity = 100;
    private int mCCBackgroundOpacity = 100;
    private int mCCBorderOpacity = 0;

    /**
     * Lookup tables from the native-facing caption enums to Primetime TextFormat values, filled in
     * the static block. _setCustomCCStyle turns integer indexes into enum constants through
     * values(), so each enum's declaration order is part of the contract with the caller.
     */
    static Map<CC_FONT_SIZE, TextFormat.Size> TEXT_FORMAT_SIZE_MAP = new HashMap<CC_FONT_SIZE, TextFormat.Size>();
    static Map<CC_FONT_COLOUR, TextFormat.Color> TEXT_FORMAT_COLOUR_MAP;
    static Map<CC_FONT_STYLE, TextFormat.Font> TEXT_FORMAT_STYLE_MAP;
    static Map<CC_FONT_EFFECT, TextFormat.FontEdge> TEXT_FORMAT_EFFECT_MAP;

    private MediaPlayer.PlayerState mLastStatus;

    /**
     * The ordinal of each constant is the integer sent through nativePostVideoMessageEvent, as the
     * trailing comments number them. Reordering or inserting constants changes the numbers the
     * native side receives.
     */
    enum PlayerStatus {
        IDLE,           // 0
        INITIALIZED,    // 1 player has been initialized
        PREPARING,      // 2
        PREPARED,       // 3 player has been prepared
        READY,          // 4
        PLAYBACK_START, // 5 the media begins playback
        PLAYBACK_COMPLETE,     // 6 the media completes playback
        PLAYING,        // 7 player starts playing
        PAUSED,         // 8 the media is paused
        SEEK_START,     // 9 the media begins seeking
        SEEK_COMPLETE,  // 10 the media completes seeking
        BUFFER_START,       // 11 the media begins buffering
        BUFFER_COMPLETE,    // 12 the media completes buffering
        PLAYBACK_ERROR,     // 13 the player encounters an error
        RELEASED,       // 14
    }

    /**
     * The index of each constant is the size value _setCustomCCStyle accepts; for example 2
     * selects LARGE, which maps to TextFormat.Size.LARGE.
     */
    enum CC_FONT_SIZE {
        SMALL,
        MEDIUM,
        LARGE,
    }

    /**
     * Colour indexes shared by font, background and border. Some map to a different Primetime
     * shade: 2 (RED) gives DARK_RED, 3 (GREEN) gives BRIGHT_GREEN and 6 (MAGENTA) gives
     * DARK_MAGENTA.
     */
    enum CC_FONT_COLOUR {
        WHITE,
        BLACK,
        RED,
        GREEN,
        BLUE,
        YELLOW,
        MAGENTA,
        CYAN
    }

    /**
     * Font style indexes 0 to 6; each maps to the Primetime font with the same name.
     */
    enum CC_FONT_STYLE {
        MONOSPACED_WITH_SERIFS,
        PROPORTIONAL_WITH_SERIFS,
        MONOSPACED_WITHOUT_SERIFS,
        PROPORTIONAL_WITHOUT_SERIFS,
        CASUAL,
        CURSIVE,
        SMALL_CAPITALS
    }

    /**
     * Edge effect indexes 0 to 4: REGULAR maps to the default edge, EMBOSSED to RAISED, DEBOSSED
     * to DEPRESSED, OUTLINE to UNIFORM and DROP_SHADOW to DROP_SHADOW_RIGHT.
     */
    enum CC_FONT_EFFECT {
        REGULAR,
        EMBOSSED,
        DEBOSSED,
        OUTLINE,
        DROP_SHADOW,
    }

    static {
        // The size map is created at its declaration and the other three are created below; all
        // four are filled when the class loads. A constant left out of a map would make get return
        // null and put null into the caption style.
        TEXT_FORMAT_SIZE_MAP.put(CC_FONT_SIZE.SMALL, TextFormat.Size.SMALL);
        TEXT_FORMAT_SIZE_MAP.put(CC_FONT_SIZE.MEDIUM, TextFormat.Size.MEDIUM);
        TEXT_FORMAT_SIZE_MAP.put(CC_FONT_SIZE.LARGE, TextFormat.Size.LARGE);

        TEXT_FORMAT_COLOUR_MAP = new HashMap<CC_FONT_COLOUR, TextFormat.Color>();
        TEXT_FORMAT_COLOUR_MAP.put(CC_FONT_COLOUR.WHITE, TextFormat.Color.WHITE);
        TEXT_FORMAT_COLOUR_MAP.put(CC_FONT_COLOUR.BLACK, TextFormat.Color.BLACK);
        TEXT_FORMAT_COLOUR_MAP.put(CC_FONT_COLOUR.RED, TextFormat.Color.DARK_RED);
        TEXT_FORMAT_COLOUR_MAP.put(CC_FONT_COLOUR.GREEN, TextFormat.Color.BRIGHT_GREEN);
        TEXT_FORMAT_COLOUR_MAP.put(CC_FONT_COLOUR.BLUE, TextFormat.Color.BLUE);
        TEXT_FORMAT_COLOUR_MAP.put(CC_FONT_COLOUR.YELLOW, TextFormat.Color.YELLOW);
        TEXT_FORMAT_COLOUR_MAP.put(CC_FONT_COLOUR.MAGENTA, TextFormat.Color.DARK_MAGENTA);
        TEXT_FORMAT_COLOUR_MAP.put(CC_FONT_COLOUR.CYAN, TextFormat.Color.CYAN);

        TEXT_FORMAT_STYLE_MAP = new HashMap<CC_FONT_STYLE, TextFormat.Font>();
        TEXT_FORMAT_STYLE_MAP.put(CC_FONT_STYLE.MONOSPACED_WITH_SERIFS, TextFormat.Font.MONOSPACED_WITH_SERIFS);
        TEXT_FORMAT_STYLE_MAP.put(CC_FONT_STYLE.PROPORTIONAL_WITH_SERIFS, TextFormat.Font.PROPORTIONAL_WITH_SERIFS);
        TEXT_FORMAT_STYLE_MAP.put(CC_FONT_STYLE.MONOSPACED_WITHOUT_SERIFS, TextFormat.Font.MONOSPACED_WITHOUT_SERIFS);
        TEXT_FORMAT_STYLE_MAP.put(CC_FONT_STYLE.PROPORTIONAL_WITHOUT_SERIFS, TextFormat.Font.PROPORTIONAL_WITHOUT_SERIFS);
        TEXT_FORMAT_STYLE_MAP.put(CC_FONT_STYLE.CASUAL, TextFormat.Font.CASUAL);
        TEXT_FORMAT_STYLE_MAP.put(CC_FONT_STYLE.CURSIVE, TextFormat.Font.CURSIVE);
        TEXT_FORMAT_STYLE_MAP.put(CC_FONT_STYLE.SMALL_CAPITALS, TextFormat.Font.SMALL_CAPITALS);

        TEXT_FORMAT_EFFECT_MAP = new HashMap<CC_FONT_EFFECT, TextFormat.FontEdge>();
        TEXT_FORMAT_EFFECT_MAP.put(CC_FONT_EFFECT.REGULAR, TextFormat.FontEdge.DEFAULT);
        TEXT_FORMAT_EFFECT_MAP.put(CC_FONT_EFFECT.EMBOSSED, TextFormat.FontEdge.RAISED);
        TEXT_FORMAT_EFFECT_MAP.put(CC_FONT_EFFECT.DEBOSSED, TextFormat.FontEdge.DEPRESSED);
        TEXT_FORMAT_EFFECT_MAP.put(CC_FONT_EFFECT.OUTLINE, TextFormat.FontEdge.UNIFORM);
        TEXT_FORMAT_EFFECT_MAP.put(CC_FONT_EFFECT.DROP_SHADOW, TextFormat.FontEdge.DROP_SHADOW_RIGHT);
    }


    /**
     * Frames the SDK version and device details in the log. Device lines appear only after
     * _createPlayer has set mDeviceInfo; the Audience Manager callback pairs this with
     * DebugFooter.
     */
    private void DebugHeader() {
        Log.d(LOG_TAG, "/////////////////////////////////////////////");

        if (mDeviceInfo != null) {
            Log.d(LOG_TAG, "Version: " + Version.getVersion() + " - " + Version.getType());
            Log.d(LOG_TAG, "Device: " + mDeviceInfo.getManufacturer() + " - " + mDeviceInfo.getModel());
            Log.d(LOG_TAG, "ID: " + mDeviceInfo.getId());
            Log.d(LOG_TAG, "OS: " + mDeviceInfo.getOS() + ", SDK: " + mDeviceInfo.getSDK());
            Log.d(LOG_TAG, "Resolution: " + mDeviceInfo.getWidthPixels() + "x" + mDeviceInfo.getHeightPixels());
        }

        Log.d(LOG_TAG, "/////////////////////////////////////////////");
    }

    private void DebugFooter() {
        Log.d(LOG_TAG, "/////////////////////////////////////////////");
    }

    /**
     * Logs the current item's playback rates. The valid-state check comes first because
     * getCurrentItem is used without a null check.
     */
    private void DebugAvailableRates() {
        if (mMediaPlayer != null && isMediaPlayerInValidState()) {
            Log.d(LOG_TAG, "Available playback rates: ");
            MediaPlayerItem currentItem = mMediaPlayer.getCurrentItem();
            List<Float> rates = currentItem.getAvailablePlaybackRates();
            if (rates != null) {
                for (int i = 0; i < rates.size(); i++) {
                    Log.d(LOG_TAG, rates.get(i).toString());
                }
            }
        }
    }

    /**
     * Logs every timeline marker's time and duration, then the current item's ad tags; the
     * timeline can be null when there are no markers.
     */
    private void DebugTimelineMarkers() {
        if (mMediaPlayer != null && isMediaPlayerInValidState()) {
            Log.d(LOG_TAG, "Timeline Markers: ");
            Timeline<TimelineMarker> timeline = mMediaPlayer.getTimeline();
            if (timeline != null) {
                Iterator<TimelineMarker> iterator = timeline.timelineMarkers();
                while (iterator.hasNext()) {
                    TimelineMarker m = iterator.next();
                    if (m != null) {
                        Log.d(LOG_TAG, "Marker @" + m.getTime() + " duration: " + m.getDuration() + "ms");
                    }
                }
            }

            Log.d(LOG_TAG, "Ad Tags: ");
            MediaPlayerItem currentItem = mMediaPlayer.getCurrentItem();
            List<String> tags = currentItem.getAdTags();
            if (tags != null) {
                for (int i = 0; i < tags.size(); i++) {
                    Log.d(LOG_TAG, tags.get(i).toString());
                }
            }
        }
    }

    /**
     * Returns the id stored by _setupHeartbeat, or null before that has run.
     */
    public String getCurrentMediaId() {
        return mVideoId;
    }

    public long getCurrentMediaTime()
    {
        // Player time is read only in PLAYING, PAUSED, READY or COMPLETE. Any other state returns
        // 0, so a caller cannot tell position 0 from no valid player.
        if (mMediaPlayer != null && isMediaPlayerInValidState()){
            return mMediaPlayer.getCurrentTime();
        }
        else {
            return 0;
        }
    }

    /**
     * Runs on the calling thread without posting to the UI thread and forwards the flag straight
     * to the player's view.
     */
    public void setSuspended(boolean bSuspended)
    {
        if (mMediaPlayer != null){
            mMediaPlayer.getView().setSuspended(bSuspended);
        }
    }

    // Native Player implementation

    public void create(Activity activity, int playerFrameInsertionIndex, ViewGroup appLayout) {

        // Must run before any other method, because nearly every method dereferences mActivity;
        // the stored layout and index are used later when _createPlayer inserts the player frame.
        Log.d(LOG_TAG, "Begin create");

        mActivity = activity;
        mPlayerFrameInsertionIndex = playerFrameInsertionIndex;
        mAppLayout = appLayout;

        mStreamSenseHandler = new StreamSenseHandler();

        mCustomParameters = new MetadataNode();

        // Conviva is set up with the application context so that its handler lives beyond any one
        // player; _createPlayer later gives it each new MediaPlayer.
        if (CONVIVA_ENABLED) {
            mConvivaHandler = new ConvivaHandler();

            mConvivaHandler.initialize(mActivity.getApplicationContext());
        }


        // Callbacks for DRM manager initialization. Success only logs, while failure also reports
        // to Conviva and clears its session.
        DRMOperationCompleteCallback completeCallback = new DRMOperationCompleteCallback() {
            @Override
            public void OperationComplete() {
                Log.i(LOG_TAG, "DRM Manager initialized");
            }
        };

        DRMOperationErrorCallback errorCallback = new DRMOperationErrorCallback() {
            @Override
            public void OperationError(long majorCode, long minorCode, Exception ex) {
                Log.e(LOG_TAG, "Error loading DRM metadata: " + majorCode + " 0x" + Long.toHexString(minorCode) + " " + (ex != null?ex.getMessage():"No exception"));
                if (mConvivaHandler != null){
                    mConvivaHandler.reportError("Error loading DRM metadata");
                    mConvivaHandler.clearSession();
                }
            }
        };

        // The shared DRM manager is initialized once here; _setDrmAuthParameters later fetches the
        // same shared instance to authenticate content.
        DRMManager drmManager = DRMManager.getSharedManager(mActivity.getApplicationContext());
        drmManager.initialize(errorCallback, completeCallback);

        // Called last so that the native side sees the activity, layout and handlers already set.
        nativeCreate();

        Log.d(LOG_TAG, "End create");
    }

    public void pause() {

        Log.d(LOG_TAG, "Begin pause");


        // State is checked on the calling thread and checked again inside the runnable, because
        // the status can change before the UI thread runs it; a player that is no longer PLAYING
        // is left alone.
        if (mMediaPlayer != null && mActivity != null && isMediaPlayerInValidState()) {
            mActivity.runOnUiThread(new Runnable() {
                public void run() {
                    if (mMediaPlayer.getStatus() == MediaPlayer.PlayerState.PLAYING) {
                        Log.d(LOG_TAG, "Calling mMediaPlayer.pause()");
                        mMediaPlayer.pause();
                    }
                }
            });
        }
    }

    /**
     * True only when the player is in PAUSED; see _isPaused.
     */
    public boolean isPaused()
    {
        return _isPaused();
    }

    public void resume() {

        Log.d(LOG_TAG, "Begin resume");

        // Besides the valid states, SUSPENDED is accepted here, so a player that onStateChanged
        // reported as PLAYBACK_ERROR after suspension can be restarted with play.
        if (mMediaPlayer != null && mActivity != null && (isMediaPlayerInValidState() || mMediaPlayer.getStatus() == MediaPlayer.PlayerState.SUSPENDED)) {
            mActivity.runOnUiThread(new Runnable() {
                public void run() {
                    Log.d(LOG_TAG, "Calling mMediaPlayer.play()");
                    mMediaPlayer.play();
                }
            });
        }
    }

    /**
     * mActivity is cleared on the UI thread after the teardown runnable that _endPlayer posts.
     */
    public void destroy() {

        // Must follow create and run at most once, since _endPlayer dereferences mActivity. The
        // local copy lets this method queue the runnable that clears mActivity after _endPlayer
        // has queued its teardown, so that teardown still finds the activity.
        Log.d(LOG_TAG, "Begin destroy");

        final Activity activity = mActivity;
        _endPlayer();
        activity.runOnUiThread(new Runnable() {
            public void run() {
                mActivity = null;
            }
        });

        Log.d(LOG_TAG, "End destroy");
    }

    /**
     * Rebuilds the player on the UI thread. It first resets ad state, ends the Conviva session,
     * removes the old frame, stops the heartbeat, detaches QoS and releases the old player with
     * its listeners removed, then creates and wires a new player, QoS provider and frame.
     */
    private void _createPlayer() {

        Log.d(LOG_TAG, "Begin _createPlayer");

        mActivity.runOnUiThread(new Runnable() {
            public void run() {

                Log.d(LOG_TAG, "Begin _createPlayer run");

                // Resets the per-player ceiling so that an SD downgrade from DRM or a lower
                // maxBitRate from an earlier _startPlayback does not carry over.
                mUseMaxBitrate = BITRATE_MAX;

                mAuditudeSettings = new AuditudeSettings();
                mTargetingParameters = new MetadataNode();
                mIsAuditudeReady = false;

                if (mConvivaHandler != null) {
                    mConvivaHandler.clearSession();
                }

                if (mPlayerFrame != null) {
                    mPlayerFrame.removeAllViews();
                    mAppLayout.removeView(mPlayerFrame);
                    mPlayerFrame = null;
                }

                stopHeartbeat();

                if (mMediaQosProvider != null) {
                    mMediaQosProvider.detachMediaPlayer();
                    mMediaQosProvider = null;
                }

                if (mMediaPlayer != null) {
                    // Listener removal mirrors how listeners were added: the ad listener is
                    // registered only when nativeUseAds is true, so nativeUseAds needs to return
                    // the same value at add and at remove time.
                    if (nativeUseAds() == true) {
                        mMediaPlayer.removeEventListener(MediaPlayer.Event.AD_PLAYBACK, adPlaybackEventListener);
                    }

                    mMediaPlayer.removeEventListener(MediaPlayer.Event.PLAYBACK, playbackEventListener);
                    mMediaPlayer.removeEventListener(MediaPlayer.Event.QOS, qosListener);
                    mMediaPlayer.release();
                    mMediaPlayer = null;
                }


                // A new DefaultMediaPlayer for every call; everything below attaches to this
                // instance.
                mMediaPlayer = DefaultMediaPlayer.create(mActivity.getApplicationContext());

                // Gives the new player to Conviva before any item is loaded, so its session sees
                // the whole playback.
                if (mConvivaHandler != null) {
                    mConvivaHandler.createMediaPlayerProxy(mMediaPlayer);
                }

                if (nativeUseAds() == true) {
                    mMediaPlayer.addEventListener(MediaPlayer.Event.AD_PLAYBACK, adPlaybackEventListener);
                }

                mMediaPlayer.addEventListener(MediaPlayer.Event.PLAYBACK, playbackEventListener);
                mMediaPlayer.addEventListener(MediaPlayer.Event.QOS, qosListener);

                // createCustomAdvertisingFactory always returns a factory, so every player gets
                // the custom ad policy and metadata-driven resolvers.
                AdvertisingFactory advertisingFactory = createCustomAdvertisingFactory();

                if (advertisingFactory != null) {
                    mMediaPlayer.registerAdClientFactory(advertisingFactory);
                }


                // The QoS provider is created per player and attached at once; device information
                // is read from it right away for nativeDeviceInfo and the player name.
                mMediaQosProvider = new QOSProvider(mActivity.getApplicationContext());
                mMediaQosProvider.attachMediaPlayer(mMediaPlayer);

                mDeviceInfo = mMediaQosProvider.getDeviceInformation();

                nativeDeviceInfo(mDeviceInfo.getManufacturer(), mDeviceInfo.getModel(), mDeviceInfo.getOS(), mDeviceInfo.getId());

                // Case-insensitive substring test, so any model containing "aft" in any case gets
                // the first name; for example "AFTMM" matches and "SHIELD" does not.
                if (mDeviceInfo.getModel().toLowerCase().contains("AFT".toLowerCase())) {
                    mPlayerName = "Amazon Fire TV";
                } else {
                    mPlayerName = "Android TV";
                }

                // A RelativeLayout is needed because setPlayerRectangle positions the player view
                // with RelativeLayout.LayoutParams margins.
                mPlayerFrame = new RelativeLayout(mActivity);

                mAppLayout.addView(mPlayerFrame, mPlayerFrameInsertionIndex);

                mPlayerFrame.addView(mMediaPlayer.getView());

                // Keeps the display on while a player exists; destroyPlayer and the pause-overlay
                // timer clear the flag again.
                mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

                Log.d(LOG_TAG, "End _createPlayer run");
            }
        });

        Log.d(LOG_TAG, "End _createPlayer");
    }

    private void _endPlayer() {

        Log.d(LOG_TAG, "Begin _endPlayer");

        // The poller is cancelled on the calling thread so that no further ticks are queued while
        // teardown waits for the UI thread.
        if (mVideoTimerTask != null) {
            mVideoTimerTask.cancel();
            Log.i(LOG_TAG, "Timer cancelled");
        }

        if (mConvivaHandler != null) {
            mConvivaHandler.clearSession();
        }

        // Inside this runnable, stopHeartbeat's own runOnUiThread runs at once because it is
        // already on the UI thread, so the analytics provider is detached before destroyPlayer
        // releases the player.
        mActivity.runOnUiThread(new Runnable() {
            public void run() {

                Log.d(LOG_TAG, "Begin _endPlayer runnable");

                stopHeartbeat();

                destroyPlayer();

                Log.d(LOG_TAG, "End _endPlayer runnable");
            }
        });

        Log.d(LOG_TAG, "End _endPlayer");
    }

    private void _enableAdsMethod() {
        // These are static calls on CustomAdPolicySelector, not tied to this player instance.
        CustomAdPolicySelector.EnableAds();
    }

    private void _disableAdsMethod() {
        CustomAdPolicySelector.DisableAds();
    }

    private void _setPreRollEnabledMethod(boolean bPreRollEnabled)
    {
        CustomAdPolicySelector.SetPreRollEnabled(bPreRollEnabled);
    }

    /**
     * The factory installs no placement opportunity detector and a CustomAdPolicySelector per
     * item. It picks content resolvers from the resource metadata: the Auditude key wins over the
     * JSON key, and no metadata means no resolver. _startPlayback adds the Auditude key only when
     * mIsAuditudeReady is true.
     */
    private AdvertisingFactory createCustomAdvertisingFactory() {
        return new AdvertisingFactory() {

            @Override
            public PlacementOpportunityDetector createOpportunityDetector(MediaPlayerItem item) {
                return null;
            }

            @Override
            public AdPolicySelector createAdPolicySelector(MediaPlayerItem mediaPlayerItem) {
                //use custom policy selector
                return new CustomAdPolicySelector(mediaPlayerItem);
            }

            @Override
            public ContentResolver createContentResolver(MediaPlayerItem item) {
                // Single-resolver variant: returns an AuditudeResolver, a MetadataResolver or
                // null, using the same key order as createContentResolvers.
                Metadata m = item.getResource().getMetadata();
                if (m != null) {
                    if (m.containsKey(DefaultMetadataKeys.AUDITUDE_METADATA_KEY.getValue())) {
                        return new AuditudeResolver();
                    } else if (m.containsKey(DefaultMetadataKeys.JSON_METADATA_KEY.getValue())) {
                        return new MetadataResolver();
                    }
                }
                return null;
            }

            @Override
            public List<ContentResolver> createContentResolvers(MediaPlayerItem item) {
                // Always returns a list, empty when the resource has no metadata or neither ad key
                // is present.
                List<ContentResolver> resolverList = new ArrayList<ContentResolver>();
                Metadata m = item.getResource().getMetadata();
                if (m != null) {
                    if (m.containsKey(DefaultMetadataKeys.TIME_RANGES_METADATA_KEY.getValue())) {
                    }
                    if (m.containsKey(DefaultMetadataKeys.AUDITUDE_METADATA_KEY.getValue())) {
                        resolverList.add(new AuditudeResolver());
                    } else if (m.containsKey(DefaultMetadataKeys.JSON_METADATA_KEY.getValue())) {
                        resolverList.add(new MetadataResolver());
                    }
                }
                return resolverList;
            }
        };
    }

    /**
     * Media player QoS OnQosEventListener
     */

    private final MediaPlayer.QOSEventListener qosListener = new MediaPlayer.QOSEventListener() {

        @Override
        public void onSeekStart() {

            // The poller is stopped for the duration of the seek, so the native side gets no time
            // updates until onSeekComplete or PLAYING schedules a new task.
            if (mVideoTimerTask != null) {
                mVideoTimerTask.cancel();
                Log.i(LOG_TAG, "Timer cancelled");
            }

            Log.i(LOG_TAG, "Sending Seek Start");
            nativePostVideoMessageEvent(PlayerStatus.SEEK_START.ordinal());
        }

        @Override
        public void onSeekComplete(long seekPosition) {

            // The poller restarts after 100 ms and runs every 500 ms, unless the seek began while
            // paused. This depends on mVideoTimer having been created by the PLAYING handler.
            if (mIsPaused == false) {
                if (mVideoTimerTask != null) {
                    mVideoTimerTask.cancel();
                }

                mVideoTimerTask = new mVideoTimerTask();
                mVideoTimer.schedule(mVideoTimerTask, 100, 500);
            }

            mIsSeekingActive = false;

            Log.i(LOG_TAG, "Sending Seek Complete to " + seekPosition);
            nativePostVideoMessageEvent(PlayerStatus.SEEK_COMPLETE.ordinal());
        }

        @Override
        public void onBufferStart() {

            Log.i("PlayerQos", "Sending Buffering Start");

            nativePostVideoMessageEvent(PlayerStatus.BUFFER_START.ordinal());
        }

        @Override
        public void onBufferComplete() {
            Log.i("PlayerQos", "Received Buffering Complete Message");

            // Acts only while the player is still PREPARED, that is, on the first buffer fill
            // after prepareToPlay. Later buffer completions during playback post nothing to the
            // native side.
            if (mMediaPlayer != null) {
                if (mMediaPlayer.getStatus() == MediaPlayer.PlayerState.PREPARED) {
                    Log.i("PlayerQos", "Sending Buffering Complete");
                    _onPlayPauseToggled(false);

                    // Starts playback and publishes markers, rates and caption availability before
                    // BUFFER_COMPLETE is posted below.
                    _switchToMediaPlayer();

                    nativePostVideoMessageEvent(PlayerStatus.BUFFER_COMPLETE.ordinal());
                }
            }
        }

        @Override
        public void onLoadInfo(LoadInfo transferObject) {
        }

        @Override
        public void onOperationFailed(MediaPlayerNotification.Warning warning) {
        }
    };

    /**
     * Media player Ad playback event listener to handle ad playback
     */
    private final MediaPlayer.AdPlaybackEventListener adPlaybackEventListener = new MediaPlayer.AdPlaybackEventListener() {
        // Forwards the break's start time, duration and number of ads, with the count cast to int.
        @Override
        public void onAdBreakStart(AdBreak adBreak) {
            if (adBreak != null) {
                Log.d(LOG_TAG, "AdPlaybackEvent: Ad Break has started! " + adBreak.toString());
                nativeAdBreakStart(adBreak.getTime(), adBreak.getDuration(), (int) adBreak.size());
            }
        }

        @Override
        public void onAdStart(AdBreak adBreak, Ad ad) {
            if (adBreak != null && ad != null) {
                Log.d(LOG_TAG, "AdPlaybackEvent: Ad has begun! " + adBreak.toString() + " " + ad.toString());
            }
            // The ad start is reported with the break start time and the ad's id.
            nativeAdStart(adBreak.getTime(), ad.getId());
        }

        @Override
        public void onAdBreakSkipped(AdBreak adBreak) {
            if (adBreak != null) {
                Log.d(LOG_TAG, "AdPlaybackEvent: Ad Break has been skipped! " + adBreak.toString());
            }
        }

        @Override
        public void onAdProgress(AdBreak adBreak, Ad ad, int progressPercentage) {
            if (adBreak != null && ad != null) {
                Log.d(LOG_TAG, "AdPlaybackEvent: Ad Progress: " + progressPercentage + "% " + ad.toString() + " " + adBreak.toString());
            }
        }

        @Override
        public void onAdBreakComplete(AdBreak adBreak) {
            if (adBreak != null) {
                Log.d(LOG_TAG, "AdPlaybackEvent: Ad Break complete! " + adBreak.toString());
            }
            // The break end is forwarded even when adBreak is null, because the native call takes
            // no arguments.
            nativeAdBreakComplete();
        }

        @Override
        public void onAdComplete(AdBreak adBreak, Ad ad) {
            if (adBreak != null && ad != null) {
                Log.d(LOG_TAG, "AdPlaybackEvent: Ad complete! " + ad.toString() + " " + adBreak.toString());
            }
            // The end time sent is the break start plus this ad's duration; for example a break at
            // 30000 with an ad lasting 15000 reports 45000.
            nativeAdComplete(adBreak.getTime() + ad.getDuration(), ad.getId());
        }

        @Override
        public void onAdClick(AdBreak adBreak, Ad ad, AdClick adClickObject) {
            if (adBreak != null && ad != null && adClickObject != null) {
                Log.d(LOG_TAG, "AdPlaybackEvent: Ad Click! " + adClickObject.toString() + " " + ad.toString() + " " + adBreak.toString());
            }
        }
    };

    /*
     * Media player playback event listener, forwards player state changes to the native layer
     */

    private final MediaPlayer.PlaybackEventListener playbackEventListener = new MediaPlayer.PlaybackEventListener() {
        @Override
        public void onTimelineUpdated() {
            Log.d(LOG_TAG, "PlaybackEventListener: Timeline updated - Ads in our stream?");
        }

        @Override
        public void onUpdated() {
        }

        @Override
        public void onTimedMetadata(TimedMetadata metaDataObject) {
        }

        @Override
        public void onStateChanged(MediaPlayer.PlayerState state,
                                   MediaPlayerNotification playerNotification) {

            // Maps each PlayerState to a PlayerStatus, runs that state's side effects, then posts
            // the ordinal. An unhandled state returns from the default case before anything is
            // posted. ERROR and SUSPENDED both post PLAYBACK_ERROR.
            Log.i(LOG_TAG, "state changed to: " + state.toString());

            PlayerStatus message = null;

            switch (state) {
                case IDLE:

                    message = PlayerStatus.IDLE;

                    break;
                case ERROR:
                    message = PlayerStatus.PLAYBACK_ERROR;

                    comScore.onUxInactive();

                    if (mVideoTimerTask != null) {
                        mVideoTimerTask.cancel();
                    }

                    // Defaults sent when the notification or its code is missing: code "0" and an
                    // empty description.
                    String _errorCode = "0";
                    String _errorDescription = "";

                    if (playerNotification != null) {
                        if (playerNotification.getCode() != null) {
                            _errorCode = Long.toString(playerNotification.getCode().getCode());
                        } else {
                            Log.e("VIDEO_PLAYER", "received error with null error code");
                        }

                        _errorDescription = playerNotification.getDescription();
                    } else {
                        Log.e("VIDEO_PLAYER", "Received error with null player notification");
                    }

                    if (mConvivaHandler != null) {
                        mConvivaHandler.reportError(_errorDescription);
                        mConvivaHandler.clearSession();
                    }

                    final String errorCode = _errorCode;
                    final String errorDescription = _errorDescription;

                    // The native side gets the error before the player is reset below.
                    nativeReportVideoPlaybackError(errorCode, errorDescription);

                    Metadata m = playerNotification != null ? playerNotification.getMetadata() : null;
                    if (m != null) {
                        Set keys = m.keySet();
                        Iterator it = keys.iterator();
                        while (it.hasNext()) {
                            String key = (String)it.next();
                            String value = m.getValue(key);
                            Log.e("VIDEO_PLAYER", "Error key : " + key + " Error value : " + value);
                        }
                    }

                    // Reset is posted to the UI thread and returns the player toward IDLE, the
                    // only state in which _startPlayback accepts a new URL.
                    if (mMediaPlayer != null && mActivity != null) {
                        mActivity.runOnUiThread(new Runnable()
                        {
                            public void run() {
                                mMediaPlayer.reset();
                            }
                        });
                    }

                    break;
                case INITIALIZED:
                    message = PlayerStatus.INITIALIZED;

                    // Any previous analytics provider is stopped before one is attached for the
                    // newly initialized item.
                    stopHeartbeat();

                    setupAnalyticsProvider();

                    // Captions requested before the item existed are applied now; setClosedCaption
                    // accepts INITIALIZED for this reason.
                    if (mShowClosedCaptions == true && mMediaPlayer != null) {
                        setClosedCaption(mShowClosedCaptions, mMediaPlayer);
                    }

                    break;
                case SUSPENDED:
                    // Suspension is reported to the native side as a playback error, and Conviva
                    // also receives an error.
                    message = PlayerStatus.PLAYBACK_ERROR;

                    if (mConvivaHandler != null) {
                        mConvivaHandler.reportError("Playback Error - Suspended");
                        mConvivaHandler.clearSession();
                    }
                    comScore.onUxInactive();

                    if (mVideoTimerTask != null) {
                        mVideoTimerTask.cancel();
                        Log.i(LOG_TAG, "Timer cancelled");
                    }

                    break;
                case COMPLETE:
                    // Posts PLAYBACK_COMPLETE, ordinal 6. This state also makes
                    // isMediaPlayerInValidState true, which is why _onSeekStart can detect a seek
                    // from the end.
                    message = PlayerStatus.PLAYBACK_COMPLETE;

                    if (mVideoTimerTask != null) {
                        mVideoTimerTask.cancel();
                        Log.i(LOG_TAG, "Timer cancelled");
                    }

                    comScore.onUxInactive();

                    if (mConvivaHandler != null){
                        mConvivaHandler.clearSession();
                    }

                    break;
                case PAUSED:
                    message = PlayerStatus.PAUSED;
                    // Pausing stops the poller, so position and QoS updates stop until PLAYING
                    // schedules a new task.
                    if (mVideoTimerTask != null) {
                        mVideoTimerTask.cancel();
                        Log.i(LOG_TAG, "Timer cancelled");
                    }

                    comScore.onUxInactive();

                    break;
                case PLAYING:
                    message = PlayerStatus.PLAYING;

                    if (mVideoTimerTask != null) {
                        mVideoTimerTask.cancel();
                    }

                    // A fresh task on every PLAYING, first run after 100 ms and then every 500 ms.
                    // The timer is created lazily because _switchToMediaPlayer and destroyPlayer
                    // discard it.
                    mVideoTimerTask = new mVideoTimerTask();

                    if (mVideoTimer == null) {
                        mVideoTimer = new Timer();
                    }

                    mVideoTimer.schedule(mVideoTimerTask, 100, 500);

                    if (mIsPaused == true) {
                        mIsPaused = false;
                    }

                    comScore.onUxActive();
                    break;
                case PREPARING:
                    message = PlayerStatus.PREPARING;
                    break;
                case PREPARED:
                    message = PlayerStatus.PREPARED;
                    if (mMediaPlayer != null) {
                        // The buffer is prepared before the ABR parameters are set for the item.
                        mMediaPlayer.prepareBuffer();

                        // The starting bitrate is the smaller of the ceiling and BITRATE_INITIAL:
                        // with a ceiling of 3000000 it is 500000, and after _startPlayback lowers
                        // the ceiling to 400000 both the start and the maximum are 400000.
                        int ibr = mUseMaxBitrate < BITRATE_INITIAL ? mUseMaxBitrate : BITRATE_INITIAL;

                        ABRControlParameters.ABRPolicy abrPolicy = ABRControlParameters.ABRPolicy.ABR_CONSERVATIVE;
                        ABRControlParameters abrControlParameters = new ABRControlParameters(
                                ibr,
                                BITRATE_MIN,
                                mUseMaxBitrate,
                                abrPolicy
                        );

                        mMediaPlayer.setABRControlParameters(abrControlParameters);
                        Log.d(LOG_TAG, "IBR set to: " + ibr);
                        Log.d(LOG_TAG, "MBR set to: " + mUseMaxBitrate);
                    }
                    break;
                case READY:
                    message = PlayerStatus.READY;
                    break;
                case RELEASED:
                    message = PlayerStatus.RELEASED;
                    stopHeartbeat();
                    break;
                default:
                    Log.w(LOG_TAG, "Unhandled message in onStateChanged: " + state.toString());
                    return;
            }

            final PlayerStatus _message = message;
            // Every handled state reaches here with message set, so the ordinal is always defined
            // when posted.
            nativePostVideoMessageEvent(_message.ordinal());
        }

        @Override
        public void onSizeAvailable(long frameHeight, long frameWidth) {
            // The callback gives height first and width second; the native call takes width then
            // height.
            nativeUpdateVideoFrameSize((int) frameWidth, (int) frameHeight);

            // For example a 1920 by 1080 frame gives about 1.778. A zero dimension falls back to
            // the player frame's own ratio, so the video fills the frame.
            if (frameWidth != 0 && frameHeight != 0){
                mVideoAspectRatio =  (float)frameWidth / (float)frameHeight;
            }
            else{
                // No frame size yet - fall back to the aspect ratio of the player frame
                mVideoAspectRatio = (float) mPlayerFrame.getWidth() / mPlayerFrame.getHeight();
            }

            // Fits the video into the whole player frame using the new ratio. setPlayerRectangle
            // applies the layout only in a valid player state.
            setPlayerRectangle(0, 0, mPlayerFrame.getWidth(), mPlayerFrame.getHeight());
        }

        @Override
        public void onRatePlaying(float rate) {
            Log.i(LOG_TAG, "Playback rate changed to " + rate);
            // Rate changes and rate selections are forwarded separately, so the native side can
            // tell a requested rate from the rate actually playing.
            nativePlaybackRateChange(rate);
        }

        @Override
        public void onRateSelected(float rate) {
            Log.i(LOG_TAG, "Playback rate of " + rate + " was selected");
            nativePlaybackRateSelected(rate);
        }

        @Override
        public void onProfileChanged(long bitRate, long time) {
            Log.i(LOG_TAG, "Profile changed to " + bitRate);
        }

        @Override
        public void onReplaceMediaPlayerItem() {
        }

        @Override
        public void onPrepared() {
        }

        @Override
        public void onPlayStart() {
            Log.d(LOG_TAG, "PlaybackEventListener: Playback started!");
            // Playback start is posted as PLAYBACK_START, ordinal 5, separately from the
            // state-change messages.
            nativePostVideoMessageEvent(PlayerStatus.PLAYBACK_START.ordinal());
        }

        @Override
        public void onPlayComplete() {
            Log.d(LOG_TAG, "PlaybackEventListener: Playback complete!");
        }
    };

    private void _switchToMediaPlayer() {

        // The whole polling timer is discarded here; the PLAYING state change creates a new timer
        // and task.
        mActivity.runOnUiThread(new Runnable() {
            public void run() {
                if (mVideoTimer != null) {
                    mVideoTimer.cancel();
                    mVideoTimer = null;
                }

                mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

                // Play is called before the timeline, rate and caption details are published; each
                // of those helpers checks for a valid state before reading the item.
                mMediaPlayer.play();

                _setUpdatedTimelineMarkers();
                _setPlaybackRates();
                _setClosedCaptionsAvailability();
            }
        });
    }

    // CC handling
    private void _setClosedCaption(boolean is_cc) {
        // The preference is stored before the state check, so it survives when the player is not
        // ready and the INITIALIZED handler can apply it later.
        mShowClosedCaptions = is_cc;

        if (mMediaPlayer != null && isMediaPlayerInValidState()) {
            setClosedCaption(is_cc, mMediaPlayer);
        }
    }

    private void setClosedCaption(boolean is_cc, final MediaPlayer mediaPlayer) {
        // Set Closed Caption

        mActivity.runOnUiThread(new Runnable() {
            public void run() {
                // INITIALIZED is accepted alongside the valid states because the INITIALIZED
                // handler calls this method before playback starts.
                if (mediaPlayer != null && (isMediaPlayerInValidState() || mediaPlayer.getStatus() == MediaPlayer.PlayerState.INITIALIZED)) {
                    if (is_cc == true && mediaPlayer.getCurrentItem().hasClosedCaptions()) {
                        final List<ClosedCaptionsTrack> ccTracks = mediaPlayer.getCurrentItem().getClosedCaptionsTracks();
                        for (int i = 0; i < ccTracks.size(); i++) {
                            ClosedCaptionsTrack track = ccTracks.get(i);
                            // Only the first track marked default is selected and styled; when no
                            // default track exists, no track is selected, but visibility below is
                            // still set.
                            if (track.isDefault()) {
                                Log.d(LOG_TAG, "Using ClosedCaption track " + i + ": [" + track.getName() + "] [" + track.getLanguage() + "]");
                                mediaPlayer.getCurrentItem().selectClosedCaptionsTrack(track);

                                TextFormat mCurrentTextFormat = new TextFormatBuilder(mCCFontStyle, mCCFontSize, mCCFontEffect, mCCFontColour, mCCBackgroundColour, mCCBorderColour, TextFormat.Color.DEFAULT,
                                        mCCFontOpacity, mCCBackgroundOpacity, mCCBorderOpacity, "7.5%").toTextFormat();

                                mediaPlayer.setCCStyle(mCurrentTextFormat);

                                break;
                            }
                        }
                    }

                    // Visibility follows is_cc whether or not a track was selected above.
                    mediaPlayer.setCCVisibility(is_cc ? MediaPlayer.Visibility.VISIBLE : MediaPlayer.Visibility.INVISIBLE);
                }
            }
        });
    }

    private void _setMuteEnabled(boolean isMute) {

        if (mMediaPlayer != null && isMediaPlayerInValidState()) {

            // Unmuting always sets a fixed volume of 50 rather than the level in use before
            // muting.
            if ( isMute == true ) {
                mActivity.runOnUiThread(new Runnable() {
                    public void run() {
                        Log.d(LOG_TAG, "\n SetMuteEnabled -> Muted");
                        mMediaPlayer.setVolume(0);
                    }
                });
            }
            else {
                mActivity.runOnUiThread(new Runnable() {
                    public void run() {
                        Log.d(LOG_TAG, "\n SetMuteEnabled -> Unmuted");
                        mMediaPlayer.setVolume(50);
                    }
                });
            }
        }
    }

    private String _getDeviceModel() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;

        // The manufacturer is not repeated when the model already starts with it,
        // case-sensitively: manufacturer "Acme" with model "Acme X1" gives "ACME X1", with model
        // "X1" also "ACME X1", and with model "acme x1" gives "ACME ACME X1".
        if (model.startsWith(manufacturer)) {
            return model.toUpperCase();
        } else {
            return manufacturer.toUpperCase() + " " + model.toUpperCase();
        }
    }

    private String _getDeviceVersion() {
        String versionNumber = Build.VERSION.RELEASE;
        return versionNumber;
    }

    private String _getDeviceId() {
        // Reads Settings.Secure.ANDROID_ID through the activity's content resolver, so mActivity
        // must be set.
        String deviceId = Settings.Secure.getString(mActivity.getContentResolver(), Settings.Secure.ANDROID_ID);
        return deviceId;
    }

    private boolean _getHasMenuButton() {
        boolean bHasMenu = false;

        // Exact, case-sensitive comparison of Build.MANUFACTURER with the one literal; any other
        // manufacturer reports no menu button.
        if (Build.MANUFACTURER.equals("Amazon")) {
            bHasMenu = true;
        }

        return bHasMenu;
    }

    /**
     * Builds DRM metadata from the content bytes, then sets the token for that metadata's server
     * URL. Success reports true to the native side, and the error callback reports the outcome on
     * the UI thread.
     */
    private void _setDrmAuthParameters(String token, byte[] drmContentData) {
        final byte[] data = drmContentData;
        final String authToken = token;

        DRMOperationCompleteCallback completeCallback = new DRMOperationCompleteCallback() {

            @Override
            public void OperationComplete() {
                Log.i(LOG_TAG, "OperationComplete");

                nativeDrmAuthorizationCompleted(true);
            }

        };

        final DRMOperationErrorCallback errorCallback = new DRMOperationErrorCallback() {
            @Override
            public void OperationError(long majorCode, long minorCode, Exception ex) {
                Log.e(LOG_TAG, "Error loading DRM metadata: " + majorCode + " 0x" + Long.toHexString(minorCode) + " " + (ex != null?ex.getMessage():"No exception"));

                if (mConvivaHandler != null) {
                    mConvivaHandler.reportError("Error loading DRM metadata");
                    mConvivaHandler.clearSession();
                }

                // Major codes from 3338 to 3342 inclusive still count as authorized but set the
                // ceiling to BITRATE_MAX_SD, which matters only if this runs before the PREPARED
                // state builds the ABR parameters. For example 3340 reports true and 3343 reports
                // false.
                mActivity.runOnUiThread(new Runnable() {
                    public void run() {
                        if (3338L <= majorCode && majorCode <= 3342L) {
                            mUseMaxBitrate = BITRATE_MAX_SD;
                            // SD Only
                            nativeDrmAuthorizationCompleted(true);
                        } else {
                            nativeDrmAuthorizationCompleted(false);
                        }
                    }
                });
            }
        };

        mActivity.runOnUiThread(new Runnable() {
            public void run() {
                // A NullPointerException, for example from missing metadata or token, goes to the
                // same error callback with codes 0 and 0, so the native side receives false.
                try {
                    DRMManager drmManager = DRMManager.getSharedManager(mActivity.getApplicationContext());
                    DRMMetadata metaData = drmManager.createMetadataFromBytes(data, (DRMOperationErrorCallback) errorCallback);
                    // The token is converted with String.getBytes, which uses the platform default
                    // charset.
                    drmManager.setAuthenticationToken(metaData, metaData.getServerURL(), authToken.getBytes(), (DRMOperationErrorCallback) errorCallback, (DRMOperationCompleteCallback) completeCallback);
                } catch (NullPointerException e) {
                    Log.e(LOG_TAG, "NullPointerException occured during drm authentication");

                    errorCallback.OperationError(0, 0, e);
                }

            }
        });
    }

    private void _setVideoRectangle(final int x, final int y, final int w, final int h) {
        final int X = x;
        final int Y = y;
        final int W = w;
        final int H = h;

        // Posted to the UI thread because it changes the player view's layout parameters.
        mActivity.runOnUiThread(new Runnable() {
            public void run() {
                setPlayerRectangle(X, Y, W, H);
            }
        });
    }

    private void _setCustomCCStyle(final int nFontStyle, final int nFontSize, final int nFontEffect, final int nFontColour, final int nBackgroundColour, final int nBorderColour, final int nFontOpacity, final int nBackgroundOpacity, final int nBorderOpacity)
    {
        mActivity.runOnUiThread(new Runnable() {
            public void run() {
                Log.d(LOG_TAG, "Custom CC Font Style: " + nFontStyle + " Size: " + nFontSize + " Effect: " + nFontEffect + " Font Colour: " + nFontColour + " Background Colour: " + nBackgroundColour + " Border Colour: " + nBorderColour  + " Font Opacity: " + nFontOpacity + " Background Opacity: " + nBackgroundOpacity + " Border Opacity: " + nBorderOpacity);

                // Each index is checked against its enum size, and an out-of-range value keeps the
                // previous style: colour 7 selects CYAN, while 8 or -1 leave the colour unchanged.
                if (nFontStyle >= 0 && nFontStyle < CC_FONT_STYLE.values().length){
                    mCCFontStyle = TEXT_FORMAT_STYLE_MAP.get(CC_FONT_STYLE.values()[nFontStyle]);
                }
                if (nFontSize >= 0 && nFontSize < CC_FONT_SIZE.values().length){
                    mCCFontSize = TEXT_FORMAT_SIZE_MAP.get(CC_FONT_SIZE.values()[nFontSize]);
                }
                if (nFontEffect >= 0 && nFontEffect < CC_FONT_EFFECT.values().length){
                    mCCFontEffect = TEXT_FORMAT_EFFECT_MAP.get(CC_FONT_EFFECT.values()[nFontEffect]);
                }
                if (nFontColour >= 0 && nFontColour < CC_FONT_COLOUR.values().length){
                    mCCFontColour = TEXT_FORMAT_COLOUR_MAP.get(CC_FONT_COLOUR.values()[nFontColour]);
                }
                if (nBackgroundColour >= 0 && nBackgroundColour < CC_FONT_COLOUR.values().length){
                    mCCBackgroundColour = TEXT_FORMAT_COLOUR_MAP.get(CC_FONT_COLOUR.values()[nBackgroundColour]);
                }
                if (nBorderColour >= 0 && nBorderColour < CC_FONT_COLOUR.values().length){
                    mCCBorderColour= TEXT_FORMAT_COLOUR_MAP.get(CC_FONT_COLOUR.values()[nBorderColour]);
                }

                // Opacities are copied without range checks and go straight into
                // TextFormatBuilder.
                mCCFontOpacity = nFontOpacity;
                mCCBackgroundOpacity = nBackgroundOpacity;
                mCCBorderOpacity = nBorderOpacity;

                // The style is applied at once only while captions are visible; otherwise the
                // stored fields are used the next time setClosedCaption builds a style.
                if (mMediaPlayer != null && isMediaPlayerInValidState() && mMediaPlayer.getCCVisibility() == MediaPlayer.Visibility.VISIBLE){

                    Log.d(LOG_TAG, "Setting Custom CC Font Style: " + mCCFontStyle.name() + " Colour: " + mCCFontColour.name() + " Size: " + mCCFontSize.name());
                    TextFormat mCurrentTextFormat = new TextFormatBuilder(mCCFontStyle, mCCFontSize, mCCFontEffect, mCCFontColour, mCCBackgroundColour, mCCBorderColour, TextFormat.Color.DEFAULT,
                            mCCFontOpacity, mCCBackgroundOpacity, mCCBorderOpacity, "7.5%").toTextFormat();

                    mMediaPlayer.setCCStyle(mCurrentTextFormat);
                }
            }
        });
    }


    /**
     * Sends ad marker start times and durations as parallel arrays, together with the end of the
     * playback range. For example markers (0, 30000) and (600000, 60000) give times [0, 600000]
     * and durations [30000, 60000].
     */
    private void _setUpdatedTimelineMarkers() {

        mActivity.runOnUiThread(new Runnable() {
            public void run() {
                if (mMediaPlayer != null && isMediaPlayerInValidState()) {

                    TimeRange playbackRange = mMediaPlayer.getPlaybackRange();
                    Timeline<TimelineMarker> timeline = mMediaPlayer.getTimeline();

                    Log.d("AdPlaybackEvent", "Media begin time: " + playbackRange.getBegin());
                    Log.d("AdPlaybackEvent", "Media end time: " + playbackRange.getEnd());
                    Log.d("AdPlaybackEvent", "Media duration: " + playbackRange.getDuration());

                    // if no ads on timeline object can be null
                    if (timeline != null) {
                        Iterator<TimelineMarker> iterator = timeline.timelineMarkers();
                        ArrayList<Long> timeList = new ArrayList<Long>();
                        ArrayList<Long> durationList = new ArrayList<Long>();

                        while (iterator.hasNext()) {
                            TimelineMarker m = iterator.next();
                            Log.d("AdPlaybackEvent", "Timeline marker time/duration : " + m.getTime() + " / " + m.getDuration());
                            timeList.add(m.getTime());
                            durationList.add(m.getDuration());
                        }

                        long[] timeArray = new long[timeList.size()];
                        long[] durArray = new long[durationList.size()];

                        for (int i = 0; i < timeList.size(); i++) {
                            timeArray[i] = timeList.get(i);
                            durArray[i] = durationList.get(i);
                        }

                        nativeUpdateAds(timeArray, durArray, playbackRange.getEnd());
                    } else {
                        // No timeline means no ads, and empty arrays still tell the native side
                        // the range end.
                        long[] timeArray = new long[0];
                        long[] durArray = new long[0];

                        nativeUpdateAds(timeArray, durArray, playbackRange.getEnd());
                    }
                }
            }
        });
    }

    private void _setPlaybackRates() {
        mActivity.runOnUiThread(new Runnable() {
            public void run() {
                if (mMediaPlayer != null && isMediaPlayerInValidState()) {
                    float[] rateArray = null;
                    MediaPlayerItem currentItem = mMediaPlayer.getCurrentItem();
                    // When the item reports no rates, the native side gets the single rate 1.0,
                    // together with the item's trick-play support flag.
                    List<Float> rates = currentItem.getAvailablePlaybackRates();
                    if (rates != null) {
                        rateArray = new float[rates.size()];
                        for (int i = 0; i < rates.size(); i++) {
                            rateArray[i] = rates.get(i);
                        }
                    } else {
                        rateArray = new float[1];
                        rateArray[0] = 1.0f;
                    }

                    nativeUpdatePlaybackRates(rateArray, currentItem.isTrickPlaySupported());
                }
            }
        });
    }

    private void _setClosedCaptionsAvailability() {
        mActivity.runOnUiThread(new Runnable() {
            public void run() {

                // True only when a default caption track exists, the same rule that
                // setClosedCaption uses to pick a track.
                boolean isCCAvailable = false;

                if (mMediaPlayer != null && isMediaPlayerInValidState() && mMediaPlayer.getCurrentItem().hasClosedCaptions()) {

                    final List<ClosedCaptionsTrack> ccTracks = mMediaPlayer.getCurrentItem().getClosedCaptionsTracks();

                    for (int i = 0; i < ccTracks.size(); i++) {
                        ClosedCaptionsTrack track = ccTracks.get(i);
                        if (track.isDefault()) {
                            isCCAvailable = true;
                            break;
                        }
                    }
                }

                Log.d(LOG_TAG, "CC available: " + isCCAvailable);

                nativeUpdateCCAvailability(isCCAvailable);
            }
        });
    }


    // Heart Beat

    private void _updateVideoMetadata(final String[] keys, final String[] values) {
        mActivity.runOnUiThread(new Runnable() {
            public void run() {
                // Dropped silently unless the heartbeat is configured, because mVAMetadata exists
                // only after _setupHeartbeat.
                if (mMediaPlayer != null && mIsHeartbeatReady) {
                    Log.d(LOG_TAG, "PSDK Heartbeat: updateVideoMetadata()");

                    // The block keeps the arrays given here and builds its map each time it is
                    // called. Empty, null or mismatched arrays produce an empty map; for example
                    // keys [a, b] with values [1] give {}.
                    mVAMetadata.setVideoMetadataBlock(new VideoAnalyticsMetadata.VideoMetadataBlock() {
                        @Override
                        public HashMap<String, String> call() {
                            HashMap<String, String> result = new HashMap<String, String>();

                            if (keys == null || keys.length == 0) {
                                Log.d(LOG_TAG, "PSDK Heartbeat: updateVideoMetadata(): array data is empty!");
                            } else if (values == null || keys.length != values.length) {
                                Log.w(LOG_TAG, "PSDK Heartbeat: updateVideoMetadata(): incorrect array parameters.");
                            } else {
                                int keysSize = keys.length;
                                for (int i = 0; i < keysSize; i++) {
                                    Log.d(LOG_TAG, "PSDK Heartbeat: updateVideoMetadata(): (" + keys[i] + "/" + values[i] + ")");
                                    result.put(keys[i], values[i]);
                                }
                            }
                            return result;
                        }
                    });
                }
            }
        });
    }

    /**
     * Runs only when the heartbeat is ready and the item's resource has metadata, which
     * _startPlayback creates only on the Auditude path; a plain resource has null metadata and
     * gets no analytics provider. The resource metadata is cast to MetadataNode.
     */
    private void setupAnalyticsProvider() {
        if (mMediaPlayer != null && mMediaPlayer.getCurrentItem() != null && mIsHeartbeatReady == true) {
            Log.d(LOG_TAG, "PSDK Heartbeat: setupAnalyticsProvider");

            // The analytics metadata is added to the item's own metadata before the provider is
            // attached to the player.
            MetadataNode currentMetaData = (MetadataNode) mMediaPlayer.getCurrentItem().getResource().getMetadata();

            if (null != currentMetaData) {
                currentMetaData.setNode(DefaultMetadataKeys.VIDEO_ANALYTICS_METADATA_KEY.getValue(), mVAMetadata);

                // Any earlier provider is detached first, so only one is attached to the player at
                // a time.
                if (mVideoAnalyticsProvider != null) {
                    mVideoAnalyticsProvider.detachMediaPlayer();
                    mVideoAnalyticsProvider = null;
                }

                mVideoAnalyticsProvider = new VideoAnalyticsProvider(mActivity.getApplicationContext());
                mVideoAnalyticsProvider.attachMediaPlayer(mMediaPlayer);
            }
        }
    }

    /**
     * Stores the video identity, builds VideoAnalyticsMetadata with the tracking settings and
     * chapters, and marks the heartbeat ready last, so readers never see a partly built object.
     */
    private void _setupHeartbeat(final String videoId, final String videoName, final int videoDuration, String appName, final String jobId, final String publisher, final String trackingServer, final boolean enableDebug) {
        mActivity.runOnUiThread(new Runnable() {
            public void run() {
                Log.d(LOG_TAG, "Setting up PSDK Heartbeat");

                mVideoName = videoName;
                mAppName = appName;
                mVideoId = videoId;

                // videoDuration is in seconds and is logged as minutes:seconds, for example 125
                // gives "02:05".
                String VideoDurationMinutes = String.format("%02d", videoDuration / 60);
                String VideoDurationSeconds = String.format("%02d", videoDuration % 60);

                Log.d(LOG_TAG, "PSDK Heartbeat: Video ID: " + videoId + " Video Name: " + videoName + " Video Duration: " + VideoDurationMinutes + ":" + VideoDurationSeconds + " Application Name: " + mAppName + " Tracking Server: " + trackingServer + " Job ID: " + jobId + " Publisher: " + publisher);

                mVAMetadata = new VideoAnalyticsMetadata();

                mVAMetadata.setTrackingServer(trackingServer);
                mVAMetadata.setPublisher(publisher);
                mVAMetadata.setPlayerName(mAppName);
                mVAMetadata.setUseSSL(false);
                // Debug logging and quiet mode are both set from the same flag.
                mVAMetadata.debugLogging = enableDebug;
                mVAMetadata.quietMode = enableDebug;
                mVAMetadata.setEnableChapterTracking(true);

                mVAMetadata.setVideoName(videoName);
                mVAMetadata.setVideoId(videoId);

                if (videoDuration > 0) {
                    // The chapter length is a quarter of the duration, at least 1 second. A
                    // duration of 130 gives length 32 and four chapters from 0 to 128, leaving the
                    // last 2 seconds in none. A duration of 3 gives length 1 and three chapters.
                    int chapterDuration = Math.max(1, videoDuration / MAX_CHAPTER_COUNT);
                    int chapterCount = Math.min(MAX_CHAPTER_COUNT, videoDuration / chapterDuration);

                    List<VideoAnalyticsChapterData> chapters = new ArrayList<VideoAnalyticsChapterData>();

                    for (int i = 0; i < chapterCount; i++) {
                        VideoAnalyticsChapterData chapterData = new VideoAnalyticsChapterData(i * chapterDuration, (i + 1) * chapterDuration);
                        chapterData.setName("chapter_" + (i + 1));
                        chapters.add(chapterData);

                        Log.d(LOG_TAG, "PSDK Heartbeat: Chapter " + (i + 1) + " set [" + i * chapterDuration + "]->[" + (i + 1) * chapterDuration + "]");
                    }
                    mVAMetadata.setChapters(chapters);
                }

                Log.d(LOG_TAG, "PSDK Heartbeat: Debug Logging: " + mVAMetadata.debugLogging + " Quiet Mode: " + mVAMetadata.quietMode);

                mIsHeartbeatReady = true;
            }
        });
    }

    private void stopHeartbeat() {
        // Does nothing before create, and after destroy has run its runnables. The ready flag is
        // cleared only when a provider was attached, so a heartbeat that is configured but not yet
        // attached stays ready.
        if (mActivity != null) {
            mActivity.runOnUiThread(new Runnable() {
                public void run() {
                    Log.d(LOG_TAG, "PSDK Heartbeat: stopping Video Analytics.");

                    if (mVideoAnalyticsProvider != null) {
                        mVideoAnalyticsProvider.detachMediaPlayer();
                        mVideoAnalyticsProvider = null;

                        mIsHeartbeatReady = false;
                    }
                }
            });
        }
    }


    // Analytics

    private void _analyticsTrackState(String stateName, String[] keys, String[] values) {

        // A null or empty key array tracks the state with no context data. Mismatched arrays are
        // logged and nothing is tracked. Matching arrays become a map of String values keyed by
        // position.
        if (stateName != null) {
            if (keys == null || keys.length == 0) {
                Analytics.trackState(stateName, null);
            } else if (values == null || keys.length != values.length) {
                Log.w(LOG_TAG, "Analytics.trackState incorrect array parameters.");
            } else {
                HashMap<String, Object> contextData = new HashMap<String, Object>();

                int keysSize = keys.length;
                for (int i = 0; i < keysSize; i++) {
                    contextData.put(keys[i], values[i]);
                }

                Analytics.trackState(stateName, contextData);
            }
        } else {
            Log.w(LOG_TAG, "Analytics.trackState stateName can't be null.");
        }
    }

    private void _analyticsTrackAction(String actionName, String[] keys, String[] values) {
        // Same argument rules as _analyticsTrackState: a null action name, or arrays of unequal
        // length, send nothing.
        if (actionName != null) {
            if (keys == null || keys.length == 0) {
                Analytics.trackAction(actionName, null);
            } else if (values == null || keys.length != values.length) {
                Log.w(LOG_TAG, "Analytics.trackAction incorrect array parameters.");
            } else {
                HashMap<String, Object> contextData = new HashMap<String, Object>();


                int keysSize = keys.length;
                for (int i = 0; i < keysSize; i++) {
                    contextData.put(keys[i], values[i]);
                }

                Analytics.trackAction(actionName, contextData);
            }
        } else {
            Log.w(LOG_TAG, "Analytics.trackAction actionName can't be null.");
        }
    }

    private void _setupAudienceManager(final String dpid, final String dpuuid) {
        mActivity.runOnUiThread(new Runnable() {
            public void run() {
                Log.d(LOG_TAG, "Setting up Audience Manager");

                // Both ids are required. The dpuuid is synced to the Visitor service under a fixed
                // key, then the pair is set on AudienceManager and a signal is sent with an empty
                // trait map.
                if (dpid != null && dpuuid != null) {
                    Map<String, String> identifiers = new HashMap<String, String>();
                    identifiers.put("C5aCk0e", dpuuid);
                    Visitor.syncIdentifiers(identifiers);

                    AudienceManager.setDpidAndDpuuid(dpid, dpuuid);

                    Log.d(LOG_TAG, "AudienceManager -> signalWithData [" + dpid + ":" + dpuuid + "]");

                    HashMap<String, Object> aamTraits = new HashMap<String, Object>();

                    AudienceManager.signalWithData(aamTraits, new AudienceManager.AudienceManagerCallback<Map<String, Object>>() {
                        @Override

                        public void call(Map<String, Object> item) {
                            DebugHeader();
                            // Takes the first entry whose key is "firetv" on a model starting with
                            // "AFT", or "androidtv" on any model, and stores its value as
                            // FW_PARAMS with semicolons turned into ampersands, for example
                            // "a=1;b=2" gives "a=1&b=2". The match is case-sensitive here, unlike
                            // the one in _createPlayer.
                            if (item != null && mDeviceInfo != null) {
                                for (Map.Entry<String, Object> entry : item.entrySet()) {
                                    if ((entry.getKey().equalsIgnoreCase("firetv")) && (mDeviceInfo.getModel().startsWith("AFT"))) {
                                        Log.d(LOG_TAG, "AudienceManager ->" + entry.getKey() + "/" + entry.getValue());

                                        mCustomParameters.setValue("FW_PARAMS", entry.getValue().toString().replace(";", "&"));
                                        break;
                                    } else if ((entry.getKey().equalsIgnoreCase("androidtv"))) {
                                        Log.d(LOG_TAG, "AudienceManager ->" + entry.getKey() + "/" + entry.getValue());

                                        mCustomParameters.setValue("FW_PARAMS", entry.getValue().toString().replace(";", "&"));
                                        break;
                                    }
                                }

                                // An empty result is logged after the loop has found nothing to
                                // store.
                                if (item.size() == 0) {
                                    Log.e(LOG_TAG, "AudienceManager -> callback has empty data");
                                }
                            } else {
                                Log.e(LOG_TAG, "AudienceManager -> callback has null data");
                            }
                            DebugFooter();
                        }
                    });
                } else {
                    Log.e(LOG_TAG, "AudienceMananger: dpid and dpuuid cannot be null");
                }
            }
        });
    }


    // CSAI

    private void _setupAuditude(final String zoneID, final String mediaID, final String domain) {
        mActivity.runOnUiThread(new Runnable() {
            public void run() {
                Log.d(LOG_TAG, "CSAI: Setting up Auditude for CSAI");

                // All three values are required; with any of them null, the ready flag stays false
                // and playback uses a resource without ad metadata.
                if (zoneID != null && mediaID != null && domain != null) {

                    mIsAuditudeReady = true;

                    mAuditudeSettings.setZoneId(zoneID);
                    mAuditudeSettings.setMediaId(mediaID);
                    mAuditudeSettings.setDomain(domain);

                    Log.d(LOG_TAG, "CSAI: zoneID: " + zoneID + " mediaID: " + mediaID + " domain: " + domain + "\nAuditude ready: " + mIsAuditudeReady);
                } else {
                    Log.e(LOG_TAG, "CSAI: Missing valid Auditude configuration!");
                }
            }
        });
    }

    private void _addTargetingParameter(final String key, final String value) {
        mActivity.runOnUiThread(new Runnable() {
            public void run() {
                // Writes into the targeting node created by _createPlayer. A repeated key replaces
                // the earlier value, and a "uid" key is also stored as the visitor id for the
                // Conviva session.
                if (mTargetingParameters != null && key != null && value != null) {
                    Log.d(LOG_TAG, "CSAI: adding [" + key + "]:[" + value + "] to targeting parameters.");
                    mTargetingParameters.setValue(key, value);

                    if ("uid".equals(key))
                    {
                        mVisitorId = value;
                    }
                } else {
                    Log.e(LOG_TAG, "CSAI: Targeting Parameters are not initialized!");
                }
            }
        });
    }


    private void _setRegion(final String region) {
        mActivity.runOnUiThread(new Runnable() {
            public void run() {
                // Only stored; no other method in this class reads mRegion.
                mRegion = region;
            }
        });
    }


    // Playback

    private void prepareMedia(long startTime){

        // Re-prepares the stored URL as a plain HLS resource without ad metadata; startTime is in
        // milliseconds, and 0 uses the default start. Besides the valid states it accepts IDLE,
        // the state after reset.
        Log.i(LOG_TAG, "Preparing media player item: " + mVideoURL + " start time: " + startTime);

        if (mMediaPlayer != null && (isMediaPlayerInValidState() || mMediaPlayer.getStatus() == MediaPlayer.PlayerState.IDLE)){
            MediaResource resource = new MediaResource(mVideoURL, MediaResource.Type.HLS, null);

            mMediaPlayer.replaceCurrentItem(resource);

            if (startTime != 0){
                mMediaPlayer.prepareToPlay(startTime);
            }
            else{
                mMediaPlayer.prepareToPlay();
            }
        }
    }

    /**
     * Loads a new item only while the player is IDLE; any other state ignores the call. The
     * Conviva session takes its id, name, player name and visitor id from earlier calls, so those
     * setters should run first.
     */
    private void _startPlayback(final String url, final int startTime, final int maxBitRate) {
        mActivity.runOnUiThread(new Runnable() {
            public void run() {
                if (mMediaPlayer != null && mMediaPlayer.getStatus() == MediaPlayer.PlayerState.IDLE) {

                    Log.d(LOG_TAG, "Start Buffering: " + url + " @" + startTime + " S Max Bit Rate: " + maxBitRate);

                    mVideoURL = url;

                    // The native side's time is reset to zero before the new item loads.
                    nativeUpdateVideoVirtualAndLocalTime(0, 0);

                    if (mVideoTimerTask != null) {
                        mVideoTimerTask.cancel();
                    }

                    if (mConvivaHandler != null) {
                        ConvivaHandler.SessionParams params = new ConvivaHandler.SessionParams();
                        params.videoURL = mVideoURL;
                        params.videoId = mVideoId;
                        params.videoName = mVideoName;
                        params.playerName = mPlayerName;
                        params.visitorId = mVisitorId;

                        mConvivaHandler.createSession(params);
                    }

                    // The ceiling can only be lowered and only by a positive value: with a ceiling
                    // of 3000000, 1500000 lowers it, while 0 or 5000000 leave it as it is.
                    mUseMaxBitrate = (maxBitRate < mUseMaxBitrate && maxBitRate > 0) ? maxBitRate : mUseMaxBitrate;
                    mCurrentBitrate = 0;

                    // startTime is in seconds. The multiplication happens in int before widening
                    // to long, so startTime must stay below 2147484.
                    long startTimeInMS = startTime * 1000;

                    MediaResource mediaResource;
                    MetadataNode metaData;

                    if (mIsAuditudeReady == true) {
                        Log.d(LOG_TAG, "CSAI: Auditude Settings are available.");

                        // Targeting and custom parameters are attached to the settings at the last
                        // moment, so later setter calls still reach this item.
                        mAuditudeSettings.setTargetingParameters(mTargetingParameters);
                        mAuditudeSettings.setCustomParameters(mCustomParameters);
                        mAuditudeSettings.setCreativeRepackagingEnabled(true);
                        mAuditudeSettings.setFallbackOnInvalidCreativeEnabled(true);

                        Log.d(LOG_TAG, "Auditude Settings: " + mAuditudeSettings.toString());

                        metaData = new MetadataNode();
                        metaData.setNode(DefaultMetadataKeys.AUDITUDE_METADATA_KEY.getValue(), mAuditudeSettings);

                        Log.d(LOG_TAG, "Metadata : " + metaData.toString());

                        mediaResource = MediaResource.createFromUrl(mVideoURL, metaData);
                    }
                    else {
                        Log.d(LOG_TAG, "CSAI: Auditude Settings are unavailable - NO ADS!");
                        mediaResource = new MediaResource(mVideoURL, MediaResource.Type.HLS, null);
                    }

                    // Buffer limits are set before replaceCurrentItem, so the new item is buffered
                    // with them.
                    BufferControlParameters bufferControl = BufferControlParameters.createDual(INITIAL_VIDEO_BUFFER_SIZE, MAX_VIDEO_BUFFER_SIZE);

                    mMediaPlayer.setBufferControlParameters(bufferControl);
                    mMediaPlayer.replaceCurrentItem(mediaResource);

                    // A start time of 0 or less uses the item's default start.
                    if (startTime > 0) {
                        mMediaPlayer.prepareToPlay(startTimeInMS);
                    } else {
                        mMediaPlayer.prepareToPlay();
                    }
                }
            }
        });
    }

    private boolean _isPaused(){
        boolean bIsPaused = false;

        if (mMediaPlayer != null && isMediaPlayerInValidState()) {
            Log.i(LOG_TAG, "Play/Pause mIsPaused? @" + mMediaPlayer.getStatus());

            // Only PAUSED counts as paused; COMPLETE, READY and the invalid states all report
            // false.
            if (mMediaPlayer.getStatus() == MediaPlayer.PlayerState.PAUSED) {
                bIsPaused = true;
            }
        }

        return bIsPaused;
    }

    private void _togglePlayPause(){

        Log.d(LOG_TAG, "Begin _togglePlayPause");

        if (mMediaPlayer != null && isMediaPlayerInValidState()) {
            Log.i(LOG_TAG, "Play/Pause Toggle @" + mMediaPlayer.getStatus());

            // PAUSED leads to play and PLAYING leads to pause, with pause checking the state again
            // on the UI thread; any other valid state, such as READY or COMPLETE, is only logged.
            if (mMediaPlayer.getStatus() == MediaPlayer.PlayerState.PAUSED && mActivity != null) {

                Log.i(LOG_TAG, "Play/Pause - Calling play()");
                mActivity.runOnUiThread(new Runnable() {
                    public void run() {
                        mMediaPlayer.play();
                    }
                });
            } else if (mMediaPlayer.getStatus() == MediaPlayer.PlayerState.PLAYING && mActivity != null) {
                Log.i(LOG_TAG, "Play/Pause - Calling pause()");

                mActivity.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        if (mMediaPlayer != null && isMediaPlayerInValidState()) {
                            mMediaPlayer.pause();
                        }
                    }
                });
            } else {
                Log.i(LOG_TAG, "Play/Pause: Only intended for play <=> pause.");
            }
        }
    }

    /**
     * Takes the desired state rather than toggling: true resumes a paused player and false pauses
     * a playing one.
     */
    private void _onPlayPauseToggled(boolean isPlaying){

        Log.d(LOG_TAG, "Begin _onPlayPauseToggled");

        if (mMediaPlayer != null && isMediaPlayerInValidState()) {
            Log.i(LOG_TAG, "Play/Pause " + isPlaying + " Toggle @" + mMediaPlayer.getStatus());

            if (isPlaying == true && mMediaPlayer.getStatus() == MediaPlayer.PlayerState.PAUSED && mActivity != null) {

                Log.i(LOG_TAG, "Play/Pause - Calling play()");
                mActivity.runOnUiThread(new Runnable() {
                    public void run() {

                        // The rate goes back to 1.0 before resuming, so a fast-forward or rewind
                        // speed does not carry into normal play.
                        mMediaPlayer.setRate(1.0f);
                        mMediaPlayer.play();
                    }
                });
            } else if (isPlaying == true && mMediaPlayer.getStatus() == MediaPlayer.PlayerState.IDLE && mActivity != null) {

                Log.i(LOG_TAG, "Play/Pause - Calling play()");
                mActivity.runOnUiThread(new Runnable() {
                    public void run() {

                        prepareMedia(0);
                    }
                });
            }
            else if (isPlaying == false && mMediaPlayer.getStatus() == MediaPlayer.PlayerState.PLAYING && mActivity != null) {
                Log.i(LOG_TAG, "Play/Pause - Calling pause()");

                mActivity.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        if (mMediaPlayer != null && isMediaPlayerInValidState()) {
                            mMediaPlayer.pause();
                        }
                    }
                });
            }
        }
    }

    private void _onFastForward(final float speed) {

        Log.d(LOG_TAG, "Begin _onFastForward");

        if (mMediaPlayer != null && isMediaPlayerInValidState()) {
            Log.d(LOG_TAG, "Fast Forward: " + speed + " while player is " + mMediaPlayer.getStatus());

            // Applies only from PLAYING and only when the item supports trick play. The speed goes
            // unchanged to setRate, and the player status is checked on both threads.
            if (mMediaPlayer.getStatus() == MediaPlayer.PlayerState.PLAYING && mActivity != null) {

                mActivity.runOnUiThread(new Runnable() {
                    public void run() {

                        if (mMediaPlayer != null && isMediaPlayerInValidState() && mMediaPlayer.getCurrentItem().isTrickPlaySupported()) {
                            Log.d(LOG_TAG, "Playback speed set to " + speed);
                            mMediaPlayer.setRate(speed);
                        }
                    }
                });
            }
        }
    }

    private void _onRewind(final float speed) {

        Log.d(LOG_TAG, "Begin _onRewind");

        if (mMediaPlayer != null && isMediaPlayerInValidState()) {
            Log.d(LOG_TAG, "Rewind: " + speed + " while player is " + mMediaPlayer.getStatus());

            // Same conditions as _onFastForward: the speed value passed in is used as is.
            if (mMediaPlayer.getStatus() == MediaPlayer.PlayerState.PLAYING && mActivity != null) {

                mActivity.runOnUiThread(new Runnable() {
                    public void run() {

                        if (mMediaPlayer != null && isMediaPlayerInValidState() && mMediaPlayer.getCurrentItem().isTrickPlaySupported()) {
                            Log.d(LOG_TAG, "Playback speed set to " + speed);
                            mMediaPlayer.setRate(speed);
                        }
                    }
                });
            }
        }
    }

    private float _getPlaybackRate(){

        Log.d(LOG_TAG, "Begin _getPlaybackRate");

        // Returns 0 when no valid player exists, so 0 also means there is no rate.
        float rate = 0f;

        if (mMediaPlayer != null && isMediaPlayerInValidState()){
            rate = mMediaPlayer.getRate();
        }

        return rate;
    }

    private void _onSeekStart() {

        Log.d(LOG_TAG, "Begin _onSeekStart");

        if (mMediaPlayer != null && mActivity != null && isMediaPlayerInValidState()) {

            mActivity.runOnUiThread(new Runnable() {
                public void run() {

                    // Only the first start call of a seek captures whether the player was paused,
                    // complete or otherwise; onSeekComplete clears mIsSeekingActive.
                    if (mIsSeekingActive == false) {
                        if (mMediaPlayer.getStatus() == MediaPlayer.PlayerState.PAUSED) {
                            mIsPaused = true;
                            mIsCompleteBeforeSeek = false;
                        } else if (mMediaPlayer.getStatus() == MediaPlayer.PlayerState.COMPLETE) {
                            mIsPaused = false;
                            mIsCompleteBeforeSeek = true;
                        } else {
                            mIsPaused = false;
                            mIsCompleteBeforeSeek = false;
                        }

                        mIsSeekingActive = true;
                    }
                }
            });
        }
    }

    private void _onSeekEnd(final float time) {

        Log.d(LOG_TAG, "Begin _onSeekEnd");

        if (mMediaPlayer != null && mActivity != null && isMediaPlayerInValidState()) {

            final float fTime = time;

            mActivity.runOnUiThread(new Runnable() {
                public void run() {
                    Log.i("SEEK", "@seek time " + fTime);
                    // A trick-play rate above 1 or below -1 goes back to 1.0 before the seek.
                    if (mMediaPlayer.getRate() < -1.0 || mMediaPlayer.getRate() > 1.0) {
                        mMediaPlayer.setRate(1.0f);
                    }

                    // When the seek began at COMPLETE, the item is reset and prepared again at the
                    // target time instead of seeking. The target time is kept in mSeekFromEndTime.
                    if (mIsCompleteBeforeSeek != true) {
                        // Time arrives in seconds and is converted to milliseconds, for example
                        // 12.5 gives 12500.
                        mMediaPlayer.seek((long) (fTime * 1000.0f));
                        mSeekFromEndTime = 0;
                    }
                    else {
                        mMediaPlayer.reset();
                        prepareMedia((long) (fTime * 1000.0f));

                        mSeekFromEndTime = (long)fTime * 1000;
                    }
                }
            });
        }
    }

    private void _onPauseOverlayShown() {

        Log.d(LOG_TAG, "Begin _onPauseOverlayShown");

        // The system screen-off timeout is read in milliseconds; 15000 is used when the setting is
        // missing or not positive.
        int timeout = 15000;
        try {
            timeout = Settings.System.getInt(mActivity.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT);
        } catch (Settings.SettingNotFoundException e) {
        }
        if (timeout <= 0) {
            timeout = 15000;
        }

        // Cancelling the previous timer means only the latest overlay display schedules a
        // screen-off.
        if (mScreenTimer != null) {
            mScreenTimer.cancel();
        }

        final Timer screenTimer = new Timer();
        mScreenTimer = screenTimer;

        TimerTask screenOffTask = new TimerTask(){
            @Override
            public void run() {
                // The task cancels its own timer, so the timer thread ends after this single run;
                // the flag is cleared only while a valid player exists.
                screenTimer.cancel();
                if (mMediaPlayer != null && mActivity != null && isMediaPlayerInValidState()) {

                    mActivity.runOnUiThread(new Runnable() {
                      @Override
                      public void run() {
                          mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                      }
                    });
                }
            }
        };

        mScreenTimer.schedule(screenOffTask, timeout);
    }

    private void _onPauseOverlayHidden() {

        Log.d(LOG_TAG, "Begin _onPauseOverlayHidden");

        // Hiding the overlay cancels the pending screen-off and turns keep-screen-on back on at
        // once.
        if (mScreenTimer != null){
            mScreenTimer.cancel();
            mScreenTimer = null;
        }

        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        });
    }

    /**
     * Runs on the Timer thread. It checks the player state and nativeCanUpdate there, then checks
     * the state again on the UI thread before reading QoS values, because the player can change or
     * be destroyed in between.
     */
    private class mVideoTimerTask extends TimerTask {
        public void run() {

            if (mMediaPlayer != null && mMediaPlayer.getCurrentItem() != null && isMediaPlayerInValidState() && nativeCanUpdate() == true && mActivity != null) {

                mActivity.runOnUiThread(new Runnable() {
                    public void run() {

                        if (mMediaPlayer != null && mMediaPlayer.getCurrentItem() != null && isMediaPlayerInValidState()) {
                            PlaybackInformation info = mMediaQosProvider.getPlaybackInformation();

                            long bitrate = info.getBitrate();
                            // The bitrate is divided by 1024 before sending, so 2048000 becomes
                            // 2000.0.
                            float kbitrate = bitrate / 1024.0f;
                            float framerate = info.getFrameRate();
                            long bufferingTime = info.getBufferingTime();
                            long bufferLength = info.getBufferLength();
                            long bufferTime = info.getBufferTime();
                            long timeToLoad = info.getTimeToLoad();
                            long timeToStart = info.getTimeToStart();
                            AudioTrack audioTrack = mMediaPlayer.getCurrentItem().getSelectedAudioTrack();

                            long timeToFirstByte = info.getTimeToFirstByte();
                            long timeToFail = info.getTimeToFail();

                            long droppedFrameCount = info.getDroppedFrameCount();

                            // These four values are sent as -1 on every tick.
                            long secondsPlayed = -1;
                            long secondsSpent = -1;
                            long perceivedBandwidth = -1;
                            long emptyBufferCount = -1;

                            // Send to Native Layer

                            nativeUpdateVideoFramerate(framerate);
                            nativeUpdateVideoBitrate(kbitrate);
                            // Each duration is divided by 1000 before sending, for example 4500
                            // becomes 4.5.
                            nativeUpdateVideoBufferingTime(bufferingTime / 1000f);
                            nativeUpdateVideoBufferLength(bufferLength / 1000f);
                            nativeUpdateVideoBufferTime(bufferTime / 1000f);
                            nativeUpdateVideoTimeToLoad(timeToLoad / 1000f);
                            nativeUpdateVideoTimeToStart(timeToStart / 1000f);
                            nativeUpdateVideoAudioFormat(audioTrack.toString());

                            nativeUpdateVideoTimeToFirstByte(timeToFirstByte / 1000f);
                            nativeUpdateVideoTimeToLoad(timeToLoad / 1000f);
                            nativeUpdateVideoTimeToStart(timeToStart / 1000f);
                            nativeUpdateVideoTimeToFail(timeToFail / 1000f);
                            nativeUpdateVideoDroppedFrameCount(droppedFrameCount);

                            nativeUpdateVideoSecondsPlayed(secondsPlayed);
                            nativeUpdateVideoSecondsSpent(secondsSpent);

                            nativeUpdateVideoPerceivedBandwidth(perceivedBandwidth);
                            nativeUpdateVideoEmptyBufferCount(emptyBufferCount);

                            // Sends the player's current time and its local time together,
                            // matching the reset to 0, 0 in _startPlayback.
                            nativeUpdateVideoVirtualAndLocalTime(mMediaPlayer.getCurrentTime(), mMediaPlayer.getLocalTime());
                        }
                    }
                });
            }
        }
    }

    /**
     * Runs on the UI thread from the _endPlayer runnable and needs mActivity. QoS is detached and
     * listeners are removed before release, so nothing reports on a released player; the frame is
     * removed last.
     */
    private void destroyPlayer() {

        Log.d(LOG_TAG, "Begin destroyPlayer");

        mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        if (mVideoTimer != null) {
            mVideoTimer.cancel();
            mVideoTimer = null;
        }

        if (mMediaQosProvider != null) {
            mMediaQosProvider.detachMediaPlayer();
            mMediaQosProvider = null;
        }

        if (mMediaPlayer != null) {
            if (nativeUseAds() == true) {
                mMediaPlayer.removeEventListener(MediaPlayer.Event.AD_PLAYBACK, adPlaybackEventListener);
            }

            mMediaPlayer.removeEventListener(MediaPlayer.Event.PLAYBACK, playbackEventListener);
            mMediaPlayer.removeEventListener(MediaPlayer.Event.QOS, qosListener);
            mMediaPlayer.release();
            mMediaPlayer = null;
        }

        if (mPlayerFrame != null) {
            mPlayerFrame.removeAllViews();
            mAppLayout.removeView(mPlayerFrame);
            mPlayerFrame = null;
        }

        Log.d(LOG_TAG, "End destroyPlayer");
    }

    /**
     * Valid means PLAYING, PAUSED, READY or COMPLETE; any other status, such as IDLE or PREPARED,
     * or a null player, is invalid. Every invalid check logs an error, including routine poller
     * checks.
     */
    private boolean isMediaPlayerInValidState()
    {
        boolean bIsValidState = false;

        if (mMediaPlayer != null) {
            if (mMediaPlayer.getStatus() == MediaPlayer.PlayerState.PLAYING) {
                bIsValidState = true;
            } else if (mMediaPlayer.getStatus() == MediaPlayer.PlayerState.PAUSED) {
                bIsValidState = true;
            } else if (mMediaPlayer.getStatus() == MediaPlayer.PlayerState.READY) {
                bIsValidState = true;
            } else if (mMediaPlayer.getStatus() == MediaPlayer.PlayerState.COMPLETE) {
                bIsValidState = true;
            }
        }

        if (!bIsValidState){
            Log.e(LOG_TAG, "PLAYER IN INVALID STATE");
        }

        return bIsValidState;
    }

    public void setPlayerRectangle(int x, int y, int width, int height)
    {
        // Fixed to false, so the aspect-fit path below is the one that runs.
        Boolean use_actual = false; //true = actual, false = desired aspect
        if (!use_actual) {
            float requestedAspectRatio = ((float) width) / height;
            int realw, realh;
            // Fits the video inside the box and centres it. A 1920 by 1080 box with 4:3 video
            // gives 1440 by 1080 at x offset 240; video with ratio 2.39 gives 1920 by 803 at y
            // offset 138.
            if (mVideoAspectRatio <= requestedAspectRatio) {
                //Locking to height
                realw = (int) (height * mVideoAspectRatio);
                realh = height;
            } else {
                //Locking to width
                realw = width;
                realh = (int) (width / mVideoAspectRatio);
            }

            int realx = x + (width - realw) / 2; //center horizontally
            int realy = y + (height - realh) / 2; //center vertically

            RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(realw, realh);
            layout.leftMargin = realx;
            layout.topMargin = realy;
            if (mMediaPlayer != null && mMediaPlayer.getView() != null && isMediaPlayerInValidState()) {
                mMediaPlayer.getView().setLayoutParams(layout);
            }
        }
        else
        {
            //just use what the app code tells us
            RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(width, height);
            layout.leftMargin = x;
            layout.topMargin = y;
            if (mMediaPlayer != null && mMediaPlayer.getView() != null && isMediaPlayerInValidState()) {
                mMediaPlayer.getView().setLayoutParams(layout);
            }
        }
    }


    /**
     * JNI entry points implemented in native code and called from the UI thread, the Timer thread
     * and the player's callbacks.
     */
    private native void nativeCreate();

    private native void nativeDeviceInfo(String deviceManufacturer, String deviceModel, String deviceVersion, String deviceId);

    private native boolean nativeCanUpdate();

    private native void nativeDrmAuthorizationCompleted(boolean authorized);

    private native void nativeReportVideoPlaybackError(String code, String description);

    /**
     * Receives PlayerStatus ordinals, for example 7 for PLAYING and 13 for PLAYBACK_ERROR.
     */
    private native void nativePostVideoMessageEvent(int messageType);

    private native boolean nativeOnBackButtonPressed();

    private native void nativePlaybackRateChange(float rate);

    private native void nativePlaybackRateSelected(float rate);

    private native void nativeUpdateVideoBufferingTime(float time);

    private native void nativeUpdateVideoSecondsSpent(long seconds);

    private native void nativeUpdateVideoSecondsPlayed(long seconds);

    private native void nativeUpdateVideoBitrate(float bitrate);

    private native void nativeUpdateVideoFrameSize(int width, int height);

    private native void nativeUpdateVideoBufferLength(float length);

    private native void nativeUpdateVideoFramerate(float framerate);

    private native void nativeUpdateVideoPerceivedBandwidth(long perceivedBandwidth);

    private native void nativeUpdateVideoDroppedFrameCount(long droppedFrameCount);

    private native void nativeUpdateVideoEmptyBufferCount(long emptyBufferCount);

    private native void nativeUpdateVideoBufferTime(float time);

    private native void nativeUpdateVideoTimeToFirstByte(float time);

    private native void nativeUpdateVideoTimeToLoad(float time);

    private native void nativeUpdateVideoTimeToStart(float time);

    private native void nativeUpdateVideoTimeToFail(float time);

    private native void nativeUpdateVideoAudioFormat(String format);

    private native void nativeUpdateVideoTime(float time);

    private native void nativeUpdateVideoVirtualAndLocalTime(long virtualTime, long localTime);


    /**
     * Read when listeners are added in _createPlayer and again when they are removed in
     * _createPlayer and destroyPlayer.
     */
    private native boolean nativeUseAds();

    private native void nativeAdComplete(float time, int adId);

    private native void nativeAdStart(float time, int adId);

    private native void nativeAdBreakStart(float time, float duration, int size);

    private native void nativeAdBreakComplete();

    /**
     * The two arrays always have the same length and match by index; duration is the end of the
     * playback range.
     */
    private native void nativeUpdateAds(long[] adTimeArray, long[] adDurationArray, long duration);

    private native void nativeUpdateCCAvailability(boolean ccAvailability);

    private native void nativeUpdatePlaybackRates(float[] rateArray, boolean trickPlaySupported);

};
