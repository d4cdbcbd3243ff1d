/*
 * Forwards video playback events to a comScore StreamingTag. The constructor creates the tag and
 * then runs native setup. The private methods turn parallel key and value arrays into content-part
 * metadata, start an advertisement or stop playback.
 */
package com.jalvalor.androidtv;

import android.util.Log;

import com.comscore.streaming.StreamingTag;

import java.util.HashMap;

public class StreamSenseHandler {
	
    private StreamingTag            mStreamingTag;

	private static final String LOG_TAG = "StreamSenseHandler";
	
	public StreamSenseHandler() {
		mStreamingTag = new StreamingTag();
		nativeCreate();
		Log.d(LOG_TAG, "<<<<<<<<<<<<<<<< ComScore StreamSenseHandler() >>>>>>>>>>>>>>>");
	}

    private native void nativeCreate();

    /**
     * Builds metadata by pairing keys[i] with values[i]. Null or empty keys, or null values, drop
     * the call. Mismatched lengths are logged and only the shorter length is used: 3 keys and 2
     * values give 2 entries. For duplicate keys the later value wins.
     */
    private void _playVideoContentPart(String[] keys, String[] values) {
    	
		if ((keys == null) || (keys.length <= 0) || (values == null)) {
			Log.d(LOG_TAG, "ComScore PlayVideoContentPart: Empty arrays - loss of data.");
			return;
		}
		
		if (keys.length != values.length) {
			Log.e(LOG_TAG, "ComScore PlayVideoContentPart: Unbalanced arrays - possible lost of data.");
		}
		
    	// Add Params - Fill HashMap
		HashMap<String, String> metadata = new HashMap<String, String>();
		int loops = (keys.length > values.length) ? values.length : keys.length;
			
		for (int i = 0; i < loops; ++i) {
			metadata.put(keys[i], values[i]);
		}
		// Play Video Content Part
		mStreamingTag.playContentPart(metadata);
		Log.d(LOG_TAG, "<<<<<<<<<<<<<<<< ComScore playContentPart() >>>>>>>>>>>>>>>");
    }
    
    private void _playVideoAdvertisement() {
    	
		// Play Video Advertisement
		mStreamingTag.playAdvertisement();
		Log.d(LOG_TAG, "<<<<<<<<<<<<<<<< ComScore playAdvertisement() >>>>>>>>>>>>>>>");    	
    }
    
    private void _stopVideo() {
		// Stop
		mStreamingTag.stop();
		Log.d(LOG_TAG, "<<<<<<<<<<<<<<<< ComScore stop() >>>>>>>>>>>>>>>");    	
    }
}
