/*
 * Reports video playback to a comScore StreamingTag: content parts with metadata, advertisements
 * and stops. The constructor creates the tag and then calls nativeCreate. Each private underscore
 * method forwards one event to the tag and logs it.
 */
package com.jalvalor.androidtv.debug;

import android.util.Log;

import com.comscore.streaming.StreamingTag;

import java.util.HashMap;

public class StreamSenseHandler {
	
	private final static String LOG_TAG = "StreamSenseHandler";
	
	/**
	 * One tag per handler, created in the constructor and used by every report.
	 */
	private StreamingTag mStreamingTag;
	
	public StreamSenseHandler() {
		
		mStreamingTag = new StreamingTag();
		
		nativeCreate();
		
		
		Log.d(LOG_TAG, "<<<<<<<<<<<<<<<< ComScore StreamSenseHandler() >>>>>>>>>>>>>>>");

	}
	
	
	/**
	 * Reports a content part whose metadata is built from parallel arrays of
	 * tags and values. Extra entries in the longer array are dropped.
	 */
	private void _playVideoContentPart(String[] tags, String[] values) {

		// Null or empty tags, or null values, report nothing.
		if (tags == null || tags.length <= 0 || values == null) {
			Log.d(LOG_TAG, "ComScore PlayVideoContentPart: Empty arrays - loss of data.");
			return;
		}
		
		if (tags.length != values.length) {
			Log.e(LOG_TAG, "ComScore PlayVideoContentPart: Unbalanced arrays - possible lost of data.");
		}
		
		HashMap<String, String> map = new HashMap<String, String>();
		
		// Pairs entries up to the shorter array, e.g. 3 tags and 2 values give 2 entries; a
		// repeated tag keeps its last value.
		int length =  ( tags.length > values.length) ? (values.length) : (tags.length); 
		for (int itr = 0; itr < length; ++itr) {
			map.put(tags[itr], values[itr]);
		}
		
		mStreamingTag.playContentPart(map);
		
		Log.d(LOG_TAG, "<<<<<<<<<<<<<<<< ComScore playContentPart() >>>>>>>>>>>>>>>");
		
	}
	
	private void _playVideoAdvertisement() {
		
		mStreamingTag.playAdvertisement();
		
		Log.d(LOG_TAG, "<<<<<<<<<<<<<<<< ComScore playAdvertisement() >>>>>>>>>>>>>>>");
		
	}
	
	private void _stopVideo() {
		
		mStreamingTag.stop();
		
		Log.d(LOG_TAG, "<<<<<<<<<<<<<<<< ComScore stop() >>>>>>>>>>>>>>>");
		
	}
	
	
	//////////////////////////////////////////////////////////////////////////////////
	///// <Native Methods>
	//
    private native 		void nativeCreate();
	//
	///// </Native Methods>
	

}
