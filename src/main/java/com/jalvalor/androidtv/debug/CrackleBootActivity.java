/*
 * Shows a splash screen with a spinning indicator while bundled assets are copied on a background
 * task; when the copy finishes, a handler message starts SonyCrackleActivity. Deep-link intents
 * are parsed into an asset id and media type and handed to the native library in onCreate. On
 * every resume, string extras from the launching intent configure that library through the native
 * setters. Lifecycle data collection starts in onResume and pauses in onPause.
 */
package com.jalvalor.androidtv.debug;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.Pair;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.adobe.mobile.Config;
import com.comscore.analytics.comScore;
import com.ixnevel.uswish.CYIActivity;

public class CrackleBootActivity extends Activity {

	private static final String LOG_TAG = "CrackleBootActivity";
	public static final String CRACKLE_DEEPLINK_LINK_ACTION = "com.jalvalor.androidtv.debug.custom.link";
	public static final String CRACKLE_DEEPLINK_PLAY_ACTION = "com.jalvalor.androidtv.debug.custom.play";
	public static final String CRACKLE_DEEPLINK_ACTION = "com.jalvalor.androidtv.debug.DEEPLINK";

	private static final String COMSCORE_CUSTOMER_ID = "YOUR_COMSCORE_CUSTOMER_ID";
	private static final String COMSCORE_PUBLISHER_SECRET = "YOUR_COMSCORE_PUBLISHER_SECRET";

	static {
		// The native methods below bind to this library, and loading it in the static initializer
		// makes them callable before onCreate runs.
		System.loadLibrary("sonycrackle");
	}

	private native void nativeSetAsset(String assetID, String mediaType);

	private native void nativeSetPartnerId(String partnerId);

	private native void nativeSetPartnerKey(String partnerKey);

	private native void nativeSetGeoCode(String geoCode);

	private native void nativeSetHost(String host);

	private native void nativeSetProxy(String host);

	private native void nativeSetVideoUrl(String videoUrl);

	private native void nativeUseSSL(String value);

	private native void nativeUseAds(String value);

	private native void nativeUseAnalytics(String value);

	private native void nativeShowVideoDebug(String value);

	/**
	 * Receives code 0 from CopyAssetTask.onPostExecute and ignores any other code; it is built on
	 * the main thread, so bootCompleted is called there.
	 */
	Handler copyAssetHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				bootCompleted();
				break;
			}

		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Log.d(LOG_TAG, "Begin BootActivity onCreate");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);

		Config.setContext(getApplicationContext());

		comScore.setAppContext(this.getApplicationContext());
		comScore.setCustomerC2(COMSCORE_CUSTOMER_ID);
		comScore.setPublisherSecret(COMSCORE_PUBLISHER_SECRET);
		comScore.enableAutoUpdate(300, true);

		ImageView activityIndicatorView = (ImageView) findViewById(R.id.activity_indicator);
		Animation activityIndicatorAnimation = AnimationUtils.loadAnimation(this, R.anim.activity_indicator_rotation);
		activityIndicatorView.startAnimation(activityIndicatorAnimation);

		// copy the assets in the background; boot completes once the copy is done
		new CopyAssetTask().execute();

		CustomIntentBroadcaster.broadcast(getApplicationContext());
		
		Intent intent = getIntent();
		Log.d(LOG_TAG, "onCreate() : " + intent);
		Log.d(LOG_TAG, "intent data : " + intent.getData());
		
		// An intent without an action skips deep-link handling. For ACTION_VIEW or the play
		// action, the URI is parsed, and only a non-empty numeric id reaches nativeSetAsset, with
		// the URI host as its media type.
		if(intent.getAction() != null) {
			// If deep linking is being used...	
			if(intent.getAction() == Intent.ACTION_VIEW || intent.getAction().equalsIgnoreCase(CRACKLE_DEEPLINK_PLAY_ACTION)) {
				Uri deepLinkDataSource = intent.getData();
				// For example, a data URI with host movie and path /content/123 yields the pair
				// ("123", "movie").
				Pair<String, String> deepLinkAssetInfo = parseDeepLinkAssetInfoFromUri(deepLinkDataSource);
				if(deepLinkAssetInfo != null && deepLinkAssetInfo.first != null && !deepLinkAssetInfo.first.isEmpty() ){
					Log.d(LOG_TAG, "Launching app with deep link to asset " + deepLinkAssetInfo.first);
					nativeSetAsset( deepLinkAssetInfo.first, deepLinkAssetInfo.second );
				}
			} else if(intent.getAction().equalsIgnoreCase(CRACKLE_DEEPLINK_ACTION)) {
				Log.d(LOG_TAG, "CRACKLE_DEEPLINK_ACTION");
			} else if(intent.getAction().equalsIgnoreCase(CRACKLE_DEEPLINK_PLAY_ACTION)) {
				Log.d(LOG_TAG, "CRACKLE_DEEPLINK_PLAY_ACTION");
			}
		}
		Log.d(LOG_TAG, "End BootActivity onCreate");
	}
	
	@Override
	public void onNewIntent(Intent intent) {
		Log.d(LOG_TAG, "onNewIntent : " + intent.toString());
	}

	@Override
	public void onResume() {
		Log.d(LOG_TAG, "Begin BootActivity onResume");
		super.onResume();

		// These extras come from getIntent(), which onNewIntent does not replace, so they belong
		// to the intent that created the activity. Each extra that is present is forwarded, and an
		// absent extra causes no native call.
		String proxy = getIntent().getStringExtra("proxy");
		String id = getIntent().getStringExtra("id");
		String host = getIntent().getStringExtra("host");
		String partnerId = getIntent().getStringExtra("partnerId");
		String partnerKey = getIntent().getStringExtra("partnerKey");
		String geo = getIntent().getStringExtra("geo");
		String url = getIntent().getStringExtra("url");
		String analytics = getIntent().getStringExtra("analytics");
		String ssl = getIntent().getStringExtra("ssl");
		String ads = getIntent().getStringExtra("ads");
		String debug = getIntent().getStringExtra("debug");
		// In a non-debuggable build, proxy, host, url and ssl are dropped, so the launching intent
		// cannot set them there. The id, partner credentials, geo, analytics, ads and debug extras
		// still apply in every build.
		if ((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) == 0) {
			proxy = host = url = ssl = null;
		}
		
		if (proxy != null) {
			nativeSetProxy(proxy);
		}

		if (id != null) {
			// An id extra is always given the media type "Media". Because onResume follows
			// onCreate, this call comes after any deep-link asset set there.
			nativeSetAsset(id, "Media");
		}

		if (host != null) {
			nativeSetHost(host);
		}

		if (partnerId != null) {
			nativeSetPartnerId(partnerId);
		}

		if (partnerKey != null) {
			nativeSetPartnerKey(partnerKey);
		}

		if (geo != null) {
			nativeSetGeoCode(geo);
		}

		if (url != null) {
			nativeSetVideoUrl(url);
		}

		if (analytics != null) {
			nativeUseAnalytics(analytics);
		}

		if (ads != null) {
			nativeUseAds(ads);
		}

		if (ssl != null) {
			nativeUseSSL(ssl);
		}

		if (debug != null) {
			nativeShowVideoDebug(debug);
		}

		// The lifecycle data to know when the user is acquiring or retaining the application
		Config.collectLifecycleData(this);

		Log.d(LOG_TAG, "End BootActivity onResume");
	}

	@Override
	public void onPause() {
		Log.d(LOG_TAG, "Begin BootActivity onPause");
		super.onPause();
		// Pairs with collectLifecycleData in onResume, so collection covers only the time the
		// activity is in the foreground.
		Config.pauseCollectingLifecycleData();
		Log.d(LOG_TAG, "End BootActivity onPause");
	}

	@Override
	public void onStart() {
		Log.d(LOG_TAG, "Begin BootActivity onStart");
		super.onStart();
		Log.d(LOG_TAG, "End BootActivity onStart");
	}

	@Override
	public void onRestart() {
		Log.d(LOG_TAG, "Begin BootActivity onRestart");
		super.onRestart();
		Log.d(LOG_TAG, "End BootActivity onRestart");
	}

	@Override
	public void onStop() {
		Log.d(LOG_TAG, "Begin BootActivity onStop");
		super.onStop();
		Log.d(LOG_TAG, "End BootActivity onStop");
	}

	/**
	 * Runs once the handler receives the copy-complete message, then starts the main activity on
	 * the UI thread with a fade transition.
	 */
	protected void bootCompleted() {
		Log.e(LOG_TAG, "bootCompleted");
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Log.e(LOG_TAG, "startActivity");
				startActivity(new Intent(CrackleBootActivity.this, SonyCrackleActivity.class));
				overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			}
		});
	}

	/**
	 * Returns null when the URI is null, has no path segments, or ends in a segment that is not a
	 * valid int. Otherwise it returns the last path segment as the id, paired with the host as the
	 * type.
	 */
	private Pair<String, String> parseDeepLinkAssetInfoFromUri(Uri dataUri){
		int numberOfSegments = 0;
		Log.d(LOG_TAG, "Begin BootActivity parseDeepLinkAssetInfoFromUri");
		Pair<String, String> returnedAssetInformation = null;
		
		if(dataUri != null)
			numberOfSegments = dataUri.getPathSegments().size();
		
		Log.d(LOG_TAG, "Number of segments = " + numberOfSegments);
		// I need to have something
		if(numberOfSegments > 0) {
			// The last section of the path is the asset id
			returnedAssetInformation = Pair.create(dataUri.getLastPathSegment(), dataUri.getHost());
			
			try {
				// The parsed value is discarded, since the call serves only as validation. "-5"
				// passes, but "3000000000" overflows int, throws, and is rejected like text.
				Integer.parseInt(returnedAssetInformation.first);
			} catch(NumberFormatException nfe) {
				Log.e(LOG_TAG, "Deep link asset id is non-numeric (" + returnedAssetInformation.first + ")");
				// Non-numeric asset ids are rejected
				return null;
			}
			Log.d(LOG_TAG, "Asset Id = " + returnedAssetInformation.first + ", Asset Type = " + returnedAssetInformation.second);
		}
		
		Log.d(LOG_TAG, "End BootActivity parseDeepLinkAssetInfoFromUri");		
		return returnedAssetInformation;
	}
	
	/**
	 * Runs the asset copy off the main thread so the splash animation keeps running, and reports
	 * back through copyAssetHandler.
	 */
	private class CopyAssetTask extends AsyncTask<Void, Void, Boolean> {

		@Override
		protected void onPreExecute() {

		}

		@Override
		protected Boolean doInBackground(Void... params) {
			// Stays "0" if the package lookup fails, so copyAssets always receives a version
			// string.
			String version = "0";
			try {
				PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
				version = info.versionName;
			} catch (PackageManager.NameNotFoundException e) {
				Log.e(LOG_TAG, "You.i Engine package not found");
			}
			// Receives the internal files directory path, the external storage directory path, the
			// APK asset manager and the app version.
			CYIActivity.copyAssets(getFilesDir().toString(), Environment.getExternalStorageDirectory().toString(), getAssets(), version);
			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			// onPostExecute runs on the main thread, and message code 0 is the one the handler
			// maps to bootCompleted.
			copyAssetHandler.sendEmptyMessage(0);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.v(LOG_TAG, "onDestroy Completed!");
	}
}
