/*
 * Fetches media details as JSON on a background thread and wraps the response in a MediaDetails.
 * The URL is built from Localization's base URL and current country code. State moves from IDLE to
 * RUNNING, then to COMPLETE or FAILED, and the listener is notified from the worker thread.
 * getMediaDetails exposes the successful result.
 */
package com.jalvalor.androidtv.data;

import android.util.Log;

import com.jalvalor.androidtv.model.MediaDetails;
import com.jalvalor.androidtv.util.NetworkUtil;

import java.io.IOException;
import java.net.URISyntaxException;

import org.json.JSONException;
import org.json.JSONObject;

public class MediaDetailsRequest extends DataRequest<MediaDetails> {
	public static final String TAG = "MediaDetailsRequest";
	
	private String mMediaID;
	
	private MediaDetails mMediaDetails;
	
	/**
	 * Returns at once; the outcome reaches the listener from a new thread, not the caller's
	 * thread.
	 */
	public void execute(DataRequestListener dataRequestListener, final String mediaID) {
		mState = RequestState.IDLE;
		mDataRequestListener = dataRequestListener;
		mMediaID = mediaID;
		Thread thread = new Thread() {
			public void run() {
				try {
					// The URL is built before the country check. Example: mediaID "abc" and
					// country code "us" give the base URL plus
					// "/details/media/abc/us?format=json".
					String mediaDetailsRequestUrl = String.format("%s/details/media/%s/%s?format=json", 
							Localization.getInstance().getLocalizedBaseURL(), mMediaID, Localization.getInstance().getCurrentCountryCode());
					Log.d(TAG, "Requesting media details : " + mediaDetailsRequestUrl);
					
					// If the country lookup failed, nothing is requested, state is set to FAILED and
					// onDataFailed is called.
					if(Localization.getInstance().getCurrentCountryRequestState() != RequestState.FAILED) {
						mState = RequestState.RUNNING;
						
						JSONObject mediaDetailsJSONObject = NetworkUtil.getJSONFromUrl(mediaDetailsRequestUrl, true);
						// A null response is reported as a failure.
						if (mediaDetailsJSONObject != null) {
							mMediaDetails = new MediaDetails(mediaDetailsJSONObject);
							Log.d(TAG, "Found MediaDetail item");
							
							mState = RequestState.COMPLETE;
							mDataRequestListener.onDataSuccess(TAG, mMediaDetails);
						} else {
							mState = RequestState.FAILED;
							mDataRequestListener.onDataFailed(TAG, "No media details returned");
						}
					} else {
						mState = RequestState.FAILED;
						mDataRequestListener.onDataFailed(TAG, "Country lookup failed");
					}
				} catch (JSONException e) {
					mState = RequestState.FAILED;
					mDataRequestListener.onDataFailed(TAG, e.getMessage());
				} catch (IOException e) {
					mState = RequestState.FAILED;
					mDataRequestListener.onDataFailed(TAG, e.getMessage());
				} catch (URISyntaxException e) {
					mState = RequestState.FAILED;
					mDataRequestListener.onDataFailed(TAG, e.getMessage());
				}
			}
		};
		thread.start();
	}
	
	/**
	 * Null until a request has succeeded; read it after onDataSuccess, or use the object passed to
	 * that callback.
	 */
	public MediaDetails getMediaDetails() {
		return mMediaDetails;
	}
}
