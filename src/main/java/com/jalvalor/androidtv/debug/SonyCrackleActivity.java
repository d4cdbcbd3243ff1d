/*
 * Runs the app's main activity on the CYIActivity base: it creates a video player in the main
 * layout and a MediaSession, then hands startup to native code. Lifecycle callbacks call native
 * hooks and keep the player, session, audio focus and analytics in step. onPause stores in a
 * static flag whether the player was playing, and onResume reads it back with
 * nativeIsPausedBySystem to decide whether to pause again. On each pause the current media's
 * details are fetched, its image is loaded on a background task, and both are published as session
 * metadata.
 */
package com.jalvalor.androidtv.debug;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.annotation.SuppressLint;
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
import com.jalvalor.androidtv.debug.data.DataRequest;
import com.jalvalor.androidtv.debug.data.MediaDetailsRequest;
import com.jalvalor.androidtv.debug.model.MediaDetails;
import com.jalvalor.androidtv.debug.videoplayer.CYIAdobePrimetimePlayer;
import com.ixnevel.uswish.CYIActivity;
import com.ixnevel.uswish.CYISurfaceView;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;

@SuppressLint("NewApi") public class SonyCrackleActivity extends CYIActivity implements TextToSpeech.OnInitListener {

	private static final String TAG = "SonyCrackleActivity";
	/**
	 * Layer passed to mPlayer.create to set the player's z-order in the main layout.
	 */
	private static final int PLAYER_SCREEN_LAYER_ID = 1; // used to specify a z-order

	//
	// CrackleActivity -- boot process management
	//
	private static boolean bPlayerPlayingOnActivityPause = false;
	/**
	 * With mCheckBootProgressTask this polls the boot flag: the task reposts itself through this
	 * handler every BOOT_CHECK_DELAY ms until mBootProcessComplete turns true.
	 */
	private Handler mCheckBootProgressHandler = new Handler();
	private CheckBootProgressTask mCheckBootProgressTask = new CheckBootProgressTask();
	/**
	 * At 15 ms the boot flag is checked about 66 times per second while boot is pending.
	 */
	private final int BOOT_CHECK_DELAY = 15; // in milliseconds
	/**
	 * Set only by _onBootCompleted and read by CheckBootProgressTask.run.
	 */
	private boolean mBootProcessComplete = false;
	private boolean mActivityWasCreated = false;
	private boolean mBootScreenOrientationChanged = false;
	private int mCurrentOrientation = ActivityInfo.SCREEN_ORIENTATION_USER;
	private RelativeLayout mBootProgressIndicatorLayout;
	private Animation mBootRotationAnimation;
	ImageView mBootActivityIndicatorView;

	//
	// Android TV
	//
	CYIAdobePrimetimePlayer mPlayer;
	private MediaSession mSession;


	@Override
	public void onCreate(Bundle savedInstanceState) {

		Log.d(TAG, "Begin CrackleActivity onCreate");

		super.onCreate(savedInstanceState);

		// Config needs a context before onResume and onPause call collectLifecycleData and
		// pauseCollectingLifecycleData.
		Config.setContext(this.getApplicationContext());

		setSurfaceOnTop(true);
		// The flag is static, so it is reset here to keep a value from an earlier instance from
		// steering this instance's first onResume.
		bPlayerPlayingOnActivityPause = false;

		//
		// Create the video player
		// and attach it to the Main Layout
		//
		mPlayer = new CYIAdobePrimetimePlayer();
		// The player must exist before createMediaSession, whose updatePlaybackState call reads
		// mPlayer.getCurrentMediaTime and would throw on a null player.
		mPlayer.create(this, PLAYER_SCREEN_LAYER_ID, getMainLayout());

		//
		// Create the Media Session
		//
		createMediaSession();


		Log.d(TAG, "Before nativeOnCreate()");
		// Native startup runs only after the player and media session are in place.
		nativeOnCreate();

        Log.d(TAG, "End CrackleActivity onCreate");

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * TextToSpeech init result is ignored.
     */
    @Override
	public void onInit(int nStatus) {
	}

    @Override
    protected void onPause() {

    	Log.d(TAG, "Begin CrackleActivity onPause");

    	// Native code is paused before the base class pause.
    	nativeOnPause();

    	super.onPause();

    	// While the activity is in the background the session is active, so media buttons and
    	// transport controls reach MediaSessionCallback; onResume turns it off again.
    	mSession.setActive(true);

		// Refreshes the session metadata on every pause; the request completes asynchronously.
		requestMediaDetails();

    	// False when there is no player, so the visible-behind request, state and audio focus
    	// below all treat that case as not playing.
    	bPlayerPlayingOnActivityPause = mPlayer != null && !mPlayer.isPaused();

    	//
    	// Stay visible behind other activities only while the player is playing
    	//
		requestVisibleBehind(bPlayerPlayingOnActivityPause);
		// Publishes PLAYING or PAUSED to match what was just recorded.
		updatePlaybackState(bPlayerPlayingOnActivityPause);

		// Paired with comScore.onEnterForeground in onResume.
		comScore.onExitForeground();

		ViewGroup layout = getMainLayout();

		// Drops the boot progress indicator from the main layout when leaving the foreground.
		layout.removeView(mBootProgressIndicatorLayout);


		Config.pauseCollectingLifecycleData();

		// Give up the audio focus when nothing is playing
		if (!bPlayerPlayingOnActivityPause) {
			// Focus is released only when nothing plays, so background playback keeps its audio;
			// onResume requests focus again.
			AudioManager audio = (AudioManager) getSystemService(AUDIO_SERVICE);

			if (audio != null) {
				audio.abandonAudioFocus(null);
			}
		}

		// Undone as the first step of onResume.
		mPlayer.setSuspended(true);


		Log.d(TAG, "onPause() : " + bPlayerPlayingOnActivityPause);

		Log.d(TAG, "End CrackleActivity onPause");
    }

    @Override
    protected void _onBootCompleted() {
    	// Lets CheckBootProgressTask start fading out the indicator on its next check.
    	mBootProcessComplete = true;
    }

    @Override
   	public void surfaceChanged(SurfaceHolder surfaceholder, int format, int w, int h) {

    	Log.i(TAG, "Surface Changed");

    	super.surfaceChanged(surfaceholder, format, w, h);

       	Surface surface = surfaceholder.getSurface();
       	// A resize is passed to native code only for a valid surface.
       	if (surface.isValid()) {
       		nativeSurfaceResized(w, h);
       	}
    }

    @Override
	public void surfaceCreated(SurfaceHolder surfaceholder){

    	Log.i(TAG, "Surface Created");

    	super.surfaceCreated(surfaceholder);
    }

    @Override
	public void surfaceDestroyed(SurfaceHolder surfaceholder) {

    	Log.i(TAG, "Surface Destroyed");

    	Log.d(TAG, "Begin surfaceDestroyed");
    	super.surfaceDestroyed(surfaceholder);
    	Log.d(TAG, "End surfaceDestroyed");
    }

    @Override
    protected void onDestroy() {

    	Log.d(TAG, "Begin CrackleActivity onDestroy");

    	super.onDestroy();

    	// Must run while mPlayer and mSession are still set, because updatePlaybackState
    	// dereferences both.
    	updatePlaybackState(false);

    	// Android TV - media session has to be released
    	mPlayer.destroy();
    	mPlayer = null;
    	// After release mSession is null, so a LoadBitmapTask finishing later skips its metadata
    	// update.
    	mSession.setActive(false);
    	mSession.release();
    	mSession = null;

    	Log.v(TAG, "Player onDestroy Completed!");
    }

    /**
     * Invoked when this Activity is relaunched with a new intent. The intent is only logged.
     *
     * @param intent the intent passed into the Activity
     */
    @Override
    public void onNewIntent(Intent intent) {
      Log.d(TAG, "onNewIntent : " + intent.toString() + " : " + intent.getAction());
   }


	@Override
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

    @Override
    protected void onStop() {

    	Log.d(TAG, "Begin CrackleActivity onStop");

    	super.onStop();

    	Log.d(TAG, "End CrackleActivity onStop");
    }

    /* (non-Javadoc)
     * @see android.app.Activity#onSaveInstanceState(android.os.Bundle)
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {

    	Log.d(TAG, "Begin CrackleActivity onSaveInstanceState");

    	super.onSaveInstanceState(outState);

    	Log.d(TAG, "End CrackleActivity onSaveInstanceState");
    }

    /* (non-Javadoc)
     * @see android.app.Activity#onTrimMemory(int)
     */
    @Override
    public void onTrimMemory(int level) {

    	Log.d(TAG, "Begin CrackleActivity onTrimMemory");

    	super.onTrimMemory(level);

    	Log.d(TAG, "End CrackleActivity onTrimMemory");
   }

    @Override
    protected void onResume() {

    	Log.d(TAG, "Begin CrackleActivity onResume");

    	// Mirrors onPause: the player is unsuspended before the base class resumes.
    	mPlayer.setSuspended(false);

    	super.onResume();

    	// In the foreground the session stays inactive; it is active only between onPause and
    	// onResume or after onPlay.
    	mSession.setActive(false);

    	comScore.onEnterForeground();
    	nativeOnResume();

    	Config.collectLifecycleData(this);


    	//
    	// Check if the player has been paused...
    	//
    	if (mPlayer != null) {
    		
    		// The player is resumed first and then paused again only if it was not playing at
    		// onPause and native code does not report a system pause. Example: flag false and
    		// system pause false means paused again; flag true, or system pause true, means it
    		// keeps playing.
    		mPlayer.resume();
    		
    		
    		boolean bIsPausedBySystem = nativeIsPausedBySystem();
    		if (bPlayerPlayingOnActivityPause == false && bIsPausedBySystem == false) {
    			mPlayer.pause();
    		}

    		Log.d(TAG, "onResume() : paused by system? " + bIsPausedBySystem);

    	}


    	//
    	// Disable multiple touches
    	//
    	CYISurfaceView surfaceView = getSurfaceView();
    	if (surfaceView != null) {
    		// Multi-touch is turned off and the surface view is put on top each time the activity
    		// resumes.
    		if (surfaceView.isMultiTouchEnabled()) {
    			// Disable multi-touch
    			surfaceView.setMultiTouchEnabled(false);
    		}

    		surfaceView.setZOrderOnTop(true);
    	}


    	AudioManager audio = (AudioManager) getSystemService(AUDIO_SERVICE);
    	if (audio != null) {

	    	// Music-stream focus is requested on every resume; a refusal is only logged.
	    	int result = audio.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);

	    	if (result != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
	    		// could not get audio focus.
	    		Log.e(TAG, "Failed to request audio focus!");
	    	}
    	}

    	Log.d(TAG, "onResume() : player was previously playing? " + bPlayerPlayingOnActivityPause);

    	Log.d(TAG, "End CrackleActivity onResume");
	}


	////////////////////////////////////////////////////////////////////////////////
	// Boot process check
	////////////////////////////////////////////////////////////////////////////////
	class CheckBootProgressTask implements Runnable, Animation.AnimationListener {
		/**
		 * Once boot is complete the indicator fades out, with this object as listener so
		 * onAnimationEnd removes it; otherwise the check is reposted after BOOT_CHECK_DELAY ms.
		 */
		@Override
		public void run() {
              	if (mBootProcessComplete == true) {
              		// remove the activity indicator
              		Animation fadeAnimation = AnimationUtils.loadAnimation(SonyCrackleActivity.this, R.anim.activity_indicator_fade);
              		fadeAnimation.setAnimationListener(this);
              		mBootProgressIndicatorLayout.startAnimation(fadeAnimation);
              	}
              	else {
              		// recheck the boot progress later
              		mCheckBootProgressHandler.postDelayed(mCheckBootProgressTask, BOOT_CHECK_DELAY);
              	}
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			// The indicator leaves the layout only after the fade ends, so the fade stays visible.
			ViewGroup layout = getMainLayout();
			layout.removeView(mBootProgressIndicatorLayout);
		}

		@Override
		public void onAnimationRepeat(Animation animation) {}

		@Override
		public void onAnimationStart(Animation animation) {}
	}

	/**
	 * Orientation changes are posted to the UI thread, so these helpers can be called from any
	 * thread.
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

	String _getAppVersion() {
		Context context = this.getApplicationContext();
		PackageManager manager = context.getPackageManager();
		String packageName = context.getPackageName();
		// Stays empty when the package lookup throws NameNotFoundException.
		String version = "";
		try {
			PackageInfo info = manager.getPackageInfo(packageName, 0);
			version = info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			Log.e(TAG, e.getMessage());
		}
		
		return version;
	}

	/**
	 * Returns the same constant every time; no device detection happens.
	 */
	String _getDeviceType() {
		// The device type is not detected
		return "???";
	}
	
	
	////////////////////////////////////////////////////////////////////////////////////
	////// Android TV - Accessibility
	//
	
	// Return is an XML boolean
	public String _isAccessibilityEnabled() {
		// Returns the string "true" only when accessibility is enabled and at least one service is
		// enabled for any feedback type; the loop returns on its first element, so it works as a
		// non-empty check.
		AccessibilityManager accessibilityManager =
			    (AccessibilityManager) getApplicationContext().getSystemService(Context.ACCESSIBILITY_SERVICE);
		if (accessibilityManager.isEnabled()) {
			 List<AccessibilityServiceInfo> accessibilityServices =
			            accessibilityManager.getEnabledAccessibilityServiceList(
			                    AccessibilityServiceInfo.FEEDBACK_ALL_MASK);

			for (AccessibilityServiceInfo info : accessibilityServices) {
		        return "true";
		    }
		}
		
		return "false";
	}
	
	
	/**
	 * Sends one TYPE_NOTIFICATION_STATE_CHANGED event carrying the utterance as its text; nothing
	 * is sent when accessibility is off or no service is enabled.
	 */
	public void _propagateToAccessibilityServices(String utterance) {
		AccessibilityManager accessibilityManager =
			    (AccessibilityManager) getApplicationContext().getSystemService(Context.ACCESSIBILITY_SERVICE);
		if (accessibilityManager.isEnabled()) {
			 List<AccessibilityServiceInfo> accessibilityServices =
			            accessibilityManager.getEnabledAccessibilityServiceList(
			                    AccessibilityServiceInfo.FEEDBACK_ALL_MASK);

			// A single event is sent when at least one service is enabled
			if (!accessibilityServices.isEmpty()) {
				// Create an accessibility event to give to the Accessibility Services
				// so they can speak on our behalf
				AccessibilityEvent accessibilityEvent = AccessibilityEvent.obtain();
				
				accessibilityEvent.setEventType(AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED);
				
				// Insert the text that the accessibility feature will use.
				accessibilityEvent.getText().add(utterance);
				accessibilityManager.sendAccessibilityEvent(accessibilityEvent);
			}
		}
		
	}
	
	//
	// Sends the app to the background instead of finishing it
	// 
	void _closeApp() {
		
		Runnable exitLoop = new Runnable() {

			@Override
			public void run() {
				// moveTaskToBack keeps the activity alive in the background rather than finishing
				// it.
				SonyCrackleActivity.this.moveTaskToBack(true);
			}
			
		};
		
		runOnUiThread(exitLoop);
		
	}
	
	
	////////////////////////////////////////////////////////
	// Media session
	//
	private class MediaSessionCallback extends MediaSession.Callback {
		@Override
		public boolean onMediaButtonEvent(Intent mediaButtonIntent) {
			Log.d(TAG, "MediaSession : onMediaButtonEvent(): " + mediaButtonIntent);
			// The default handling turns media button intents into the onPlay, onPause and onStop
			// callbacks below.
			return super.onMediaButtonEvent(mediaButtonIntent);
		}

		@Override
		public void onPlay() {
			Log.d(TAG, "MediaSession : onPlay()");

			if (mSession != null) {
				Log.d(TAG, "MediaSession : setActive(true)");
				mSession.setActive(true);
			}

			// Playback resumes only when visible-behind is granted; if it is refused, onPlay only
			// activates the session.
			if (requestVisibleBehind(true)) {
				AudioManager audio = (AudioManager) getSystemService(AUDIO_SERVICE);

				if (audio != null) {

					int result = audio.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);

					if (result != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
						// could not get audio focus.
						Log.e(TAG, "Failed to request audio focus!");
					}
				}

				// The state is reported as playing before the player resumes.
				updatePlaybackState(true);
				mPlayer.resume();

			}
		}

		@Override
		public void onPause() {

			Log.d(TAG, "MediaSession : onPause()");

			// Mirrors onPlay in reverse: visible-behind is dropped, PAUSED is reported, then the
			// player is paused.
			requestVisibleBehind(false);
			updatePlaybackState(false);

			//
			// Pause the Crackle Player
			//
			mPlayer.pause();
		}


		@Override
		public void onStop() {
			Log.d(TAG, "MediaSession : onStop()");

			// Stop reports PAUSED and deactivates the session but does not call into the player.
			updatePlaybackState(false);
			requestVisibleBehind(false);
			if (mSession != null) {
				Log.d(TAG, "MediaSession : setActive(false)");
				mSession.setActive(false);
			}
		}
	}

	private void createMediaSession() {

		// Guard makes repeat calls do nothing once a session exists.
		if (mSession == null) {

			AudioManager audio = (AudioManager) getSystemService(AUDIO_SERVICE);
			audio.requestAudioFocus(null, AudioManager.USE_DEFAULT_STREAM_TYPE, AudioManager.AUDIOFOCUS_GAIN);
			

			//
			// Create a new MediaSession
			//
			mSession = new MediaSession(this, "Crackle");

			// We create the MediaSessionCallback to retrieve all the events
			// coming from the user playback interaction
			//
			mSession.setCallback(new MediaSessionCallback());

			// We tell the Android OS that we handle Media Buttons and the
			// Playback Controls
			//
			mSession.setFlags(MediaSession.FLAG_HANDLES_MEDIA_BUTTONS
					| MediaSession.FLAG_HANDLES_TRANSPORT_CONTROLS);

			// Turn on the MediaSession
			mSession.setActive(true);

			// Initial state is PAUSED at the player's current position, which is why mPlayer must
			// already exist.
			updatePlaybackState(false);

			// And create a new MediaController for the session
			setMediaController(new MediaController(this, mSession.getSessionToken()));


			Log.d(TAG, "MediaSession created");
		}
	}

	/**
	 * Builds the state from the fixed action set, the player's position at call time and speed
	 * 1.0; both mPlayer and mSession must be non-null.
	 */
	private void updatePlaybackState(boolean bPlaying) {
		PlaybackState.Builder stateBuilder = new PlaybackState.Builder()
				.setActions(getAvailableActions());

		int state = bPlaying ? PlaybackState.STATE_PLAYING : PlaybackState.STATE_PAUSED;

		long currentMediaTime = mPlayer.getCurrentMediaTime();

		stateBuilder.setState(state, currentMediaTime, 1.0f);
		
		PlaybackState playbackState = stateBuilder.build();
		mSession.setPlaybackState(playbackState);
	}

	/**
	 * The same six actions are advertised whether playing or paused.
	 */
	private long getAvailableActions() {
		long actions =
				PlaybackState.ACTION_STOP |
				PlaybackState.ACTION_PAUSE |
				PlaybackState.ACTION_PLAY |
				PlaybackState.ACTION_PLAY_PAUSE |
				PlaybackState.ACTION_PLAY_FROM_MEDIA_ID |
				PlaybackState.ACTION_PLAY_FROM_SEARCH
		;
		return actions;
	}

	/**
	 * Publishes title, description, duration and image for the current media id; the same bitmap,
	 * which is null when loading failed, fills both art keys.
	 */
	private void updateMetadata(MediaDetails media, Bitmap image) {

		MediaMetadata.Builder metadataBuilder = new MediaMetadata.Builder();
		metadataBuilder.putString(MediaMetadata.METADATA_KEY_MEDIA_ID, mPlayer.getCurrentMediaId());
		metadataBuilder.putString(MediaMetadata.METADATA_KEY_DISPLAY_TITLE, media.getTitle());
		metadataBuilder.putString(MediaMetadata.METADATA_KEY_DISPLAY_DESCRIPTION, media.getDescription());
		// Builds an android.resource URI from the package name and the numeric drawable id.
		metadataBuilder.putString(MediaMetadata.METADATA_KEY_DISPLAY_ICON_URI, ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + getPackageName() + "/" + R.drawable.logo_recommendation);
		// Seconds are parsed from a string and scaled to milliseconds, e.g. "95" gives 95000; a
		// non-numeric value throws NumberFormatException.
		metadataBuilder.putLong(MediaMetadata.METADATA_KEY_DURATION, (Long.parseLong(media.getDurationSeconds()) * 1000L));
		metadataBuilder.putString(MediaMetadata.METADATA_KEY_TITLE, media.getTitle());
		metadataBuilder.putBitmap(MediaMetadata.METADATA_KEY_ART, image);
		metadataBuilder.putBitmap(MediaMetadata.METADATA_KEY_ALBUM_ART, image);

		MediaMetadata metadata = metadataBuilder.build();
		mSession.setMetadata(metadata);
	}

	/**
	 * Downloads and decodes the media image off the UI thread, then applies the metadata on the UI
	 * thread.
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

				// Stored in a field so onPostExecute publishes the same details the image was
				// loaded for.
				mMediaDetails = args[0];
				InputStream stream = getBitmapInputStream(mMediaDetails.getImage587x330());

				image = BitmapFactory.decodeStream(stream);
				if (stream != null) {
					stream.close();
				}
				
				Log.d(TAG, "media details : " + mMediaDetails);
				Log.d(TAG, "bitmap : " + image);
				
			} catch (Exception e) {
				// Any failure is logged and a null bitmap is returned, so metadata is still
				// published without art.
				Log.e(TAG, "exception occurred retrieving bitmap : " + e.getMessage());
			}

			return image;
		}

		@Override
		protected void onPostExecute(Bitmap image) {
			// Skips the update once onDestroy has cleared the player or session.
			if (mPlayer == null || mSession == null) return;
			updateMetadata(mMediaDetails, image);
		}
	}

	/**
	 * Returns null on any failure after printing the stack trace.
	 */
	private InputStream getBitmapInputStream(String url) {
		InputStream stream = null;
		try {
			URL thumb_url = new URL(url);
			URLConnection conn = thumb_url.openConnection();
			stream = conn.getInputStream();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return stream;
	}

	
	

	/**
	 * Requests details about the current media and updates the session metadata with them.
	 *
	 * Android TV
	 */
	private void requestMediaDetails() {

		// No request is made without a player and a current media id.
		if (mPlayer == null || mPlayer.getCurrentMediaId() == null) return;

		MediaDetailsRequest request = new MediaDetailsRequest();
		request.execute(new DataRequest.DataRequestListener<MediaDetails>() {

			@Override
			public void onDataSuccess(String tag, MediaDetails response) {
				Log.d(tag, "OnDataSuccess");
				if (response != null) {
					Log.d(tag, "found media details : " + response);
					// On success the image load is chained; a null response is ignored and a
					// failure is only logged.
					new LoadBitmapTask().execute(response);
				}
			}

			@Override
			public void onDataFailed(String tag, String message) {
				Log.e(tag, "OnDataFailed " + message);
			}
		}, mPlayer.getCurrentMediaId());
	}

    //////////////////////////////////////////////////////////////////////////////////
    ///// <Native Methods>
    //
    private native      void nativeOnCreate();
    /**
     * Implemented in native code; onCreate, onPause, onResume and surfaceChanged call these hooks.
     */
    private native		boolean nativeOnBackButtonPressed();
    private native 		void nativeOnPause();
    private native 		void nativeOnResume();
    private native 		void nativeSurfaceResized(int nWidth, int nHeight);
    private native 		boolean nativeIsPausedBySystem();
    //
    ///// </Native Methods>


}
