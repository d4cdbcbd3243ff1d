/*
 * Hosts the web app in the superclass's WebView and bridges it to native playback, media session,
 * remote and gamepad input, spoken accessibility and device services. The page calls in through
 * this object, registered as "androidTVApp", and native events go back as JavaScript strings
 * passed to evaluateJavascript, each guarded by a check that webApp (often also
 * webApp.currentPlayer) exists. Playback runs from playbackInit through setupPlayback, which
 * replaces playerContainer and stores the item's ownerId in videoViewId; later control calls act
 * only when they pass that same id. When offline, onCreate stops after showing a notice, so a null
 * mediaSessionService means nothing else was set up.
 */
package com.jalvalor.alwayson.app;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioDeviceCallback;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.jalvalor.alwayson.ChannelController;
import com.jalvalor.alwayson.R;
import com.jalvalor.alwayson.WatchNextController;
import com.jalvalor.alwayson.app.aps.APSService;
import com.jalvalor.alwayson.app.localstorage.LastUser;
import com.jalvalor.alwayson.app.localstorage.PlaybackHistory;
import com.jalvalor.alwayson.app.mediaSession.MediaSessionListener;
import com.jalvalor.alwayson.app.mediaSession.MediaSessionService;
import com.jalvalor.alwayson.app.playback.PlaybackContainer;
import com.jalvalor.alwayson.app.playback.PlaybackEventRelay;
import com.jalvalor.alwayson.app.playback.PlaybackItem;
import com.jalvalor.alwayson.app.playback.PlaybackItemFactory;
import com.jalvalor.alwayson.app.playback.exo.ExoPlaybackContainer;
import com.jalvalor.alwayson.common.app.AppConfig;
import com.jalvalor.alwayson.common.app.CapabilityBroadcaster;
import com.jalvalor.alwayson.common.app.WebViewActivity;
import com.jalvalor.alwayson.common.support.Log;
import com.jalvalor.alwayson.common.support.StringUtils;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.source.dash.manifest.Representation;

import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeActivity extends WebViewActivity implements MediaSessionListener, PlaybackEventRelay.Listener, SuspendResumeListener {
    private MediaSessionService mediaSessionService;
    private PlaybackContainer playerContainer;
    /**
     * Becomes true only when the page first calls requestDeepLinkId. Until then, media session
     * actions are dropped and new deep links are stored but not pushed.
     */
    private boolean isWebAppInitialized;
    /**
     * Static, so the login state outlives this activity instance; only the onUserLoggedIn and
     * onUserLoggedOut hooks change it.
     */
    public static boolean authenticated = false;
    private PlaybackHistory playbackHistory;
    private LastUser lastUser;
    private Handler handler;
    private Runnable handleTriggerRunner;
    /**
     * The action a held trigger repeats; an empty string means no trigger is held, which
     * onGenericMotionEvent uses to decide whether a repeat chain is already running.
     */
    private String triggerAction = "";
    /**
     * Deep link payload with the scheme prefix removed, or null when the last intent carried none.
     */
    private String deepLinkId;
    protected FrameLayout frameLayout;
    /**
     * ownerId of the item currently loaded; validateVideoCall rejects control calls carrying any
     * other id.
     */
    protected String videoViewId;
    BroadcastReceiver alexaMessagesReceiver;
    BroadcastReceiver amazonAdsMessagesReceiver;
    BroadcastReceiver inputReceiver;
    private TextToSpeech textToSpeech;
    /**
     * Set only when an HDMI removal paused playing content and cleared when it is resumed, so
     * plugging HDMI back in never starts playback the user paused.
     */
    private boolean wasPlaying;
    /**
     * Non-null only on API 23 and up; onDestroy unregisters it only in that case.
     */
    private AudioDeviceCallback mAudioDeviceCallback;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Offline start shows the no-internet layout and returns before any service, receiver or
        // listener is created.
        boolean isConnected = isConnected();
        if (!isConnected) {
            setContentView(R.layout.no_internet);
            return;
        }

        Context appContext = getApplicationContext();
        lastUser = LastUser.getInstance(appContext);
        playbackHistory = PlaybackHistory.getInstance(appContext);
        // Channel publishing needs the TV provider APIs of API 26, so older Android TV devices
        // skip it.
        if (AppConfig.isAndroidTV() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ChannelController.updateChannel(this, AppConfig.getDefaultChannelId());
        }
        mediaSessionService = new MediaSessionService(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        suspendResumeListener = this;

        // Static hook through which playback events reach this activity; onDestroy clears it so no
        // event reaches a destroyed instance.
        PlaybackEventRelay.listener = this;
        // The page cannot be ready yet, so this only stores the launch intent's deep link for
        // requestDeepLinkId to return.
        handleDeepLink(getIntent());
        webView.requestFocus();
        Log.debug("build version "+Build.VERSION.SDK_INT);
        // API 23 and up get output device add and remove callbacks; older versions fall back to
        // the HDMI audio plug broadcast.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mAudioDeviceCallback = createAudioDeviceCallback();
            registerAudioPlugV23();
        }  else {
            registerAudioPlugV21();
        }
        if (AppConfig.isFireTV()) {
            registerFireTVReceivers();

            // Built only on Fire TV, the only case in which onGenericMotionEvent uses handler and
            // handleTriggerRunner.
            handler = new Handler(appContext.getMainLooper());
            handleTriggerRunner = new Runnable() {
                @Override
                public void run() {
                    evaluateJavascript("if (webApp) webApp.invokeAction('" + triggerAction + "');", null);
                    // Reposts itself every 300 ms until onGenericMotionEvent removes it; holding a
                    // trigger for one second sends its action at 0, 300, 600 and 900 ms.
                    handler.postDelayed(handleTriggerRunner, 300);
                }
            };
        }

        sendBroadcast(new Intent("android.intent.action.CRACKLE_BOOTUP"));

        // TalkBack support is wired only if a spoken-feedback service is on at creation; enabling
        // it later does not add the focus traps or speech.
        if (isTalkBackAccessibilityEnabled()) {
            RelativeLayout mainLayout = findViewById(R.id.main_view);
            // Keeps accessibility focus parked on the middle view, so the edge views set up below
            // only ever receive focus as the user moves away from the middle.
            mainLayout.setAccessibilityDelegate(new View.AccessibilityDelegate() {
                @Override
                public boolean onRequestSendAccessibilityEvent(ViewGroup host, View child, AccessibilityEvent event) {
                    // move focus back to the middle view when a child view gains accessibility focus
                    if (event.getEventType() == AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED) {
                        setMiddleViewFocus();
                    }
                    // on FireTV, also do so when a child view gains input focus
                    if(AppConfig.isFireTV() && event.getEventType() == AccessibilityEvent.TYPE_VIEW_FOCUSED) {
                        setMiddleViewFocus();
                    }
                    return super.onRequestSendAccessibilityEvent(host, child, event);
                }
            });

            // calls JS APIs to move focus up, down, left, right
            setViewFocusListener(findViewById(R.id.left), "moveLeft");
            setViewFocusListener(findViewById(R.id.right), "moveRight");
            setViewFocusListener(findViewById(R.id.bottom), "moveDown");
            setViewFocusListener(findViewById(R.id.top), "moveUp");

            // textToSpeech stays null when TalkBack was off at create; onDestroy and the speak methods check it.
            textToSpeech = new TextToSpeech(appContext, new TextToSpeech.OnInitListener() {
                @Override
                public void onInit(int status) {
                    // no op
                }
            });

            textToSpeech.setOnUtteranceProgressListener(new UtteranceProgressListener() {
                // Notify the web app once nothing is being spoken anymore
                @Override
                public void onStart(String utteranceId) { /* no op */ }

                @Override
                public void onDone(String utteranceId) {
                    HomeActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // onDone fires per utterance; checking isSpeaking keeps the page from
                            // hearing "end" while queued utterances, such as a pause from
                            // speakPause, are still playing.
                            if (!textToSpeech.isSpeaking()) {
                                HomeActivity.this.evaluateJavascript("if (webApp) webApp.onAndroidEndSpeak()", null);
                            }
                        }
                    });
                }

                @Override
                public void onError(String utteranceId) { /* no op */ }
            });
        }
    }


    @Override
    protected void onStop() {
        super.onStop();
        // Started offline: none of the setup below onCreate's connection check ran.
        if (mediaSessionService == null) {
            return;
        }
        // handle MediaSession Cases.
        mediaSessionService.setActive(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Same early exit as onStop: an offline start registered nothing, so there is nothing to
        // release.
        if (mediaSessionService == null) {
            return;
        }
        PlaybackEventRelay.listener = null;
        suspendResumeListener = null;
        removeViewFocusListener(findViewById(R.id.left));
        removeViewFocusListener(findViewById(R.id.right));
        removeViewFocusListener(findViewById(R.id.bottom));
        removeViewFocusListener(findViewById(R.id.top));

        if (textToSpeech != null) {
            textToSpeech.setOnUtteranceProgressListener(null);
        }
        // Unregisters what onCreate registered, so broadcasts, audio device changes and a held
        // trigger's repeat no longer reach the destroyed activity.
        if (alexaMessagesReceiver != null) {
            unregisterReceiver(alexaMessagesReceiver);
            // Both Fire TV receivers are registered together in registerFireTVReceivers, so a
            // non-null Alexa receiver implies the ads receiver exists too.
            unregisterReceiver(amazonAdsMessagesReceiver);
        }
        if (inputReceiver != null) {
            unregisterReceiver(inputReceiver);
        }
        if (mAudioDeviceCallback != null) {
            ((AudioManager) getSystemService(Context.AUDIO_SERVICE)).unregisterAudioDeviceCallback(mAudioDeviceCallback);
        }
        if (handler != null) {
            // Stops a trigger repeat that is still pending if the activity is destroyed while a
            // trigger is held.
            handler.removeCallbacks(handleTriggerRunner);
        }
        mediaSessionService.release();
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        if (AppConfig.isFireTV()) {
            // While a trigger is held, its action is repeated by a timer; releasing it stops the timer.
            String newTrigger = event.getAxisValue(MotionEvent.AXIS_BRAKE) > 0.1 ? "leftShoulder2" : event.getAxisValue(MotionEvent.AXIS_GAS) > 0.1 ? "rightShoulder2" : "";

            // A non-empty action means a chain already repeats; a new event then only changes
            // the action it sends.
            boolean repeating = !triggerAction.isEmpty();
            triggerAction = newTrigger;

            if (!newTrigger.isEmpty()) {
                if (!repeating) {
                    // The first press sends immediately; run() then schedules the 300 ms repeats
                    // itself.
                    handleTriggerRunner.run();
                }
            } else {
                // On release triggerAction is already empty, so the next press starts a fresh
                // chain instead of being treated as a repeat.
                handler.removeCallbacks(handleTriggerRunner);
            }
        }
        return super.onGenericMotionEvent(event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        handleDeepLink(intent);
    }

    @Override
    protected void findViews() {
        super.findViews();

        frameLayout = findViewById(R.id.main_frame);
    }

    @Override
    protected void setupWebView(WebView mWebView) {
        super.setupWebView(mWebView);
        mWebView.addJavascriptInterface(this, "androidTVApp");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            // Tracking the key is what lets the framework call onKeyLongPress; returning true also
            // keeps the menu press from reaching the superclass.
            event.startTracking();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            // A long press sends 'extra', and the key-up that follows carries
            // FLAG_CANCELED_LONG_PRESS, so onKeyUp sends no 'menu' for it.
            evaluateJavascript("if (webApp) webApp.invokeAction('extra')", null);
            return true;
        }

        return super.onKeyLongPress(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The menu key triggers the menu hook; with TalkBack on, media and select keys are forwarded too.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            // After a long press sent 'extra', the up event is flagged and sends no 'menu'.
            if ((event.getFlags() & KeyEvent.FLAG_CANCELED_LONG_PRESS) == 0) {
                evaluateJavascript("if (webApp) webApp.invokeAction('menu')", null);
            }
            return true;
        } else if (isTalkBackAccessibilityEnabled()){
            if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
                evaluateJavascript("if (webApp) webApp.invokeAction('select')", null);
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE) {
                evaluateJavascript("if (webApp) webApp.invokeAction('playPause')", null);
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_MEDIA_FAST_FORWARD) {
                evaluateJavascript("if (webApp) webApp.invokeAction('fastForward')", null);
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_MEDIA_REWIND) {
                evaluateJavascript("if (webApp) webApp.invokeAction('rewind')", null);
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY) {
                evaluateJavascript("if (webApp) webApp.invokeAction('play')", null);
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_MEDIA_PAUSE) {
                evaluateJavascript("if (webApp) webApp.invokeAction('pause')", null);
                return true;
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // These gamepad buttons are handled here, before onKeyDown and onKeyUp; only down events
        // are consumed, and their up events still pass to super.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BUTTON_L1 && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Left Shoulder
            evaluateJavascript("if (webApp) webApp.invokeAction('leftShoulder1')", null);
            return true;
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_BUTTON_R1 && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Right Shoulder
            evaluateJavascript("if (webApp) webApp.invokeAction('rightShoulder1')", null);
            return true;
        } else if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_BUTTON_Y) {
                // Y
                evaluateJavascript("if (webApp) webApp.invokeAction('buttonY')", null);
                return true;
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_BUTTON_X) {
                // X
                evaluateJavascript("if (webApp) webApp.invokeAction('buttonX')", null);
                return true;
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_BUTTON_X) {
                // X
                evaluateJavascript("if (webApp) webApp.invokeAction('buttonX')", null);
                return true;
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_BUTTON_A) {
                // A
                evaluateJavascript("if (webApp) webApp.invokeAction('select')", null);
                return true;
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_BUTTON_B) {
                // B
                evaluateJavascript("if (webApp) webApp.invokeAction('back')", null);
                return true;
            }
        }

        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onBackPressed() {
        // Back always goes to the page's history and super is not called, so the back key never
        // finishes the activity on its own; exitApp is the page's way out.
        evaluateJavascript("history.back()", null);
    }

    @Override
    protected String getWebViewUrl() {
        return AppConfig.getWebAppUrl();
    }

    @Override
    public void onPlaybackComplete() {
        completePlayback(true);
    }

    @Override
    public void onPlaybackError(PlaybackContainer.State exoPlayerState, final String errorDetails) {
        final String errorMessage = "ExoPlayer error. State: " + exoPlayerState + ", Message: " + errorDetails;

        // Errors while the player is still in SETUP are dropped: the container is left in place
        // and the page is not told.
        if (exoPlayerState == PlaybackContainer.State.SETUP) {
            return;
        }

        completePlayback(false);
        // JSONObject.quote escapes the message into a valid JavaScript string literal, so quotes
        // in the error details cannot break the script.
        evaluateJavascript("if (webApp && webApp.currentPlayer) webApp.currentPlayer.onError(" + JSONObject.quote(errorMessage) + ")", null);
    }

    @Override
    public void onPlaybackLoading() {
        evaluateJavascript("if (webApp && webApp.currentPlayer) {webApp.currentPlayer.onVideoStateUpdate('buffering');}", null);
    }

    @Override
    public void onPlaybackReady(long bufferedDuration, boolean isBuffering) {
        // The page receives the container's duration; the bufferedDuration argument is not passed
        // on.
        evaluateJavascript("if (webApp && webApp.currentPlayer) {webApp.currentPlayer.onPlaybackReady(" + playerContainer.getDuration() + "," + isBuffering + ");}", null);
    }

    @Override
    public void onSeekComplete() {
        this.evaluateJavascript("if (webApp && webApp.currentPlayer) {webApp.currentPlayer.onSeekComplete();}", null);
        // A seek always ends in playing state: a paused player is restarted once the seek
        // completes.
        if (!playerContainer.isPlaying()) {
            playerContainer.play();
        }
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();

        if (isTalkBackAccessibilityEnabled()) {
            // Re-parks focus on the middle view after the activity resumes, so TalkBack starts
            // from the same place the focus traps expect.
            this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setMiddleViewFocus();
                }
            });
        }
    }

    @Override
    public void onBandwidthUpdate(final long totalBandwidth, final Representation representation) {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                JSONObject bandwidthUpdate = new JSONObject();
                try {
                    bandwidthUpdate.put("networkBandwidth", totalBandwidth);

                    // With no representation, putting null removes the key in Android's
                    // JSONObject, so the page gets e.g. {"networkBandwidth":1200000} without
                    // videoMetadata.
                    if (representation != null && representation.format != null) {
                        Format format = representation.format;
                        JSONObject videoMetadata = new JSONObject()
                                .put("bitrate", format.bitrate)
                                .put("width", format.width)
                                .put("height", format.height)
                                .put("streamUrl", representation.baseUrls.get(0).url);

                        bandwidthUpdate.put("videoMetadata", videoMetadata);
                    } else {
                        bandwidthUpdate.put("videoMetadata", null);
                    }
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
                // The JSON is wrapped in single quotes and passed as a string for the page to
                // parse.
                evaluateJavascript("if (webApp && webApp.currentPlayer) webApp.currentPlayer.onBandwidthUpdate('" +
                        bandwidthUpdate.toString() + "')", null);
            }
        });
    }

    @Override
    public void dispatchSessionAction(final String action, final Object data) {
        // Media session commands are dropped until the page has announced itself through
        // requestDeepLinkId.
        if (!isWebAppInitialized) {
            return;
        }

        final JSONObject eventData = new JSONObject();
        try {
            eventData.put("action", action);

            if (data != null) {
                eventData.put("data", data);
            }

            // eventData is inlined as an object literal, e.g. an action without data becomes
            // onAndroidMediaMessage({"action":"<action>"}).
            evaluateJavascript("if (webApp && webApp.currentPlayer) webApp.onAndroidMediaMessage(" + eventData.toString() + ")", null);
        } catch (JSONException e) {
            Log.error("Error generating media session command: " + e.toString());
        }
    }
    /*
     * Javascript Interface
     */

    @JavascriptInterface
    public boolean isAndroidTextMagnificationEnabled() {
        // Methods marked @JavascriptInterface are called on a WebView background thread, which is
        // why those that touch views, the player or the media session post to the UI thread.
        return isTextMagnificationAccessibilityEnabled();
    }

    @JavascriptInterface
    public boolean isAndroidTalkBackEnabled() {
        return isTalkBackAccessibilityEnabled();
    }

    @JavascriptInterface
    public void onUserLoggedIn(String userId) {
        authenticated = true;
        // The stored user id is what recordMediaPlaybackCompleted files history under; logout
        // stores null.
        lastUser.setUserId(userId);

        if (AppConfig.isFireTV()) {
            // Capabilities are re-broadcast whenever the login state changes on Fire TV.
            CapabilityBroadcaster.broadcastCapabilities(getApplicationContext());
        }
    }

    @JavascriptInterface
    public void onUserLoggedOut() {
        authenticated = false;
        lastUser.setUserId(null);

        if (AppConfig.isFireTV()) {
            CapabilityBroadcaster.broadcastCapabilities(getApplicationContext());
        }
    }

    @JavascriptInterface
    public void launchStoreApp() {
        String appPackageName = AppConfig.getApplicationId();

        if(AppConfig.isAndroidTV() && AppConfig.isQaMode() && !StringUtils.isEmpty(appPackageName)) {
            // Drop the last package segment in QA mode.
            int lastDotIndex = appPackageName.lastIndexOf('.');
            // Example: "a.b.c.qa" becomes "a.b.c"; an id with no dot, or only a leading dot, is
            // left unchanged.
            if (lastDotIndex > 0) {
                appPackageName = appPackageName.substring(0, lastDotIndex);
            }
        }

        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException anfe) {
            // When no app handles the market scheme, the same listing opens through the web store
            // URL instead.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }

    @JavascriptInterface
    public void exitApp() {
        // Called from the JavaScript thread, so the view cleanup and activity calls are posted to
        // the main looper.
        new Handler(this.getApplicationContext().getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Stops and disposes any player before leaving, so no playback continues after
                // exit.
                cleanupVideoView();
                suspendResumeListener = null;

                Intent homeIntent = new Intent(Intent.ACTION_MAIN);
                homeIntent.addCategory(Intent.CATEGORY_HOME);
                homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                // setFlags replaces the flags added above, so the home intent carries only
                // FLAG_ACTIVITY_NEW_TASK.
                homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(homeIntent);
                // Finishes this activity and also removes its task from the recents list.
                finishAndRemoveTask();
            }
        });
    }

    @JavascriptInterface
    public void getDeviceUser() {
        HomeActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    @JavascriptInterface
    public void playbackInit(final String jsonPlaybackData) {
        HomeActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject playbackData = new JSONObject(jsonPlaybackData);
                    // Invalid JSON is only logged; the page gets no state update for that request.
                    setupPlayback(playbackData);
                } catch (JSONException e) {
                    Log.error("Playback data parse error: " + e.toString());
                }
            }
        });
    }

    @JavascriptInterface
    public void playbackEnd(final String ownerId) {
        HomeActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Ignores calls when no player exists or the id belongs to an earlier item, so a
                // stale player object in the page cannot end a newer playback.
                if (!validateVideoCall(ownerId)) {
                    return;
                }
                cleanupVideoView();
            }
        });
    }

    @JavascriptInterface
    public void playbackDispose(final String ownerId) {
        HomeActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!validateVideoCall(ownerId)) {
                    return;
                }
                cleanupVideoView();
            }
        });
    }

    @JavascriptInterface
    public void playbackStop(final String ownerId) {
        HomeActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!validateVideoCall(ownerId)) {
                    return;
                }
                // Unlike playbackEnd and playbackDispose, this keeps the container, so later calls
                // with the same id still reach it.
                playerContainer.stopPlayback();
            }
        });
    }

    @JavascriptInterface
    public void playbackPause(final String ownerId) {
        HomeActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!validateVideoCall(ownerId)) {
                    return;
                }

                playerContainer.pause();
            }
        });
    }

    @JavascriptInterface
    public void playbackPlay(final String ownerId) {
        HomeActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!validateVideoCall(ownerId)) {
                    return;
                }

                playerContainer.play();
            }
        });
    }

    @JavascriptInterface
    public void playbackSeekTo(final String ownerId, final String seekToTime) {
        HomeActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Seconds become milliseconds, e.g. "12" gives 12000. A value such as "12.5"
                    // throws NumberFormatException, and because parsing comes before the owner
                    // check, the page gets onError() even when the owner is stale.
                    int currentTimeMilliSeconds = Integer.parseInt(seekToTime) * 1000;

                    if (!validateVideoCall(ownerId)) {
                        return;
                    }

                    playerContainer.seekTo(currentTimeMilliSeconds);
                } catch (NumberFormatException e) {
                    HomeActivity.this.evaluateJavascript("if (webApp && webApp.currentPlayer) webApp.currentPlayer.onError()",
                            null);
                }
            }
        });
    }

    @JavascriptInterface
    public int playbackCurrentTime(final String ownerId) {
        // Answers synchronously on the JavaScript thread instead of posting, so the page gets the
        // value as the return; a rejected call reads as 0.
        if (!validateVideoCall(ownerId)) {
            return 0;
        }

        // The long position is narrowed to int for the bridge.
        return (int)playerContainer.getCurrentPosition();
    }

    @JavascriptInterface
    public void recordMediaPlaybackCompleted(int notificationId, String mediaId) {
        // History is recorded before the notification is touched, so a failed cancel does not lose
        // the record.
        // Recommendations are posted with the media id as notification id; the history is per user.
        playbackHistory.recordMediaPlaybackCompleted(notificationId, lastUser.getUserId());
        try {
            NotificationManager notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancel("recommendations", notificationId);
        }
        catch(NullPointerException e) {}
    }

    @JavascriptInterface
    public void requestAmazonAPSAds(String adType, String slotId, String size, String adUri, String pid) {
        // adUri must be a decimal long, or NumberFormatException leaves this call; pid is true
        // only for "true" in any letter case.
        APSService.instance.requestAds(getApplicationContext(), adType, slotId, size,  Long.parseLong(adUri) , Boolean.parseBoolean(pid));
    }

    @JavascriptInterface
    public String getAndroidInstallerVersion() {
        return AppConfig.getVersionName();
    }

    @JavascriptInterface
    public String getAndroidDetails() {
        // Returns four comma-separated fields: manufacturer, model, release string, and the name
        // of the Build.VERSION_CODES field at index SDK_INT.
        return Build.MANUFACTURER + "," +
                Build.MODEL + "," +
                Build.VERSION.RELEASE + "," +
                Build.VERSION_CODES.class.getFields()[Build.VERSION.SDK_INT].getName();
    }

    @JavascriptInterface
    public void getAdvertisingId() {
        // Neither path returns a value here; both answer later through
        // webApp.onAdvertisingIdReady, with no arguments when the ID is unavailable.
        if (AppConfig.isFireTV()) {
            getFireTVAdvertisingId();
        } else {
            getAndroidAdvertisingId();
        }
    }

    @JavascriptInterface
    public String requestDeepLinkId() {
        // Side effect: from now on, deep links are pushed with onDeepLink and media session
        // actions are forwarded. The return is null when the launch had no deep link.
        isWebAppInitialized = true;

        return deepLinkId;
    }

    @JavascriptInterface
    public void updateVideoMetadata(final String videoData) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A null payload is skipped; a payload the media session cannot parse is logged
                // and leaves the metadata unchanged.
                if (videoData != null) {
                    Log.debug("updateVideoMetadata:" + videoData);
                    try {
                        mediaSessionService.updateVideoMetadata(videoData);
                    } catch (JSONException e) {
                        Log.error(e.toString());
                    }
                }
            }
        });
    }

    @JavascriptInterface
    public void setSessionPlayerState(final String playerState, final int position, final int isPlayingAd) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mediaSessionService.updatePlaybackState(playerState, position, isPlayingAd);
            }
        });
    }

    @JavascriptInterface
    public void addWatchNext(String programInfo) {
        // Watch Next needs API 26; on older versions both add and remove do nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                WatchNextController.addProgram(this, programInfo);
            } catch (JSONException e) {
                Log.error(e.getMessage());
            }
        }
    }

    @JavascriptInterface
    public void removeWatchNext(String programInfo) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            WatchNextController.removeProgram(this, programInfo);
        }
    }

    @JavascriptInterface
    public void speakAndroidLine(String text) {
        // Speaks only if the engine was created at startup and spoken feedback is still on.
        if (textToSpeech != null && isTalkBackAccessibilityEnabled()) {
            Bundle params = new Bundle();
            params.putString(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "");
            // Stopping and then flushing makes each new line replace anything still queued, pauses
            // included, so the page always hears its latest text.
            textToSpeech.stop();
            textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, params, UUID.randomUUID().toString());
        }
    }

    @JavascriptInterface
    public void speakPause() {
        if (textToSpeech != null && isTalkBackAccessibilityEnabled()) {
            // Appends 400 ms of silence behind the current speech; a following speakAndroidLine
            // flushes it.
            textToSpeech.playSilentUtterance(400, TextToSpeech.QUEUE_ADD, UUID.randomUUID().toString());
        }
    }

    /*
     * Helpers
     */

    private boolean validateVideoCall(String ownerId) {
        // Needs a non-null ownerId, since equals is called on it; false whenever no player exists.
        return playerContainer != null && ownerId.equals(videoViewId);
    }

    private void createVideoView() {
        ViewGroup parent = findViewById(R.id.main_frame);

        // The container attaches itself under main_frame, so any previous container must be
        // disposed first, as setupPlayback does.
        playerContainer = new ExoPlaybackContainer(this, parent);

        // Make sure the custom webView views still have the focus, once the videoView
        // has been created.
        webView.getSettings().setNeedInitialFocus(false);
        // The video view can take focus when it is added; refocusing the WebView keeps remote
        // input going to the page.
        webView.requestFocus();
    }

    private void cleanupVideoView() {
        // Safe to call repeatedly; with no player it does nothing.
        if (playerContainer == null) {
            return;
        }

        if (playerContainer.isPlaying()) {
            playerContainer.stopPlayback();
        }

        playerContainer.dispose();
        // Nulling the field is what makes validateVideoCall reject later calls and makes the HDMI
        // and suspend handlers skip playback.
        playerContainer = null;
    }

    private void completePlayback(boolean finished) {
        final String videoState = finished ? "finished" : "cancelled";

        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The page hears the final state before the player is torn down; errors report
                // 'cancelled' and normal ends report 'finished'.
                HomeActivity.this.evaluateJavascript("if (webApp && webApp.currentPlayer) webApp.currentPlayer.onVideoStateUpdate('" + videoState + "');", null);
                cleanupVideoView();
            }
        });
    }

    private void setupPlayback(JSONObject playbackData) {
        PlaybackItem playbackItem;

        try {
            playbackItem = PlaybackItemFactory.createPlaybackItem(playbackData);
        } catch (Exception ex) {
            // If the factory rejects the data, the current playback is left untouched.
            Log.error(ex.getMessage());
            return;
        }

        // The old container is disposed before the new one is created, and videoViewId changes
        // afterwards, so calls tagged with the old owner are then rejected.
        cleanupVideoView();
        createVideoView();
        videoViewId = playbackItem.ownerId;

        Uri videoPlaybackUrl = Uri.parse(playbackItem.url);

        // DRM is configured before startPlayback, and only when a license URL is present.
        if (!TextUtils.isEmpty(playbackItem.drmLicenseUrl)) {
            playerContainer.prepareDRMContent(playbackItem.drmLicenseUrl, playbackItem.drmKeyRequestProperties);
        }

        playerContainer.startPlayback(videoPlaybackUrl);

        // 'playing' is reported right after starting, before the player signals readiness through
        // onPlaybackReady.
        String expressionBase = "if (webApp && webApp.currentPlayer) webApp.currentPlayer.onVideoStateUpdate('playing');";
        this.evaluateJavascript(expressionBase, null);
    }

    private void handleDeepLink(Intent intent) {
        if (AppConfig.isFireTV()) {
            // On Fire TV the "UUID" extra takes priority; the intent's data string is used only
            // when that extra is absent.
            String deepLink = intent.getStringExtra("UUID");
            if (deepLink == null) {
                deepLink = intent.getDataString();
            }
            deepLinkId = parseDeepLinkString(deepLink);

            // Capabilities are re-broadcast on every Fire TV intent, with or without a deep link.
            CapabilityBroadcaster.broadcastCapabilities(getApplicationContext());
        } else {
            deepLinkId = parseDeepLinkString(intent.getDataString());
        }

        if (AppConfig.logDL) {
            Log.debug("AndroidTVApp: Deep link: "+deepLinkId+", isWebAppInitialized: "+isWebAppInitialized+"\n"
                    +" deep link: " +intent);
        }

        // Before the page is ready, it pulls the stored id through requestDeepLinkId; afterwards,
        // new links are announced with onDeepLink and the page reads the id the same way.
        if (!StringUtils.isEmpty(deepLinkId) && isWebAppInitialized) {
            evaluateJavascript("if (webApp) webApp.onDeepLink();", null);
        }
    }

    private String parseDeepLinkString(String data) {
        String returnData = null;

        // Data without the scheme prefix yields null. replace removes every occurrence, so
        // "<prefix>show/123" becomes "show/123".
        if (!StringUtils.isEmpty(data) && data.contains("crackle://")) {
            returnData = data.replace("crackle://", "");
        }

        return returnData;
    }

    private void getAndroidAdvertisingId() {
        // The lookup blocks, so it runs on a worker; its runnables answer on the UI thread.
        new Thread(new AdvertisingIdLookupTask(this)).start();
    }

    private void getFireTVAdvertisingId() {
        try {
            final ContentResolver contentResolver = getContentResolver();
            // getInt throws when the setting is missing, which takes the catch path and reports no
            // ID; any non-zero value means tracking is limited.
            final boolean limitAdTracking = Settings.Secure.getInt(contentResolver, "limit_ad_tracking") != 0;
            final String advertisingId = Settings.Secure.getString(contentResolver, "advertising_id");

            this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    HomeActivity.this.evaluateJavascript("if (webApp && webApp.onAdvertisingIdReady) webApp.onAdvertisingIdReady(\"" + advertisingId + "\"," + limitAdTracking + ")", null);
                }
            });
         } catch (Exception ex) {
            this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    HomeActivity.this.evaluateJavascript("if (webApp && webApp.onAdvertisingIdReady) webApp.onAdvertisingIdReady()", null);
                }
            });
        }
    }

    /**
     * Counts any enabled service with visual feedback, not a specific magnifier; the result is
     * false when accessibility is off.
     */
    private boolean isTextMagnificationAccessibilityEnabled() {
        AccessibilityManager am = (AccessibilityManager) getSystemService(Context.ACCESSIBILITY_SERVICE);
        boolean returnVal = false;

        if (am.isEnabled()) {
            List<AccessibilityServiceInfo> list = am.getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_VISUAL);

            if (!list.isEmpty()) {
                returnVal = true;
            }
        }

        return returnVal;
    }

    /**
     * Any enabled spoken-feedback service counts, not only TalkBack. Checked live on each call, so
     * the JS hooks and key handling follow the current setting.
     */
    private boolean isTalkBackAccessibilityEnabled() {
        AccessibilityManager am = (AccessibilityManager) getSystemService(Context.ACCESSIBILITY_SERVICE);
        boolean returnVal = false;

        if (am.isEnabled()) {
            List<AccessibilityServiceInfo> list = am.getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_SPOKEN);

            if (!list.isEmpty()) {
                returnVal = true;
            }
        }

        return returnVal;
    }

    private void registerFireTVReceivers() {
        registerAlexaFireTVReceiver();

        registerAmazonAdsFireTVReceiver();
    }

    private void registerAlexaFireTVReceiver() {
        IntentFilter filters = new IntentFilter();
        filters.addAction("com.jalvalor.alwayson.alexa.message");

         this.alexaMessagesReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent != null) {
                    final Bundle bundle = intent.getExtras();
                    if (bundle != null) {
                        JSONObject jsonBundle = new JSONObject();

                        Set<String> keys = bundle.keySet();
                        for (String key : keys) {
                            try {
                                // Each extra is converted with JSONObject.wrap; a value it cannot
                                // convert becomes null, and putting null drops the key.
                                jsonBundle.put(key, JSONObject.wrap(bundle.get(key)));
                            } catch (JSONException e) {
                                throw new RuntimeException(e);
                            }
                        }

                        // The object is sent as a quoted JSON string, so the page receives text to
                        // parse, not an object.
                        evaluateJavascript("if (webApp) webApp.onAlexaMessage(" + JSONObject.quote(jsonBundle.toString()) + ")", null);
                    }
                }
            }
        };

        registerAppReceiver(alexaMessagesReceiver, filters);
    }

    private void registerAppReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        // From API 33 dynamic receivers must declare exporting; RECEIVER_NOT_EXPORTED limits
        // delivery to this app's own broadcasts and system broadcasts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }
    }

    private void registerAmazonAdsFireTVReceiver() {
        IntentFilter filters = new IntentFilter();
        filters.addAction("com.jalvalor.alwayson.amazon.ads.message");

        this.amazonAdsMessagesReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A message is always sent, even for a null intent or one with no extras, in which
                // case the page receives "{}".
                JSONObject jsonBundle = new JSONObject();

                if (intent != null) {
                    final Bundle bundle = intent.getExtras();
                    if (bundle != null) {
                        // this will only pull the expected key/value pairs from the bundle.
                        // anything else will be ignored.
                        Set<String> keys = bundle.keySet();
                        for (String key : keys) {
                            try {
                                if (key.equals("amazonAdsResponseError")) {
                                    jsonBundle.put(key, bundle.getString(key));
                                } else if (key.equals("amazonAdsResponse")) {
                                    // The response extra must hold a JSON array string; if parsing
                                    // fails, that key is silently left out.
                                    JSONArray jsonArray = new JSONArray(bundle.getString(key));
                                    jsonBundle.put(key, jsonArray);
                                }
                            } catch (JSONException e) {
                            }
                        }
                    }
                }

                evaluateJavascript("if (webApp) webApp.onAmazonAdsMessage(" + JSONObject.quote(jsonBundle.toString()) + ")", null);
            }
        };

        registerAppReceiver(amazonAdsMessagesReceiver, filters);
    }

    @SuppressLint("NewApi")
    private void registerAudioPlugV23() {
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Runs the added handler on the current outputs before registering; with a null handler,
        // later callbacks run on the main looper.
        mAudioDeviceCallback.onAudioDevicesAdded(audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS));
        audioManager.registerAudioDeviceCallback(mAudioDeviceCallback, null);
    }

    @TargetApi(Build.VERSION_CODES.M)
    private AudioDeviceCallback createAudioDeviceCallback() {
        AudioDeviceCallback mCallbackListener = new AudioDeviceCallback() {


            SparseArray mEncodedDevices = new SparseArray();

            @Override
            public void onAudioDevicesAdded(AudioDeviceInfo[] addedDevices) {
                // Resume playback paused by an HDMI removal once an HDMI output is back
                for (AudioDeviceInfo device : addedDevices) {
                    // Only HDMI outputs matter; other device types are ignored.
                    if (device.getType() == AudioDeviceInfo.TYPE_HDMI) {
                        if (playerContainer != null && HomeActivity.this.wasPlaying) {
                            HomeActivity.this.wasPlaying = false;
                            playerContainer.play();
                        }
                    }
                }
            }

            @SuppressLint("InlinedApi")
            @Override
            public void onAudioDevicesRemoved(AudioDeviceInfo[] removedDevices) {
                // Pause playback when an HDMI output is removed
                for (AudioDeviceInfo device : removedDevices) {
                    if (device.getType() == AudioDeviceInfo.TYPE_HDMI) {
                        // Only content that is actually playing is paused and flagged, so a later
                        // HDMI return resumes exactly what the removal interrupted.
                        if (playerContainer != null && playerContainer.isPlaying()) {
                            HomeActivity.this.wasPlaying = true;
                            playerContainer.pause();
                        }
                    }
                }
            }
        };

        return mCallbackListener;
    }

    private void registerAudioPlugV21() {
        IntentFilter filters = new IntentFilter(AudioManager.ACTION_HDMI_AUDIO_PLUG);

         this.inputReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent != null && intent.getAction().equalsIgnoreCase(AudioManager.ACTION_HDMI_AUDIO_PLUG)) {
                    // State 1 means plugged; a missing extra defaults to 0 and is handled as an
                    // unplug.
                    boolean isHeadsetPlugged = (intent.getIntExtra(AudioManager.EXTRA_AUDIO_PLUG_STATE, 0) == 1);

                    if (!isHeadsetPlugged && playerContainer != null) {
                        if (playerContainer.isPlaying()) {
                            HomeActivity.this.wasPlaying = true;
                            playerContainer.pause();
                        }
                    } else {
                        // Reached on plug-in, and also on unplug with no player; the null check
                        // makes the latter a no-op.
                        if (playerContainer != null && HomeActivity.this.wasPlaying) {
                            HomeActivity.this.wasPlaying = false;
                            playerContainer.play();
                        }
                    }
                }
            }
        };

        registerReceiver(this.inputReceiver, filters);
    }

    // moves focus to the middle view of the activity
    private void setMiddleViewFocus() {
        View middleView = findViewById(R.id.middle);
        // this will cause the middle view to have focus
        middleView.requestFocus();
        // sends an accessibility-focus-cleared event from the middle view
        middleView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUS_CLEARED);
    }

    private void removeViewFocusListener(View view) {
        view.setOnFocusChangeListener(null);
    }

    private void setViewFocusListener(View view, final String direction) {
        // These edge views act as focus traps for TalkBack: the moment one gains focus, the
        // matching direction is sent to the page, and the delegate in onCreate puts focus back on
        // the middle view.
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus == true) {
                    evaluateJavascript("if (webApp) webApp.invokeAction('" + direction + "')", null);
                }
            }
        });
    }

    @Override
    public void suspended() {
        if (playerContainer != null) {
            // Playback is paused first, then the page is told it was suspended.
            playerContainer.pause();
        }

        this.evaluateJavascript("if (webApp) {webApp.externalSuspend();}", null);
    }

    @Override
    public void resumed() {
        // Playback restarts only while the media session is inactive, as onStop leaves it; the
        // session is then reactivated below.
        if (playerContainer != null && !mediaSessionService.isActive()) {
            playerContainer.play();
        }

        this.evaluateJavascript("if (webApp) {webApp.externalResume();}", null);

        if (!mediaSessionService.isActive()) {
            mediaSessionService.setActive(true);
        }
    }
    public boolean isConnected(){

        ConnectivityManager connectivityManager = (ConnectivityManager)getSystemService(this.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // A null NetworkInfo means no active network, which counts as offline.
        return (networkInfo != null && networkInfo.isConnected());

    }

}
