package com.jalvalor.androidtv.data;

import java.util.Locale;

/**
 * Where the content API is and which country's catalogue to ask for. The base address (scheme,
 * host and port) is the setting BASE_URL_PROPERTY, read on each request; the country is the
 * device's. With no country known the lookup counts as failed and requests are not made.
 */
public class Localization {

	public static final String BASE_URL_PROPERTY = "com.jalvalor.androidtv.contentApi";

	public static final String DEFAULT_BASE_URL = "http://127.0.0.1:8080";

	private static Localization sInstance;

	public static synchronized Localization getInstance() {
		if (sInstance == null) {
			sInstance = new Localization();
		}
		return sInstance;
	}

	public String getLocalizedBaseURL() {
		return System.getProperty(BASE_URL_PROPERTY, DEFAULT_BASE_URL);
	}

	public String getCurrentCountryCode() {
		return Locale.getDefault().getCountry();
	}

	public DataRequest.RequestState getCurrentCountryRequestState() {
		return getCurrentCountryCode().isEmpty() ? DataRequest.RequestState.FAILED : DataRequest.RequestState.COMPLETE;
	}
}
