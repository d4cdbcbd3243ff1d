/*
 * Runs a native engine inside an Android activity. onCreate loads the native library named in the
 * activity's manifest meta-data and starts the engine with its data paths, SDK level, app version,
 * assets and any saved state. Lifecycle, memory, back-button, orientation and surface callbacks
 * are then forwarded to native methods, mostly through CYISurfaceView's engine queue. Keyboard,
 * selection-menu and status-bar requests are moved onto the UI thread. A self-reposting
 * UpdateTimerTask on a main-thread Handler drives nativeUpdate at about 60 frames per second;
 * createUpdateTimer and resetUpdateTimer start and stop it under mUpdateTimerLock.
 */
package com.ixnevel.uswish;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.ResultReceiver;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ActionMode;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

/**
 * Activity hosting the You.i Engine surface and forwarding its lifecycle
 * events to the native engine.
 */
public class CYIActivity extends Activity implements SurfaceHolder.Callback2 {

	/**
	 * The <meta-data> tag key where the You.i Engine lib name is set.
	 */
	public static final String META_DATA_LIB_NAME = "com.ixnevel.lib_name";

	private static final String TAG = "CYIActivity";

	private static final long MAX_FRAME_RATE = 60;
	/**
	 * Long integer division gives 1000 / 60 = 16 ms, so a frame is scheduled at most every 16 ms
	 * rather than 16.67.
	 */
	private static final long MIN_FRAME_TIME = 1000 / MAX_FRAME_RATE;

	/**
	 * Bundle key for the engine's saved-state bytes, written in onSaveInstanceState and read back
	 * in onCreate.
	 */
	private final String KEY_NATIVE_SAVED_STATE = "com.ixnevel:native_state";

	/**
	 * Static, so it is shared by every instance in the process. Only the four-argument copyAssets
	 * sets it, and onCreate posts an asset copy while it is false.
	 */
	private static boolean mAssetsCopied = false;

	// Main Layout
	private FrameLayout mMainLayout;

	// Engine Surface
	private CYISurfaceView muSwishSurface;
	/**
	 * Created once in onResume and handed to each new surface view; it is stopped only once the
	 * app is destroyed.
	 */
	private CYISurfaceView.CYISurfaceThread muSwishSurfaceThread;
	/**
	 * Assigned on the engine queue from nativeSurfaceCreated's result, so it stays false until
	 * that queued work has run.
	 */
	private boolean mNativeSurfaceCreated = false;
	/**
	 * Set inside onDestroy's queued work; surfaceDestroyed reads it to decide whether the surface
	 * thread must be stopped.
	 */
	private boolean mNativeAppDestroyed = false;

	// Update Timer
	Handler mUpdateTimer;
	/**
	 * Null means no update loop is scheduled; createUpdateTimer relies on this so it never posts a
	 * second loop.
	 */
	UpdateTimerTask mUpdateTask;

	/**
	 * Reapplied on every onResume. It defaults to false, so the window starts fullscreen.
	 */
	private boolean mStatusBarVisible;

	// Keyboard and Selection vars
	private ActionMode mActionMode = null;
	/**
	 * Checked by _showKeyboard and _hideKeyboard to skip repeat requests, and kept in step with
	 * input-method results by KeyboardResultReceiver.
	 */
	private boolean mKeyboardShown = false;
	private InputMethodManager mImManager;
	/**
	 * Created with a null Handler, so input-method results are delivered on whatever thread the
	 * framework uses.
	 */
	private KeyboardResultReceiver mKBResultReceiver;

	// Broadcast listener
	private BroadcastReceiver networkStateListener = null;
	/**
	 * Both are set in onResume when the bridge class loads by reflection. The receiver is
	 * registered on the application context there and unregistered in onPause.
	 */
	private IntentFilter networkStatusIntent = null;

	// Configuration
	private final CYIConfiguration mConfiguration = new CYIConfiguration();

	// Timer
	Object mUpdateTimerLock = new Object();

	/**
	 * Reports the last result of nativeSurfaceCreated, or false before any surface has been
	 * created.
	 */
	protected boolean isNativeSurfaceCreated() {
		return mNativeSurfaceCreated;
	}

	/**
	 * super.onCreate runs last, after the library is loaded, the window and layout are set up and
	 * the engine has been created.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.i(TAG, "You.i Engine's activity created");

		// Load lib
		String libname = "";
		try {
			// GET_META_DATA is required for ai.metaData to be filled in; without the flag it comes
			// back null and no library name is found.
			ActivityInfo ai = getPackageManager().getActivityInfo(
					getIntent().getComponent(), PackageManager.GET_META_DATA);
			if (ai.metaData != null) {
				String ln = ai.metaData.getString(META_DATA_LIB_NAME);

				if (ln != null) {
					libname = ln;
				}
			}

			int config = ai.configChanges;

			// configChanges is a bitmask. Without the orientation bit, the system recreates the
			// activity on rotation instead of calling onConfigurationChanged.
			if ((config & ActivityInfo.CONFIG_ORIENTATION) != ActivityInfo.CONFIG_ORIENTATION) {
				Log.w(TAG,
						"Activity not configured to handle orientation changes, please check the manifest file");
			}

			final String perm = Manifest.permission.WRITE_EXTERNAL_STORAGE;
			// A missing permission is only logged and startup continues.
			if (checkCallingOrSelfPermission(perm) == PackageManager.PERMISSION_DENIED) {
				Log.e(TAG,
						"Missing WRITE_EXTERNAL_STORAGE permission, please check the manifest file.");
			}
		} catch (PackageManager.NameNotFoundException e) {
			// Failure to look up this activity's own component is treated as fatal.
			throw new RuntimeException(
					"Error getting activity information for the You.i Engine application",
					e);
		}

		// An empty name means the meta-data entry was missing; only an error is logged, and
		// startup continues.
		if (libname.length() != 0) {
			System.loadLibrary(libname);
		} else {
			Log.e(TAG, "Library " + libname
					+ " not found; check the manifest file");
		}

		// Initialise the window
		getWindow().requestFeature(Window.FEATURE_ACTION_MODE_OVERLAY);
		// These flags let the window lay out over the whole screen, including beyond the screen
		// decorations.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

		// Initialise the layout
		mMainLayout = new FrameLayout(this);
		// Content is set only after requestFeature above, because requesting a window feature once
		// content exists throws.
		setContentView(mMainLayout);

		// Initialise the app
		byte[] nativeSavedState = null;
		// Non-null only when the activity is recreated. The bytes are whatever
		// nativeOnSaveInstanceState last returned.
		if (null != savedInstanceState) {
			nativeSavedState = savedInstanceState
					.getByteArray(KEY_NATIVE_SAVED_STATE);
		}
		// If the engine reports failure, a dialog is shown whose OK button finishes the activity,
		// but the rest of onCreate still runs.
		boolean loaded = nativeOnCreate(getFilesDir().toString(),
				Environment.getExternalStorageDirectory().toString(),
				Build.VERSION.SDK_INT, getAppVersion(), getAssets(),
				nativeSavedState);
		if (!loaded) {
			displayErrorAlertDialog(
					"Error loading",
					"You.i Engine application failed to load; please check the logging information");
		}

		mKBResultReceiver = new KeyboardResultReceiver(null);
		mImManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

		// Sets the orientation baseline, so that onConfigurationChanged forwards only real
		// portrait and landscape switches.
		mConfiguration.mIsPortrait = (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT);

		// Created on the UI thread and therefore bound to the main looper; the asset copy and the
		// update loop both post to it.
		mUpdateTimer = new Handler();		
		
		// The copy is posted rather than run inline, so it runs on the main thread after onCreate
		// has returned.
		if (!mAssetsCopied) {
			// force assets copy & update
			mUpdateTimer.post(new Runnable() {
				public void run() {
					copyAssets(getFilesDir().toString(), Environment
							.getExternalStorageDirectory().toString(),
							getAssets());
				}
			});
		}

		// Hardware volume keys adjust the media stream while this activity is in front.
		this.setVolumeControlStream(AudioManager.STREAM_MUSIC);

		super.onCreate(savedInstanceState);
	}

	/**
	 * Copies/updates the assets in the data folders and marks them as
	 * copied.
	 */
	static public void copyAssets(String internalDataPath,
			String externalDataPath, AssetManager assetMgr,
			String versionName) {
		// The flag is set before the native copy, so a failed copy still counts as done.
		mAssetsCopied = true;
		nativeCopyAssets(internalDataPath, externalDataPath, assetMgr,
				versionName);
	}

	/**
	 * Passes this activity's own files directory, external storage root, asset manager and version
	 * name to nativeCopyAssets, and leaves mAssetsCopied unchanged.
	 */
	protected void copyAssets(String internalDataPath,
			String externalDataPath, AssetManager assetMgr) {
		nativeCopyAssets(getFilesDir().toString(), Environment
				.getExternalStorageDirectory().toString(), getAssets(),
				getAppVersion());
	}

	/**
	 * Falls back to "0" when the package lookup fails.
	 */
	private String getAppVersion() {
		String versionName = "0";
		try {
			PackageInfo packageInfo = getPackageManager().getPackageInfo(
					getPackageName(), 0);
			versionName = packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			Log.e(TAG, "You.i Engine package not found");
		}

		return versionName;
	}

	@Override
	protected void onStart() {
		Log.i(TAG, "You.i Engine's activity started");

		nativeOnStart();
		super.onStart();

		// createUpdateTimer does nothing while a task is already scheduled, so this call and the
		// one in surfaceCreated together start only one loop.
		createUpdateTimer();
	}

	@Override
	protected void onResume() {
		Log.i(TAG, "You.i Engine's activity resumed");

		setStatusBarVisibility(mStatusBarVisible);
		
		// surfaceDestroyed nulls muSwishSurface, so a fresh view is built on the next resume while
		// a still-running thread is reused through setThread.
		if (muSwishSurface == null) {
			muSwishSurface = new CYISurfaceView(this);

			if (muSwishSurfaceThread == null) {
				muSwishSurfaceThread = muSwishSurface.new CYISurfaceThread();

				muSwishSurfaceThread.setRunning(true);
				muSwishSurfaceThread.start();
			}
			muSwishSurface.setThread(muSwishSurfaceThread);
			SurfaceHolder uSwishHolder = muSwishSurface.getHolder();
			uSwishHolder.addCallback(this);
			// The on-top setting only affects views created here, so setSurfaceOnTop must be
			// called before the view is built.
			if (mConfiguration.mIsOnTop) {
				uSwishHolder.setFormat(PixelFormat.TRANSPARENT);
				muSwishSurface.setZOrderMediaOverlay(true);
			}
		}

		CYISurfaceView.resume();
		
		// Adds the view only if it is not already a child, so resuming without a surface teardown
		// does not add it twice.
		if (mMainLayout.indexOfChild(muSwishSurface) < 0) {
			mMainLayout.addView(muSwishSurface);
		}

		try {
			// The network bridge is optional. If it cannot be loaded or instantiated, a stack
			// trace is printed and no receiver is registered.
			Class<?> networkInfoBridge = Class
					.forName("com.ixnevel.uswish.network.CYINetworkInformationBridge");
			networkStateListener = (BroadcastReceiver) networkInfoBridge
					.newInstance();
			networkStatusIntent = new IntentFilter(
					ConnectivityManager.CONNECTIVITY_ACTION);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}

		if (networkStateListener != null && networkStateListener != null) {
			getApplicationContext().registerReceiver(networkStateListener,
					networkStatusIntent);
		}

		// Native resume runs after the surface and receiver are set up, and before super.onResume.
		nativeOnResume();
		super.onResume();
	}

	@Override
	protected void onPause() {
		Log.i(TAG, "You.i Engine's activity paused");
		if (networkStateListener != null) {
			// Unregisters from the same application context used for registration in onResume.
			getApplicationContext().unregisterReceiver(networkStateListener);
		}

		CYISurfaceView.processEngineQueue(new Runnable() {
			@Override
			public void run() {
				nativeOnPause();
			}
		});
		super.onPause();
	}

	@Override
	protected void onStop() {
		Log.i(TAG, "You.i Engine's activity stopped");

		// The timer is stopped before the native stop is queued. UpdateTimerTask's queued work
		// checks mUpdateTimer under the lock and does nothing once it is null.
		resetUpdateTimer();

		CYISurfaceView.processEngineQueue(new Runnable() {
			@Override
			public void run() {
				nativeOnStop();
			}
		});
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		Log.i(TAG, "You.i Engine's activity destroyed");

		CYISurfaceView.processEngineQueue(new Runnable() {
			@Override
			public void run() {
				// The flag is set in the same queued step, just before native teardown.
				mNativeAppDestroyed = true;
				nativeOnDestroy();
			}
		});

		if (muSwishSurface == null) { // surface is already gone; stop
										// its thread here
			muSwishSurfaceThread.setRunning(false);
			muSwishSurfaceThread = null;
		}

		super.onDestroy();
	}

	@Override
	public void onLowMemory() {
		Log.w(TAG, "You.i Engine's activity low memory warning");

		CYISurfaceView.processEngineQueue(new Runnable() {
			@Override
			public void run() {
				nativeOnLowMemory();
			}
		});
	}

	@Override
	public void onTrimMemory(final int level) {
		Log.w(TAG, "You.i Engine's activity trim memory warning: " + level);

		// The level is only logged; every trim request reaches the same native low-memory handler.
		CYISurfaceView.processEngineQueue(new Runnable() {
			@Override
			public void run() {
				nativeOnLowMemory();
			}
		});
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		Log.i(TAG, "You.i Engine's activity requested to save state");

		super.onSaveInstanceState(outState);

		// A null result stores nothing, so the next onCreate passes null state.
		byte[] state = nativeOnSaveInstanceState();
		if (null != state) {
			outState.putByteArray(KEY_NATIVE_SAVED_STATE, state);
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {

		Log.i(TAG, "You.i Engine's activity configuration changed");
		// Example: turning from landscape to reverse landscape leaves isPortrait false, so nothing
		// is sent to the engine.
		boolean isPortrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;

		// Only send an orientation change to the app if the
		// orientation type changed
		if (isPortrait != mConfiguration.mIsPortrait) {
			nativeOnOrientationChanged(isPortrait);
			mConfiguration.mIsPortrait = isPortrait;
		}

		super.onConfigurationChanged(newConfig);
	}

	/**
	 * Empty hook for subclasses. It is called on the engine queue after every valid surface change
	 * and after every surface creation.
	 */
	protected void _onBootCompleted() {
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, final int format,
			final int width, final int height) {
		Log.i(TAG, "You.i Engine's surface changed. width: " + width
				+ " height: " + height);
		// The surface and display metrics are captured on the UI thread now, for use by the queued
		// work later.
		final Surface surface = holder.getSurface();
		final int _format = format;
		final int _width = width;
		final int _height = height;
		final DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		CYISurfaceView.postToEngineQueue(new Runnable() {
			@Override
			public void run() {
				// The surface may have become invalid before the queued work runs; in that case
				// the change is dropped.
				if (surface.isValid()) {
					nativeSurfaceChanged(surface, _format, _width, _height,
							metrics.xdpi, metrics.ydpi);
					_onBootCompleted();
				}
			}
		});
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		Log.i(TAG, "You.i Engine's surface created");

		// The thread is told that a surface exists before native creation is queued.
		muSwishSurfaceThread.setSurfaceReady(true);

		final DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);

		final Surface surface = holder.getSurface();
		CYISurfaceView.postToEngineQueue(new Runnable() {
			@Override
			public void run() {
				if (surface.isValid()) {
					// The error dialog is sent to the UI thread because AlertDialog must be built
					// and shown there.
					mNativeSurfaceCreated = nativeSurfaceCreated(surface,
							metrics.xdpi, metrics.ydpi);
					trySetBootCompleted();
					if (!mNativeSurfaceCreated) {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								displayErrorAlertDialog("Error loading",
										"uSwish app failed to load. Check logcat output");
							}
						});
					}

					nativeUpdate(false); // force update view
					nativeUpdate(false); // force update view
					_onBootCompleted();
				}
			}
		});

		// Restarts the loop after an earlier surfaceDestroyed has reset it.
		createUpdateTimer();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		Log.i(TAG, "You.i Engine's surface destroyed");

		// Stopping the loop first keeps any later frame from calling nativeUpdate against a
		// surface that is going away.
		resetUpdateTimer();

		if (muSwishSurface != null) {
			SurfaceHolder uSwishHolder = muSwishSurface.getHolder();
			// Detaches this activity from the old holder before native destruction is queued and
			// the view is paused.
			uSwishHolder.removeCallback(this);
			CYISurfaceView.processEngineQueue(new Runnable() {
				@Override
				public void run() {
					nativeSurfaceDestroyed();
				}
			});
			CYISurfaceView.pause();
		}

		if (mNativeAppDestroyed) {
			// app was destroyed so the surface is never going to
			// be re-created
			muSwishSurfaceThread.setRunning(false);
			muSwishSurfaceThread = null;
		}

		// With the view null, the next onResume builds a new one and UpdateTimerTask skips
		// nativeUpdate.
		muSwishSurface = null;
	}

	@Override
	public void surfaceRedrawNeeded(SurfaceHolder surfaceHolder) {
		// nothing to do
	}

	/**
	 * Recreates the Handler if resetUpdateTimer dropped it, and posts a task only when none
	 * exists, so repeated calls keep a single loop.
	 */
	public void createUpdateTimer() {
		synchronized (mUpdateTimerLock) {
			if (mUpdateTimer == null)
				mUpdateTimer = new Handler();
			if (mUpdateTask == null) {
				mUpdateTask = new UpdateTimerTask();
				mUpdateTimer.post(mUpdateTask);
			}
		}
	}

	/**
	 * Removes the pending task and drops the Handler under the lock; mUpdateTask is cleared after
	 * the lock is released.
	 */
	public void resetUpdateTimer() {
		synchronized (mUpdateTimerLock) {
			if (mUpdateTimer != null) {
				mUpdateTimer.removeCallbacks(mUpdateTask);
			}
			mUpdateTimer = null;
		}
		mUpdateTask = null;
	}

	public ViewGroup getMainLayout() {
		return mMainLayout;
	}

	public CYISurfaceView getSurfaceView() {
		return muSwishSurface;
	}

	/**
	 * Takes effect only when onResume next creates a surface view.
	 */
	public void setSurfaceOnTop(boolean onTop) {
		mConfiguration.mIsOnTop = onTop;
	}

	public void pasteText(String text) {

		Log.i(TAG, "You.i Engine's activity requested to paste text");
		final String pasteText = text;
		if (muSwishSurface != null) {
			muSwishSurface.pasteText(pasteText);
		} else {
			Log.e(TAG,
					"You.i Engine's surface is null so text cannot be pasted");
		}
	}

	/**
	 * Every caller in this class checks first that mActionMode is non-null.
	 */
	public void clearActionMode() {
		mActionMode.finish();
		mActionMode = null;
	}

	private void setSoftKeyboardShown(boolean isShown) {
		mKeyboardShown = isShown;
	}

	public boolean isSoftKeyboardShown() {
		return mKeyboardShown;
	}

	/**
	 * The dialog cannot be cancelled, so OK, which finishes the activity, is the only way out. It
	 * must be called on the UI thread.
	 */
	void displayErrorAlertDialog(String title, String message) {
		AlertDialog.Builder error = new AlertDialog.Builder(this);
		error.setTitle(title);
		error.setMessage(message);
		error.setCancelable(false);
		error.setPositiveButton("OK", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				finish();
			}
		});
		error.show();
	}

	/**
	 * Safe to call from any thread because the work runs on the UI thread. The surface is made
	 * focusable and focused before showSoftInput, which acts on the focused view.
	 */
	void _showKeyboard() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (muSwishSurface != null) {
					if (!(mImManager == null || mKeyboardShown)) {
						mKeyboardShown = true;
						muSwishSurface.setFocusableInTouchMode(true);
						muSwishSurface.requestFocus();
						mImManager.showSoftInput(muSwishSurface, InputMethodManager.SHOW_FORCED,
								mKBResultReceiver);
					}
				} else {
					Log.e(TAG,
							"You.i Engine's surface is null so keyboard cannot be shown");
				}
			}
		});
	}

	void _hideKeyboard() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (muSwishSurface != null) {
					if (!(mImManager == null || !mKeyboardShown)) {
						mKeyboardShown = false;
						mImManager.hideSoftInputFromWindow(
								muSwishSurface.getWindowToken(), 0,
								mKBResultReceiver);
					}
				} else {
					Log.e(TAG,
							"You.i Engine's surface is null so keyboard cannot be hidden");
				}
			}
		});
	}

	/**
	 * Restarts the input connection so the input method reads the surface's editor state again.
	 */
	void _resetKeyboard() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (muSwishSurface != null) {
					mImManager.restartInput(muSwishSurface);
				} else {
					Log.e(TAG,
							"You.i Engine's surface is null so keyboard cannot be reset");
				}
			}
		});
	}

	/**
	 * Returns true only when a hardware keyboard is exposed; both HARDKEYBOARDHIDDEN_YES and
	 * UNDEFINED give false.
	 */
	boolean _isHardwareKeyboardAvailable() {
		Configuration config = getResources().getConfiguration();
		return (config.hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_NO);
	}

	/**
	 * Returns true at once, before the UI-thread update runs, so the result does not say whether
	 * the selection was applied.
	 */
	boolean _setSelection(final int start, final int end) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (muSwishSurface != null) {
					if (mImManager != null
							&& mImManager.isActive(muSwishSurface)) {
						mImManager.updateSelection(muSwishSurface, start, end,
								0, 0);
					}
				} else {
					Log.e(TAG,
							"You.i Engine's surface is null so text cannot be selected");
				}
			}
		});
		return true;
	}

	void _showSelectionMenu(final boolean textSelected) {
		final CYIActivity activity = this;
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (muSwishSurface != null) {
					// The menu is started at most once until _hideSelectionMenu clears
					// mActionMode.
					if (mActionMode == null) {
						mActionMode = startActionMode(new CYITextMenuCallback(
								activity));
					}
				} else {
					Log.e(TAG,
							"You.i Engine's surface is null so selection menu cannot be shown");
				}
			}
		});
	}

	void _hideSelectionMenu() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (muSwishSurface != null) {
					if (mActionMode != null) {
						clearActionMode();
					}
				} else {
					Log.e(TAG,
							"You.i Engine's surface is null so selection menu cannot be hidden");
				}
			}
		});
	}

	/**
	 * Empty hook, called on the engine queue after nativeSurfaceCreated whether or not it
	 * succeeded.
	 */
	protected void trySetBootCompleted() {
	}

	// call to the associated C++ code
	private static native void nativeCopyAssets(String internalDataPath,
			String externalDataPath, AssetManager assetMgr, String versionName);

	private native byte[] nativeOnSaveInstanceState();

	private native boolean nativeOnCreate(String internalDataPath,
			String externalDataPath, int version, String versionName,
			AssetManager assetMgr, byte[] state);

	private native void nativeOnStart();

	private native void nativeOnResume();

	private native void nativeOnPause();

	private native void nativeOnStop();

	private native void nativeOnDestroy();

	private native void nativeOnLowMemory();

	private native boolean nativeOnBackPressed();

	/**
	 * fromTimer is true from the update loop and false for the forced updates in surfaceCreated.
	 */
	protected native void nativeUpdate(boolean fromTimer);

	private native boolean nativeSurfaceCreated(Surface surface, float xdpi,
			float ydpi);

	private native void nativeSurfaceChanged(Surface surface, int format,
			int width, int height, float dpiX, float dpiY);

	private native void nativeOnOrientationChanged(boolean isPortrait);

	private native void nativeSurfaceRedrawNeeded(Surface surface);

	private native void nativeSurfaceDestroyed();

	private native void nativeOnWindowFocusChanged(boolean hasFocus);

	/**
	 * Each run posts one frame to the engine queue, and that frame reposts this task on
	 * mUpdateTimer, so the loop continues until resetUpdateTimer clears the Handler.
	 */
	class UpdateTimerTask implements Runnable {

		@Override
		public void run() {
			CYISurfaceView.postToEngineQueue(new Runnable() {
				@Override
				public void run() {
					synchronized (mUpdateTimerLock) {
						// synchronized to avoid deallocating timer in
						// other thread while we use it here
						if (mUpdateTimer != null) {
							// call update only if we have a surface
							// and it's safe to access
							if (muSwishSurface != null) {
								long before = System.currentTimeMillis();

								// update the engine
								nativeUpdate(true);

								// Calculate the frame time
								long frameTime = System.currentTimeMillis()
										- before;
								// Example: a 5 ms frame gives a delay of 16 - 5 = 11 ms; a 20 ms
								// frame gives -4, so the next frame is posted at once.
								long delay = MIN_FRAME_TIME - frameTime;
								if (delay <= 0) { // frame took at least the
													// minimum frame time
									mUpdateTimer.post(mUpdateTask);
								} else {
									mUpdateTimer.postDelayed(mUpdateTask,
											delay);
								}
							} else {
								// With no surface, the task reposts without delay and keeps
								// checking until a surface exists.
								mUpdateTimer.post(mUpdateTask);
							}
						}
					}
				}
			});
		}
	}

	/**
	 * When an input-method result disagrees with mKeyboardShown, updates the flag and calls the
	 * matching keyboard helper.
	 */
	private class KeyboardResultReceiver extends ResultReceiver {

		// Constructor
		public KeyboardResultReceiver(Handler handler) {
			super(handler);
		}

		@Override
		protected void onReceiveResult(int resultCode, Bundle resultData) {
			if (resultCode == InputMethodManager.RESULT_HIDDEN
					|| resultCode == InputMethodManager.RESULT_UNCHANGED_HIDDEN) {
				if (isSoftKeyboardShown()) {
					setSoftKeyboardShown(false);
					_hideKeyboard();
				}
			} else if (resultCode == InputMethodManager.RESULT_SHOWN
					|| resultCode == InputMethodManager.RESULT_UNCHANGED_SHOWN) {
				if (!isSoftKeyboardShown()) {
					setSoftKeyboardShown(true);
					_showKeyboard();
				}
			}
		}
	}

	class CYIConfiguration {
		/**
		 * Portrait baseline used by onConfigurationChanged.
		 */
		boolean mIsPortrait;
		boolean mIsOnTop; // indicates whether the surface view is
							// transparent or not
	}

	@Override
	public void onBackPressed() {
		Log.i(TAG, "You.i Engine received a back button pressed event");

		// The engine gets the first chance; if nativeOnBackPressed returns false, Activity's
		// default handling, which finishes the activity, runs on the UI thread.
		CYISurfaceView.processEngineQueue(new Runnable() {

			@Override
			public void run() {
				if (!nativeOnBackPressed()) {
					// Handle the event in the activity if the app did
					// not
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Log.i(TAG,
									"Application did not handle the back button pressed event");
							CYIActivity.super.onBackPressed();
						}
					});
				} else {
					Log.i(TAG,
							"Application handled the back button pressed event");
				}
			}
		});
	}

	public void setStatusBarVisibility(final boolean statusBarVisible)
	{
		Log.i(TAG, "Application requested to change the status bar visibility: "
				+ statusBarVisible);
		runOnUiThread(new Runnable() {
			public void run() {
				mStatusBarVisible = statusBarVisible;
				Window w = getWindow();
				if (w != null) {
					// The two flags are switched as a pair, so exactly one of FULLSCREEN and
					// FORCE_NOT_FULLSCREEN is set after each call.
					if (mStatusBarVisible) {
						w.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
						w.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
					} else {
						w.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
						w.clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
					}
				}
			}
		});
	}
}
