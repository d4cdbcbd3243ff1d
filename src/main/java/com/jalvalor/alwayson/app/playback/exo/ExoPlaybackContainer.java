/*
 * Drives one ExoPlayer instance on behalf of the shared container base class, building a media
 * source per URI and turning player, load, bandwidth and audio-focus callbacks into the base
 * class's playback events. The content type comes from an optional extension or else from the URI,
 * and picks Smooth Streaming, DASH, HLS or progressive loading. The usual call order is an
 * optional prepareDRMContent, which stores a Widevine session manager and creates the player, then
 * startPlayback, which creates the player if it is missing, builds and prepares the sources, and
 * plays. One bandwidth meter is shared by the player and the media data factory, and its samples
 * come back to this class. Audio focus decides whether playWhenReady is set, and cleanUp releases
 * the player and drops the helpers the constructor built.
 */
package com.jalvalor.alwayson.app.playback.exo;

import android.content.Context;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.jalvalor.alwayson.app.playback.PlaybackContainer;
import com.jalvalor.alwayson.app.playback.PlayerContainerImpl;
import com.jalvalor.alwayson.common.support.Log;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.drm.FrameworkMediaDrm;
import com.google.android.exoplayer2.drm.HttpMediaDrmCallback;
import com.google.android.exoplayer2.drm.UnsupportedDrmException;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ConcatenatingMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MediaSourceEventListener;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.dash.DefaultDashChunkSource;
import com.google.android.exoplayer2.source.dash.manifest.AdaptationSet;
import com.google.android.exoplayer2.source.dash.manifest.DashManifest;
import com.google.android.exoplayer2.source.dash.manifest.Period;
import com.google.android.exoplayer2.source.dash.manifest.Representation;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.smoothstreaming.DefaultSsChunkSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.VideoSize;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class ExoPlaybackContainer extends PlayerContainerImpl implements Player.Listener, MediaSourceEventCallback, AudioManager.OnAudioFocusChangeListener, BandwidthMeter.EventListener {
    private final String TAG = getClass().getName() + "::";

    /**
     * Shared by the player, the metered media data factory and this class's own bandwidth
     * listener, so each segment download updates the estimate reported in onBandwidthSample.
     */
    private final DefaultBandwidthMeter BANDWIDTH_METER = new DefaultBandwidthMeter.Builder(_context).build();

    // last seen video bitrate
    // used for detecting bitrate changes during playback
    private long currentVideoBitrate = 0;

    /**
     * Null until newPlayer runs and again after cleanUp; needNewPlayer and most public methods
     * test this field first.
     */
    private ExoPlayer _player = null;

    private AudioManager _audioManager;

    /**
     * True after a focus-loss pause and cleared by play, so callers can tell a focus pause from a
     * user pause through getHasAudioFocusedChange.
     */
    public boolean hasAudioFocusedChanged = false;


    // Cleanup
    private DefaultDrmSessionManagerListenerImpl _drmSessionManagerListener = null;
    /**
     * Load-event listener given to Smooth Streaming, DASH and HLS sources.
     */
    private AdaptiveMediaSourceListenerImpl _adaptiveMediaSourceListener = null;
    /**
     * Load-event listener given to progressive sources; it forwards load errors to
     * onMediaLoadError.
     */
    private ExtractorMediaSourceListenerImpl _extractorMediaSourceEventListener = null;
    private DataSource.Factory _mediaDataSourceFactory = null;
    /**
     * Read each time a source is built, so it only applies to sources built after setupDrm stores
     * it.
     */
    private DrmSessionManager _drmSessionManager = null;
    /**
     * Delivers source load events and DRM events on the thread that constructed this container.
     */
    private Handler _mainHandler = null;

    public ExoPlaybackContainer(Context context, ViewGroup view) {
        super(context, view);
        // Handler() binds to the constructing thread's Looper, so bandwidth samples arrive on that
        // thread.
        BANDWIDTH_METER.addEventListener(new Handler(), this);

        _drmSessionManagerListener = new DefaultDrmSessionManagerListenerImpl(this);
        _adaptiveMediaSourceListener = new AdaptiveMediaSourceListenerImpl(this);
        _extractorMediaSourceEventListener = new ExtractorMediaSourceListenerImpl(this);

        // Metered factory used for media segments and progressive loads; manifests use separate
        // unmetered factories built in buildMediaSource.
        _mediaDataSourceFactory = buildDataSourceFactory(context, true);

        _mainHandler = new Handler();

        _audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

    }

    /**
     * Returns a new DataSource factory.
     *
     * @param context              A {@link Context}.
     * @param defaultBandwidthMeter The bandwidth meter to use, or null for none
     * @return A new DataSource factory.
     */
    private DataSource.Factory buildDataSourceFactory(Context context, DefaultBandwidthMeter defaultBandwidthMeter) {
        // DefaultDataSourceFactory serves file, asset and content URIs itself and passes http and
        // https URIs to the HTTP factory given here.
        return new DefaultDataSourceFactory(context, defaultBandwidthMeter, buildHttpDataSourceFactory(defaultBandwidthMeter));
    }

    /**
     * Returns a new DataSource factory.
     *
     * @param context            A {@link Context}.
     * @param setBandwidthMeter When true the data source will use the container's BandwidthMeter
     * @return A new DataSource factory.
     */
    private DataSource.Factory buildDataSourceFactory(Context context, boolean setBandwidthMeter) {
        // A null meter means the data source reports no transfers to the meter.
        return buildDataSourceFactory(context, (setBandwidthMeter) ? BANDWIDTH_METER : null);
    }

    private DrmSessionManager buildDrmSessionManager(UUID uuid, String drm_Url, Map<String, String> headers) throws UnsupportedDrmException {
        // Below API 18 this returns null without throwing, and content is then built without a DRM
        // session manager.
        if (Util.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            return null;
        }

        // License requests go through an unmetered HTTP factory, so license traffic does not
        // affect the bandwidth estimate.
        HttpMediaDrmCallback drmCallback = new HttpMediaDrmCallback(drm_Url, buildHttpDataSourceFactory(false));
        // Each header becomes a property on every key request, for example an authorization header
        // that the license server needs.
        for (Map.Entry<String, String> header : headers.entrySet()) drmCallback.setKeyRequestProperty(header.getKey(), header.getValue());
        // An unsupported scheme still throws here; the session manager then acquires and releases
        // its own platform DRM object through DEFAULT_PROVIDER.
        FrameworkMediaDrm.newInstance(uuid).release();
        // Session events go to _drmSessionManagerListener on _mainHandler (see buildMediaSource).
        return new DefaultDrmSessionManager.Builder().setUuidAndExoMediaDrmProvider(uuid, FrameworkMediaDrm.DEFAULT_PROVIDER).build(drmCallback);
    }

    /**
     * Returns a new HttpDataSource factory.
     *
     * @param context                A {@link Context}.
     * @param defaultBandwidthMeter The bandwidth meter to use, or null for none
     * @return A new HttpDataSource factory.
     */
    private HttpDataSource.Factory buildHttpDataSourceFactory(Context context, DefaultBandwidthMeter defaultBandwidthMeter) {
        // Uses the same settings as the meter-only overload: the _userAgent field, the library's
        // default connect and read timeouts, and redirects allowed between http and https.
        return new DefaultHttpDataSource.Factory().setUserAgent(_userAgent).setTransferListener(defaultBandwidthMeter).setConnectTimeoutMs(DefaultHttpDataSource.DEFAULT_CONNECT_TIMEOUT_MILLIS).setReadTimeoutMs(DefaultHttpDataSource.DEFAULT_READ_TIMEOUT_MILLIS).setAllowCrossProtocolRedirects(true);
    }
    /**
     * Returns a new HttpDataSource factory.
     *
     * @param context            A {@link Context}.
     * @param setBandwidthMeter When true the data source will use the container's BandwidthMeter
     * @return A new HttpDataSource factory.
     */
    private HttpDataSource.Factory buildHttpDataSourceFactory(Context context, boolean setBandwidthMeter) {
        return buildHttpDataSourceFactory(context, (setBandwidthMeter) ? BANDWIDTH_METER : null);
    }

    /**
     * Returns a new HttpDataSource factory.
     *
     * @param defaultBandwidthMeter The bandwidth meter to use, or null for none
     * @return A new HttpDataSource factory.
     */
    private HttpDataSource.Factory buildHttpDataSourceFactory(DefaultBandwidthMeter defaultBandwidthMeter) {
        return new DefaultHttpDataSource.Factory().setUserAgent(_userAgent).setTransferListener(defaultBandwidthMeter).setConnectTimeoutMs(DefaultHttpDataSource.DEFAULT_CONNECT_TIMEOUT_MILLIS).setReadTimeoutMs(DefaultHttpDataSource.DEFAULT_READ_TIMEOUT_MILLIS).setAllowCrossProtocolRedirects(true);
    }

    /**
     * Returns a new HttpDataSource factory.
     *
     * @param setBandwidthMeter When true the data source will use the container's BandwidthMeter
     * @return A new HttpDataSource factory.
     */
    private HttpDataSource.Factory buildHttpDataSourceFactory(boolean setBandwidthMeter) {
        // true attaches BANDWIDTH_METER as the transfer listener; false passes null.
        return buildHttpDataSourceFactory((setBandwidthMeter) ? BANDWIDTH_METER : null);
    }

    /**
     * Returns a new {@link MediaSource} for the requested URI.
     *
     * @param context A {@link Context}.
     * @param uri     The URI to play.
     * @return The new {@link MediaSource}.
     */
    private MediaSource buildMediaSource(Context context, Uri uri, String overrideExtension) {
        int contentType;
        // An override replaces URI inference: "m3u8" becomes ".m3u8" and selects HLS, while an
        // empty value lets a URI path ending in ".mpd" select DASH.
        if (TextUtils.isEmpty(overrideExtension)) {
            // guess using filepath
            contentType = Util.inferContentType(uri.toString());
        } else {
            // use string parameter passed into function call
            contentType = Util.inferContentType("." + overrideExtension);
        }

        switch (contentType) {
            // Chunks load through the metered factory and the manifest through an unmetered one,
            // so only media segments feed the bandwidth estimate.
            case C.TYPE_SS:
                // Smooth Streaming
                return buildMediaSource(new SsMediaSource.Factory(new DefaultSsChunkSource.Factory(_mediaDataSourceFactory), buildDataSourceFactory(context, false)), uri, _adaptiveMediaSourceListener);
            case C.TYPE_DASH:
                // DASH
                return buildMediaSource(new DashMediaSource.Factory(new DefaultDashChunkSource.Factory(_mediaDataSourceFactory), buildDataSourceFactory(context, false)), uri, _adaptiveMediaSourceListener);

            case C.TYPE_HLS:
                // HLS
                return buildMediaSource(new HlsMediaSource.Factory(_mediaDataSourceFactory), uri, _adaptiveMediaSourceListener);

            case C.TYPE_OTHER:
                // Any other format (mp4, aac, ts, etc)
                return buildMediaSource(new ProgressiveMediaSource.Factory(_mediaDataSourceFactory, new DefaultExtractorsFactory()), uri, _extractorMediaSourceEventListener);

            // This unchecked exception is not caught in startPlayback and reaches that method's
            // caller.
            default: {
                throw new IllegalStateException("Unsupported type: " + contentType);
            }
        }
    }

    /**
     * Builds the source with the DRM session manager, if any, and reports its load and DRM events
     * on _mainHandler.
     */
    private MediaSource buildMediaSource(MediaSource.Factory factory, Uri uri, MediaSourceEventListener listener) {
        // The lambda reads the field whenever the source asks for a manager, but it is only
        // installed when a manager already exists at build time.
        if (_drmSessionManager != null) factory.setDrmSessionManagerProvider(mediaItem -> _drmSessionManager);
        MediaSource mediaSource = factory.createMediaSource(MediaItem.fromUri(uri));
        mediaSource.addEventListener(_mainHandler, listener);
        // DRM session events from every source share one listener whether or not a manager was
        // attached.
        mediaSource.addDrmEventListener(_mainHandler, _drmSessionManagerListener);
        return mediaSource;
    }

    /**
     * containerUpdateForCurrentTrackSelections
     *
     * Logs when a video renderer has an active track selection.
     *
     * */
    private void containerUpdateForCurrentTrackSelections() {
        // Called from resetViewSurface, which can run before any player exists.
        if (_player == null) {
            return;
        }
        TrackSelectionArray selections = _player.getCurrentTrackSelections();
        // Renderer index i lines up with selection index i, and the loop stops at the first video
        // renderer that has a selection.
        for (int i = 0; i < selections.length; i++) {
            int type = _player.getRendererType(i);
            if (type == C.TRACK_TYPE_VIDEO && selections.get(i) != null) {
                Log.debug(TAG + "video enabled so update track selections where required...");
                return;
            }
        }
    }

    /**
     * Returns null unless a video format with a positive bitrate is playing from a DASH manifest.
     * It scans the video adaptation sets of the current period and keeps the last representation
     * whose format id equals the playing format's id. For example, a playing format with the id of
     * the second of three representations returns that second representation.
     */
    private Representation getCurrentRepresentation() {
        Representation rep = null;
        Format videoFormat = _player.getVideoFormat();
        if (videoFormat != null && videoFormat.bitrate > 0) {

          String formatId = videoFormat.id;
          // The player's current period index is used directly to index the manifest's periods.
          int periodId = _player.getCurrentPeriodIndex();
          // Only DASH streams have representations; other manifests give none.
          DashManifest dashManifest = _player.getCurrentManifest() instanceof DashManifest ? (DashManifest) _player.getCurrentManifest() : null;
          if (dashManifest != null) {
              Period period = dashManifest.getPeriod(periodId);
              if (period.adaptationSets != null && !period.adaptationSets.isEmpty()) {
                  for (AdaptationSet adaptationSet : period.adaptationSets) {
                      if (adaptationSet.type == C.TRACK_TYPE_VIDEO) {
                          if (adaptationSet.representations != null && !adaptationSet.representations.isEmpty()) {
                              for (Representation representation : adaptationSet.representations) {
                                  // keep the representation whose format id matches the playing video format
                                  if (representation.format != null) {
                                      if (representation.format.id.equals(formatId)) {
                                          rep = representation;
                                      }
                                  }
                              }
                          }
                      }
                  }
              }
          }
        }
        return rep;
    }

    /**
     * A null UUID gives a null manager with no error. An unsupported scheme reports a DRM error to
     * the base class and also returns null, so sources are then built without DRM.
     */
    private DrmSessionManager getDrmSessionManager(UUID uuid, String drmLicenceUrl, Map<String, String> headers) {
        if (uuid != null) {
            try {
                return buildDrmSessionManager(uuid, drmLicenceUrl, headers);
            } catch (UnsupportedDrmException e) {
                onPlaybackError(PlaybackContainer.State.DRM, e.getMessage());
                return null;
            }
        } else {
            return null;
        }
    }

    /** needNewPlayer
      *
      * Utility method for checking if the ExoMediaPlayer requires instantiation.
      *
     * */
    private boolean needNewPlayer() {
        return _player == null;
    }

    /**
     * Builds the player with adaptive track selection, the default load control and the shared
     * meter, then binds the current view surface. The order matters: the player must exist before
     * initViewAndSurface and resetViewSurface can attach a surface to it.
     */
    private void newPlayer() {

        AdaptiveTrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory();

        DefaultTrackSelector trackSelector = new DefaultTrackSelector(_context, videoTrackSelectionFactory);

        // Extension renderers are off by default, so only the platform decoders are used.
        _player = new ExoPlayer.Builder(_context).setTrackSelector(trackSelector).setLoadControl(new DefaultLoadControl()).setBandwidthMeter(BANDWIDTH_METER).build();

        // This instance receives state, error, discontinuity and track callbacks; the anonymous
        // listener added below only resizes the view.
        _player.addListener(this);

        // very important, need to initViewAndSurface and reset player for new player instance
        // while also setting the new view surface to the video player
        initViewAndSurface();
        // reset after reinitialisation of surface view as a fresh player is
        // created for a new stream
        resetViewSurface();

        _player.addListener(new Player.Listener() {

            @Override
            public void onVideoSizeChanged(VideoSize videoSize) {
                // Fits the video inside the current view bounds without distortion.
                Format videoFormat = _player.getVideoFormat();
                float videoFormatWidth = (float) videoFormat.width;
                float videoFormatHeight = (float) videoFormat.height;
                // Original ratio width / height
                float videoAspect = (videoFormatWidth / videoFormatHeight);

                int surfaceWidth = _surfaceView.getWidth();
                int surfaceHeight = _surfaceView.getHeight();

                float videoW = surfaceWidth;
                float videoH = surfaceHeight;


                ViewGroup.LayoutParams ll2 = _surfaceView.getLayoutParams();
                // For a 1920x1080 video in a 1080x1080 view, the aspect ratio is 1.78, which is
                // greater than 1.0, so the width stays 1080 and the height becomes 607
                // (letterbox). A 4:3 video in a wide view takes the else branch and is
                // pillarboxed.
                if (videoAspect > (videoW / videoH)) {
                    ll2.width = surfaceWidth;
                    ll2.height = (int) (videoW / videoAspect);
                } else {
                    ll2.width = (int) (videoAspect * videoH);
                    ll2.height = surfaceHeight;
                }

                _surfaceView.setLayoutParams(ll2);

                // The computed size is replaced with FrameLayout parameters centred in the parent,
                // so the bars are split evenly on both sides.
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ll2.width, ll2.height);
                lp.gravity = Gravity.CENTER;
                _surfaceView.setLayoutParams(lp);

                // The black parent background fills the letterbox or pillarbox bars.
                ViewParent vp = _surfaceView.getParent();
                if (vp instanceof FrameLayout) {
                    ((FrameLayout) vp).setBackgroundColor(Color.BLACK);
                }
            }

            @Override
            public void onRenderedFirstFrame() {

            }
        });
    }

    private void pauseMediaPlayer() {
        if (_player != null) {
            // Set before pause, so the flag marks this pause as caused by focus loss; play clears
            // it again.
            hasAudioFocusedChanged = true;
            pause(); // abandons audio focus and pauses
        }
    }

    /**
     * C.UUID_NIL is mapped to null, which getDrmSessionManager treats as no DRM. Storing the
     * result, including null, replaces any earlier manager.
     */
    private void setupDrm(UUID uuid, String drmLicenceUrl, Map<String, String> headers) {
        // do drm session manager here as this is needed for playback
        _drmSessionManager = getDrmSessionManager((C.UUID_NIL.equals(uuid)) ? null : uuid, drmLicenceUrl, headers);
    }

    /**
     * Requires a non-null _player; both callers create one first. When uriExtensions is given, it
     * must be at least as long as uris.
     */
    private void startPlayback(Uri[] uris, String[] uriExtensions) {
        if (uris == null || uris.length == 0) {
            return;
        }

        if ((uriExtensions == null) || (uriExtensions.length == 0)) {
            // ensure extensions array is not null
            uriExtensions = new String[uris.length];
            // Empty strings make buildMediaSource infer each type from its URI.
            Arrays.fill(uriExtensions, "");
        }

        MediaSource[] mediaSources = new MediaSource[uris.length];

        for (int i=0; i < uris.length; i++) {
            mediaSources[i] = buildMediaSource(_context, uris[i], uriExtensions[i]);
        }

        // concatenate media sources
        MediaSource mediaSource = (mediaSources.length == 1) ? mediaSources[0] : new ConcatenatingMediaSource(mediaSources);
        // The position is reset to the start, but the player state is not reset.
        _player.prepare(mediaSource, true, false);

        // Preparation is asynchronous, so this timeline may still be empty here; it is only
        // logged.
        Timeline timeline = _player.getCurrentTimeline();

        Log.debug(TAG + "player::timeline: " + timeline.toString());

        // Playback starts only if audio focus is granted in play.
        play();
    }

    @Override
    protected void cleanUp() {
        // cleanup exoplayer
        if (_player != null) {
            // The player is stopped and its surface detached before release, and nulling the field
            // afterwards makes needNewPlayer true again.
            _player.stop();
            _player.clearVideoSurface();
            _player.removeListener(this);
            _player.release();
            _player = null;
        }

        // The listeners, factory and handler created in the constructor are dropped here, and
        // nothing in this class recreates them.
        _adaptiveMediaSourceListener = null;
        _drmSessionManagerListener = null;
        _extractorMediaSourceEventListener = null;
        _mediaDataSourceFactory = null;
        _drmSessionManager = null;
        _mainHandler = null;

        super.cleanUp();
    }

    @Override
    public long getCurrentPosition() {
        // Returns -1 when no player exists, which a real position never equals.
        if (needNewPlayer()) return -1;
        return _player.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        if (needNewPlayer()) return -1;
        return _player.getDuration();
    }

    @Override
    public boolean getHasAudioFocusedChange() { return hasAudioFocusedChanged; }

    @Override
    public boolean isPlaying() {
        // Buffering counts as playing when playWhenReady is set, while a ready but paused player
        // does not.
        return ((_player != null)
                && (_player.getPlaybackState() != ExoPlayer.STATE_IDLE)
                && (_player.getPlaybackState() != ExoPlayer.STATE_ENDED)
                && (_player.getPlayWhenReady()));
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        // Any other focus change, such as a transient gain, is ignored.
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_LOSS:
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                pauseMediaPlayer();
                break;
            case AudioManager.AUDIOFOCUS_GAIN:
                // Resumes only when not already playing, so repeated gains do not request focus
                // again.
                if (!isPlaying()) {
                    play();
                }
                break;
        }
    }

    @Override
    public void onBandwidthSample(int elapsedMs, long bytes, long bitrateEstimate) {
        // Reports only when the playing video bitrate differs from the last one seen. The field
        // starts at 0, so a first sample at 2,000,000 bps is reported and stored, and later
        // samples at the same bitrate are skipped.
        if (_player != null) {
            // check video bitrate here ensure it is different from set bitrate...
            if ((_player.getVideoFormat() != null) && (currentVideoBitrate != _player.getVideoFormat().bitrate)) {
                // set the current bitrate
                currentVideoBitrate = _player.getVideoFormat().bitrate;

                onBandwidthUpdate(bitrateEstimate, getCurrentRepresentation());
            }
        }
    }

    @Override
    public void onIsLoadingChanged(boolean isLoading) {

    }

    @Override
    public void onMediaLoadError(Exception e) {
        // A null exception is reported as a setup error with a null message.
        String message = (e != null) ? e.getMessage() : null;
        onPlaybackError(PlaybackContainer.State.SETUP, message);
    }

    @Override
    public void onPlayerError(PlaybackException e) {
        // Falls back to the cause's message when the exception's own message is empty. If that
        // lookup throws, for example because there is no cause, the earlier value is kept.
        String message = "";
        try {
            message = e.getMessage();
            if (TextUtils.isEmpty(message)) {
                message = e.getCause().getMessage();
            }
        } catch (Exception exception) {
            // ignore
        }

        onPlaybackError(PlaybackContainer.State.PLAYING, message);
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // monitor playbackState for changes
        switch (playbackState) {
            // playWhenReady is passed on so the base class can tell a ready and playing player
            // from a ready but paused one; STATE_IDLE triggers no event.
            case ExoPlayer.STATE_READY:
                 onPlaybackReady(playWhenReady);
                break;

            case ExoPlayer.STATE_BUFFERING:
                onPlaybackLoading();
                break;

            case ExoPlayer.STATE_ENDED:
                onPlaybackComplete();
                break;
        }
    }

    @Override
    public void onPositionDiscontinuity(int reason) {
        // Every discontinuity reason is reported as a finished seek, including automatic moves
        // between concatenated sources.
        onSeekComplete();
    }
    @Override
    public void onTimelineChanged(Timeline timeline, int reason) {

    }

    @Override
    public void onTracksChanged(Tracks tracks) {

    }

    @Override
    public void pause() {
        if (needNewPlayer()) return;
        // Focus is given up before pausing, so the focus change listener stops receiving changes
        // until play asks for focus again.
        _audioManager.abandonAudioFocus(this);
        _player.setPlayWhenReady(false);
    }

    @Override
    public void play() {
        if (_player != null) {
            hasAudioFocusedChanged = false;
            // The flag is cleared even if focus is refused; in that case playWhenReady is left
            // unchanged and nothing starts.
            int result = _audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
            // request audio focus before playing
            if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                _player.setPlayWhenReady(true);
            }
        }
    }

    @Override
    public void prepareDRMContent(String drmLicenceUrl, Map<String, String> headers) {
        // imply widevine content when prepareDRMContent is called with a valid Url
        UUID drmUuid = C.WIDEVINE_UUID;
        // An empty URL skips DRM setup and leaves any earlier manager in place, but the player is
        // still created.
        if (!TextUtils.isEmpty(drmLicenceUrl)) {
            setupDrm(drmUuid, drmLicenceUrl, (headers == null) ? new HashMap<String, String>() : headers);
        }
        if (needNewPlayer()) {
            newPlayer();
        }
    }

    @Override
    protected void resetViewSurface() {
        if (_player != null) {
            // set whatever is provided
            if (_surfaceView instanceof TextureView) {
                // The old texture view is cleared before the current view is attached, so a view
                // left over from an earlier surface is detached.
                _player.setVideoTextureView(null);
                _player.setVideoTextureView((TextureView)_surfaceView);
            } else if (_surfaceView instanceof SurfaceView) {
                _player.setVideoTextureView(null);
                _player.setVideoSurfaceView((SurfaceView)_surfaceView);
            }
            // This only logs whether video has a track selection; nothing is changed.
            containerUpdateForCurrentTrackSelections();
        }
    }

    @Override
    public void seekTo(long position) {
        if (needNewPlayer()) return;
        _player.seekTo(position);
    }

    @Override
    public void startPlayback(Uri uri, boolean allowNewInstance) {
        // uri is mandatory to continue here
        if (uri == null) {
            return;
        }
        if (needNewPlayer()) {
            newPlayer();
        }
        // The empty extension makes the content type come from the URI itself.
        startPlayback(new Uri[] { uri }, new String[] { "" });
        // Asks for focus and play again after the play inside startPlayback.
        if (allowNewInstance) {
            play();
        }
    }
    @Override
    public void stopPlayback() {
        if (needNewPlayer()) return;
        // The player instance is kept, so a later startPlayback prepares it again without building
        // a new one.
        _player.stop();
    }
}
