package com.jalvalor.androidtv;

/**
 * Values shared by the requests this app makes.
 */
public class ApplicationConstants {

	/**
	 * Sent as the User-Agent of every content API request.
	 */
	public static final String CUSTOM_USER_AGENT_STRING = "com.jalvalor.androidtv (Android TV; engine app)";
}
