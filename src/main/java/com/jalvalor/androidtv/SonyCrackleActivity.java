/*
 * Runs the app's native engine as an Android TV activity and ties a video player, a MediaSession
 * and analytics to the activity lifecycle. onCreate builds the player and the session before it
 * starts the native side. onPause records whether the player was playing, asks to stay visible
 * behind other activities, pushes the playback state to the session, and starts a details fetch
 * whose result, together with a downloaded image, becomes session metadata. onResume lifts the
 * player's suspension and pauses it again unless it was playing at pause time or the native side
 * reports a system pause. The static flag bPlayerPlayingOnActivityPause carries that playing state
 * from onPause to the next onResume.
 */
package com.jalvalor.androidtv;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.media.session.PlaybackState;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.adobe.mobile.Config;
import com.comscore.analytics.comScore;
import com.jalvalor.androidtv.data.DataRequest;
import com.jalvalor.androidtv.data.MediaDetailsRequest;
import com.jalvalor.androidtv.model.MediaDetails;
import com.jalvalor.androidtv.videoplayer.CYIAdobePrimetimePlayer;
import com.ixnevel.uswish.CYIActivity;
import com.ixnevel.uswish.CYISurfaceView;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Iterator;
import java.util.List;

public class SonyCrackleActivity extends CYIActivity implements TextToSpeech.OnInitListener {
	
	private static final String TAG = "SonyCrackleActivity";
	
	ImageView mBootActivityIndicatorView;

    private RelativeLayout mBootProgressIndicatorLayout;

    private Animation mBootRotationAnimation;

    /**
     * Created while the activity is being constructed, so checks posted through it run on that
     * thread's looper.
     */
    private Handler mCheckBootProgressHandler = new Handler();

    /**
     * Re-posts itself through mCheckBootProgressHandler until mBootProcessComplete is set, then
     * fades out the boot indicator.
     */
    private CheckBootProgressTask mCheckBootProgressTask = new CheckBootProgressTask();
    
    /**
     * Milliseconds between boot checks, because postDelayed takes milliseconds.
     */
    private final int BOOT_CHECK_DELAY = 15;

    private boolean mBootProcessComplete = false;

    private boolean mActivityWasCreated = false;
    
    private boolean mBootScreenOrientationChanged = false;
    
    private int mCurrentOrientation = ActivityInfo.SCREEN_ORIENTATION_USER;
	
    /**
     * Static, so it outlives a single activity instance within the process; onCreate resets it,
     * onPause writes it and onResume reads it.
     */
    private static boolean bPlayerPlayingOnActivityPause = false;
    
    /**
     * Layer id handed to the player's create call together with the main layout.
     */
    private static final int PLAYER_SCREEN_LAYER_ID = 1;
    
    CYIAdobePrimetimePlayer	mPlayer;
    
    private MediaSession mSession;
    
	/**
	 * Required by TextToSpeech.OnInitListener; the init status is ignored.
	 */
	@Override
	public void onInit(int nStatus) {
		
	}

    @Override
    public void onNewIntent(android.content.Intent intent) {

        Log.d(TAG, "onNewIntent : " + intent.toString() + " : " + intent.getAction());
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
         super.onActivityResult(requestCode, resultCode, data);
         
    }
	
    @Override
    public void onTrimMemory(int level) {
        Log.d(TAG, "Begin CrackleActivity onTrimMemory");
        super.onTrimMemory(level);
        Log.d(TAG, "End CrackleActivity onTrimMemory");
    }
    
    /**
     * Called last in onCreate, so the player and the media session already exist when it runs.
     */
    private native void nativeOnCreate();
    
    /**
     * Order matters: Config needs the application context before lifecycle collection starts, and
     * the player and session must exist before nativeOnCreate and before onPause, onResume and
     * onDestroy dereference them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {    	
        Log.d(TAG, "Begin CrackleActivity onCreate");
        super.onCreate(savedInstanceState);
        
        Config.setContext(getApplicationContext());
        setSurfaceOnTop(true);

        bPlayerPlayingOnActivityPause = false;
        
		mPlayer = new CYIAdobePrimetimePlayer();
		mPlayer.create(this, PLAYER_SCREEN_LAYER_ID, getMainLayout());
         
		// Builds a session only while mSession is null, so a repeated call keeps the first one.
		createMediaSession();
		
		Log.d(TAG, "Before nativeOnCreate()");
        nativeOnCreate();
	    
	    Log.d(TAG, "End CrackleActivity onCreate");
    }
    
	private native void nativeOnPause();

    @Override
    protected void onPause() {
        Log.d(TAG, "Begin CrackleActivity onPause");

        // The native side is paused before super.onPause, and the playing state is sampled only
        // after this.
        nativeOnPause();
        super.onPause();
        
        // The session is marked active while the activity is in the background; onResume marks it
        // inactive again.
        mSession.setActive(true);
        
        // Request Media Details from Web Service
        requestMediaDetails();

        // Determine if the player was "playing" by checking the 'paused' state
        bPlayerPlayingOnActivityPause = (mPlayer != null) && !mPlayer.isPaused();
        
        // Request video still be visible, if the player is "playing."
        requestVisibleBehind(bPlayerPlayingOnActivityPause);
        
        // Reports PLAYING or PAUSED together with the player's current position, so remote
        // controls show the state as it was at pause time.
        updatePlaybackState(bPlayerPlayingOnActivityPause);
      
		comScore.onExitForeground();
		
        ViewGroup layout = getMainLayout();
        // Takes the boot indicator off the main layout so it is not shown again after returning.
        layout.removeView(mBootProgressIndicatorLayout);
        
        Config.pauseCollectingLifecycleData();

        // Release the audio focus if not playing
        if (!bPlayerPlayingOnActivityPause) {
            AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            
            if (am != null) {
                am.abandonAudioFocus(null);
            }
        }
    	// Suspends the player only after its playing state has been captured above; onResume lifts
    	// the suspension first.
    	mPlayer.setSuspended(true);
               
        Log.d(TAG, "onPause() : " + bPlayerPlayingOnActivityPause);
        Log.d(TAG, "End CrackleActivity onPause");
    }

    @Override
    protected void onResume() {
        Log.d(TAG, "Begin CrackleActivity onResume");
    	// The suspension is lifted before super.onResume and before the resume-or-pause decision
    	// below.
    	mPlayer.setSuspended(false);

        super.onResume();
        
        mSession.setActive(false);
		
		comScore.onEnterForeground();
		
		nativeOnResume();

		Config.collectLifecycleData(this);
	
        // Resume player, according to current "system-paused" state
        if (mPlayer != null) {
        	mPlayer.resume();
			// Queried after resume() so the decision sees the native state. For example, if the
			// player was paused at onPause (flag false) and no system pause is reported, it is
			// resumed and then paused again, staying paused. If the flag is true, or a system
			// pause is reported, it is left resumed.
			boolean bIsPausedBySystem = nativeIsPausedBySystem();
			
			if (!bPlayerPlayingOnActivityPause && !bIsPausedBySystem) {
				mPlayer.pause();
			}
        
			Log.d(TAG, "onResume() : paused by system? " + bIsPausedBySystem);
        }
        
        final CYISurfaceView surfaceView = getSurfaceView();
        
        // Disable multi-touch and keep the surface view on top
        if (surfaceView != null) {
	        // Multi-touch is switched off whenever it is found on, so each resume leaves the
	        // surface in single-touch mode.
	        if (surfaceView.isMultiTouchEnabled()) {
	        	surfaceView.setMultiTouchEnabled(false);
	        }
	        
	        surfaceView.setZOrderOnTop(true);
        }

        AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        if (am != null) {
            // Asks for lasting focus on the music stream; a refusal is only logged.
            int result = am.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);

            if (result != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                Log.e(TAG, "Failed to request audio focus!");
            }
        }
        
        Log.d(TAG, "onResume() : player was previously playing? " + bPlayerPlayingOnActivityPause);
        
        Log.d(TAG, "End CrackleActivity onResume");
    }
    
	@Override
	protected void _onBootCompleted() {
        // Only sets the flag; CheckBootProgressTask sees it on its next poll.
        mBootProcessComplete = true;
	}

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		Log.i(TAG, "Surface Changed");
		
		super.surfaceChanged(holder, format, width, height);
		
		Surface surface = holder.getSurface();
		// The native side learns the new size only when the surface is valid.
		if (surface.isValid()) {
			nativeSurfaceResized(width, height);
		}
	}
    
    
    // Native methods
    private native void nativeSurfaceResized(int rawWidth, int rawHeight);
    private native void nativeOnResume();
    private native boolean nativeIsPausedBySystem();
    private native boolean nativeOnBackButtonPressed();
    
    @Override
	public void surfaceCreated(SurfaceHolder holder) {
		Log.i(TAG, "Surface Created");
		
		super.surfaceCreated(holder);
	}
    
    @Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		Log.i(TAG, "Surface Destroyed");
		
		Log.d(TAG, "Begin surfaceDestroyed");
		super.surfaceDestroyed(holder);
		
		Log.d(TAG, "End surfaceDestroyed");
	}
      
    /**
     * Posts to the UI thread, where setRequestedOrientation must run, so callers on any thread can
     * use it; _orientPortrait works the same way.
     */
    private void _orientLandscape() {
    	runOnUiThread(new Runnable() {
			@Override
			public void run() {
		        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			}
    	});
    }
    
    private void _orientPortrait() {
    	runOnUiThread(new Runnable() {
			@Override
			public void run() {
		        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}
    	});

    }
    
    /**
     * Returns the package's versionName. If the package lookup fails, the error is logged and the
     * initial empty string is returned.
     */
    String _getAppVersion() {
    	
        String sAppVersionName = "";
    	
    	Context context = getApplicationContext();
    	PackageManager packageManager = context.getPackageManager();
    	String packageName = context.getPackageName();
    	
		try {
			PackageInfo pi = packageManager.getPackageInfo(packageName, 0);
			sAppVersionName = pi.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			Log.e(TAG, e.getMessage());
		}
		
		return sAppVersionName;
    }
    
    String _getDeviceType() {
    	
    	return "???";
    }
    
    
    /**
     * Returns the strings "true" or "false". It is "true" only when accessibility is on and the
     * enabled-service list for all feedback types has at least one entry.
     */
    public String _isAccessibilityEnabled() {
    	
    	String isAccessibilityEnabled = "false";
    	
    	Context ctxt = getApplicationContext();
    	AccessibilityManager am = (AccessibilityManager)ctxt.getSystemService(Context.ACCESSIBILITY_SERVICE);
        
        if (am.isEnabled()) {
        	List<AccessibilityServiceInfo> lst = am.getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_ALL_MASK);
            Iterator<AccessibilityServiceInfo> 	it = lst.iterator();	
            if (it.hasNext()) {
            	it.next();
            	isAccessibilityEnabled = "true";
	         }
        }
 
    	return isAccessibilityEnabled;
    }
    
    /**
     * When accessibility is on and at least one service is enabled, sends a single
     * TYPE_NOTIFICATION_STATE_CHANGED event carrying text. The event is sent once, not once per
     * service.
     */
    public void _propagateToAccessibilityServices(String text) {
    	
    	Context ctxt = getApplicationContext();
    	AccessibilityManager am = (AccessibilityManager)ctxt.getSystemService(Context.ACCESSIBILITY_SERVICE);
        
        if (am.isEnabled()) {
        	List<AccessibilityServiceInfo> lst = am.getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_ALL_MASK);
            Iterator<AccessibilityServiceInfo> 	it = lst.iterator();	
            if (it.hasNext()) {
            	AccessibilityServiceInfo asi = it.next();
            	AccessibilityEvent event = AccessibilityEvent.obtain();
            	event.setEventType(AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED);
            	event.getText().add(text);
            	am.sendAccessibilityEvent(event);
	         }
        }
    }
    
    /**
     * moveTaskToBack(true) sends the whole task to the background rather than finishing the
     * activity, so the player and session stay alive.
     */
    void _closeApp() {
    	runOnUiThread(new Runnable() {
			@Override
			public void run() {
		    	moveTaskToBack(true);
			}
    	});
    }
    
    @Override
    protected void onDestroy() {
        Log.d(TAG, "Begin CrackleActivity onDestroy");
        // After super.onDestroy, reports paused, destroys the player and releases the session.
        // Both fields are nulled, so a LoadBitmapTask that finishes later skips its metadata
        // update.
        super.onDestroy();
        
        // Must run before mPlayer is nulled, because updatePlaybackState reads the player's
        // position.
        updatePlaybackState(false);
        
        mPlayer.destroy();
        mPlayer = null;
        
        // Clean Up MediaSession
        mSession.setActive(false);
        mSession.release();
        
        mSession = null;
        Log.v(TAG, "Player onDestroy Completed!");
    }
    
    protected void onStart() {
    	Log.d(TAG, "Begin CrackleActivity onStart");
        super.onStart();
    	Log.d(TAG, "End CrackleActivity onStart");
    }
    
	@Override
    protected void onRestart() {
    	Log.d(TAG, "Begin CrackleActivity onRestart");
        super.onRestart();
    	Log.d(TAG, "End CrackleActivity onRestart");
    }
    
    protected void onStop() {
    	Log.d(TAG, "Begin CrackleActivity onStop");
        super.onStop();
    	Log.d(TAG, "End CrackleActivity onStop");
    }
    
    protected void onSaveInstanceState(Bundle outState) {
    	Log.d(TAG, "Begin CrackleActivity onSaveInstanceState");
    	super.onSaveInstanceState(outState);
    	Log.d(TAG, "End CrackleActivity onSaveInstanceState");
    }

    /**
     * Requests focus on the default stream type, then builds a session that handles media buttons
     * and transport controls. It marks the session active and starts it as PAUSED at the player's
     * position, so mPlayer must already exist. setMediaController links the activity to this
     * session's token.
     */
    private void createMediaSession() {
    	if (mSession == null) {
            AudioManager am = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
            am.requestAudioFocus(null, AudioManager.USE_DEFAULT_STREAM_TYPE, AudioManager.AUDIOFOCUS_GAIN);
            
			mSession = new MediaSession(this, "Crackle");
			mSession.setCallback(new MediaSessionCallback());
			mSession.setFlags(MediaSession.FLAG_HANDLES_MEDIA_BUTTONS | MediaSession.FLAG_HANDLES_TRANSPORT_CONTROLS);
			mSession.setActive(true);
			
			updatePlaybackState(false);
			setMediaController(new MediaController(this, mSession.getSessionToken()));
			Log.d(TAG, "MediaSession created");
    	}
    }
    
	/**
	 * Each call advertises the same action set, with the player's current media time as position
	 * and a speed of 1.0.
	 */
	private void updatePlaybackState(boolean bPlaying) {
		// Create PlaybackState
		PlaybackState.Builder stateBuilder = new PlaybackState.Builder().setActions(getAvailableActions());
        stateBuilder.setState(bPlaying ? PlaybackState.STATE_PLAYING : PlaybackState.STATE_PAUSED,
                mPlayer.getCurrentMediaTime(), 1.0f);
        mSession.setPlaybackState(stateBuilder.build());
	}
	
	/**
	 * A fixed set: play, pause, toggle, stop, play by media id and play from search. Seeking and
	 * skipping are not advertised.
	 */
	private long getAvailableActions() {
		long actions = PlaybackState.ACTION_PLAY | PlaybackState.ACTION_PAUSE | 
					   PlaybackState.ACTION_PLAY_PAUSE | PlaybackState.ACTION_STOP |
					   PlaybackState.ACTION_PLAY_FROM_MEDIA_ID | PlaybackState.ACTION_PLAY_FROM_SEARCH;
		
		return actions;
	}

    /**
     * An inner class so it can read the activity's boot flag, handler and indicator layout
     * directly.
     */
    class CheckBootProgressTask implements Runnable, Animation.AnimationListener {

        @Override
        public void run() {
            if (mBootProcessComplete) {
                Animation animation = AnimationUtils.loadAnimation(SonyCrackleActivity.this, R.anim.activity_indicator_fade);
                animation.setAnimationListener(this);
                mBootProgressIndicatorLayout.startAnimation(animation);
            } else {
                // Re-posts the shared mCheckBootProgressTask instance, so polling continues as one
                // chain per initial post.
                mCheckBootProgressHandler.postDelayed(mCheckBootProgressTask, BOOT_CHECK_DELAY);
            }
        }

        /**
         * Removes the indicator once the fade animation has finished.
         */
        public void onAnimationEnd(Animation animation) {
            ViewGroup layout = getMainLayout();
            layout.removeView(mBootProgressIndicatorLayout);
        }

        public void onAnimationRepeat(Animation animation) {
        }

        public void onAnimationStart(Animation animation) {
		}
    }
    
    /**
     * Both the display title and the title use the details' title. The bitmap fills both the art
     * and album-art keys and may be null if the download failed. The icon URI points at an app
     * drawable through the android.resource scheme.
     */
    private void updateMetadata(MediaDetails mediaDetails, Bitmap bm)  {
		// Create metadata from the currently playing media details
    	MediaMetadata.Builder metadataBuilder = new MediaMetadata.Builder();
        metadataBuilder.putString(MediaMetadata.METADATA_KEY_MEDIA_ID, mPlayer.getCurrentMediaId());
        metadataBuilder.putString(MediaMetadata.METADATA_KEY_DISPLAY_TITLE, mediaDetails.getTitle());
        metadataBuilder.putString(MediaMetadata.METADATA_KEY_DISPLAY_DESCRIPTION, mediaDetails.getDescription());
        metadataBuilder.putString(MediaMetadata.METADATA_KEY_DISPLAY_ICON_URI, ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + getPackageName() + "/" + R.drawable.logo_recommendation);
        // Converts a duration given in seconds into milliseconds, e.g. "5400" becomes 5,400,000.
        metadataBuilder.putLong(MediaMetadata.METADATA_KEY_DURATION, Long.parseLong(mediaDetails.getDurationSeconds()) * 1000);
        
        metadataBuilder.putString(MediaMetadata.METADATA_KEY_TITLE, mediaDetails.getTitle());
        metadataBuilder.putBitmap(MediaMetadata.METADATA_KEY_ART, bm);
        metadataBuilder.putBitmap(MediaMetadata.METADATA_KEY_ALBUM_ART, bm);
	        
        mSession.setMetadata(metadataBuilder.build());
	}
    
    /**
     * Returns the connection's stream, or null when the URL is malformed or the connection fails;
     * the caller must close it.
     */
    private InputStream getBitmapInputStream(String sURL) {

        URL url;
		InputStream inputStream = null;
		try {
			url = new URL(sURL);

	        URLConnection urlConnection = url.openConnection();
			inputStream = urlConnection.getInputStream();
		} catch (Exception e) {
				e.printStackTrace();
		}
		return inputStream;
	}
    
    /**
     * Downloads the details' image off the main thread; onPostExecute then applies the metadata on
     * the main thread.
     */
    private class LoadBitmapTask extends AsyncTask<MediaDetails, Void, Bitmap> {
    	
    	private MediaDetails mMediaDetails;
    	
		@Override
		protected void onPreExecute() {
		}

		@Override
		protected Bitmap doInBackground(MediaDetails... args) {		
			
			Bitmap image = null;
			
			try {
				// Only the first argument is used. It is kept in a field so onPostExecute can pair
				// it with the decoded bitmap.
				mMediaDetails = args[0];
				InputStream inputStream = getBitmapInputStream((mMediaDetails).getImage587x330());
				try {
					// BitmapFactory.decodeStream returns null when it cannot decode, and that null
					// is still passed on to updateMetadata.
					image = BitmapFactory.decodeStream(inputStream);
				} finally {
					if (inputStream != null) {
						inputStream.close();
					}
				}
				Log.d(TAG, "media details : " + mMediaDetails);
				Log.d(TAG, "bitmap : " + image);
			} catch (Exception e) {
				Log.e(TAG, "exception occurred retrieving bitmap : " + e.getMessage());
			}
			
			return image;
		}

		@Override
		protected void onPostExecute(Bitmap image) {
			
			// Skips the update if onDestroy has already nulled the player or the session during
			// the download.
			if (mPlayer != null && mSession != null) {
				updateMetadata(mMediaDetails, image);
			}
		}
    }
    
    /**
     * Called from onPause and keyed by the player's current media id. Success with non-null data
     * starts LoadBitmapTask, null data is ignored, and failure is only logged.
     */
    private void requestMediaDetails() {
    	// Check playback is active and media is selected before requesting media details
    	if (mPlayer != null && mPlayer.getCurrentMediaId() != null) {
	        MediaDetailsRequest request = new MediaDetailsRequest();
	        request.execute(new DataRequest.DataRequestListener<MediaDetails>() {
	        	
	            @Override
	            public void onDataSuccess(String tag, MediaDetails data) {
	            	Log.d(tag, "OnDataSuccess");
	            	
	                if (data != null) {
	                	Log.d(tag, "found media details : " + data);
	                    new LoadBitmapTask().execute(data);
	                }
	            }
	
	            public void onDataFailed(String tag, String message) {	
	            	Log.e(tag, "OnDataFailed " + message);
	            }
	            
	        }, mPlayer.getCurrentMediaId());
    	}
    }
    
    /**
     * Transport callbacks from the session; each one also updates the reported playback state so
     * controllers stay in step.
     */
    private class MediaSessionCallback extends MediaSession.Callback {
		@Override
		public boolean onMediaButtonEvent(Intent mediaButtonIntent) {
			
			Log.d(TAG, "MediaSession : onMediaButtonEvent(): " + mediaButtonIntent);
			
			// The default implementation turns media-button intents into onPlay, onPause and the
			// other transport callbacks.
			return super.onMediaButtonEvent(mediaButtonIntent);
		}

		@Override
		public void onPlay() {
			Log.d(TAG, "MediaSession : onPlay()");
			
	        // MediaSession should be active when playback resumes
			if (mSession != null) {
				Log.d(TAG, "MediaSession : setActive(true)");
				mSession.setActive(true);
			}
			
			// If we are able to request visibility then we will be able to resume playback
			if (requestVisibleBehind(true)) {
		        
		        AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

		        if (am != null) {
		            int result = am.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);

		            if (result != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
		                Log.e(TAG, "Failed to request audio focus!");
		            }
		        }
				// PLAYING is reported and the player resumed only when the visibility request was
				// granted; otherwise nothing resumes.
				updatePlaybackState(true);
				mPlayer.resume();
			}

		}

		@Override
		public void onPause() {
			Log.d(TAG, "MediaSession : onPause()");
			
			// Cancel visibility request
			requestVisibleBehind(false);
			updatePlaybackState(false);
			// The player is paused after the paused state has been reported.
			mPlayer.pause();
		}
		
		@Override
		public void onStop() {
			Log.d(TAG, "MediaSession : onStop()");
			
			// Reports paused, drops the visibility request and deactivates the session; the player
			// itself is not called here.
			updatePlaybackState(false);
			// Cancel visibility request
			requestVisibleBehind(false);
			
			// Deactivate MediaSession
			if (mSession != null) {
				Log.d(TAG, "MediaSession : setActive(false)");
				mSession.setActive(false);
			}
		}
    }    
}
