package com.jalvalor.androidtv.data;

import android.net.Uri;
import android.util.Log;

import com.jalvalor.androidtv.model.SlideShowItem;
import com.jalvalor.androidtv.util.NetworkUtil;

import java.io.IOException;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The slides of one named slide show, such as "home". The request is made as soon as the list is
 * created, on the creating thread, and the listener gets the slides tagged "SlideShowList".
 */
public class SlideShowList extends DataRequest<List<SlideShowItem>> {
	public static final String TAG = "SlideShowList";

	private final List<SlideShowItem> mSlideShowItems = new ArrayList<SlideShowItem>();

	public SlideShowList(DataRequestListener<List<SlideShowItem>> dataRequestListener, String slideShowName) {
		mDataRequestListener = dataRequestListener;
		mState = RequestState.RUNNING;
		Localization localization = Localization.getInstance();
		String url = String.format("%s/slideshow/%s/%s?format=json", localization.getLocalizedBaseURL(),
				Uri.encode(slideShowName), localization.getCurrentCountryCode());
		Log.d(TAG, "Requesting slide show : " + url);
		try {
			JSONArray slides = NetworkUtil.getJSONFromUrl(url, true).getJSONArray("Slides");
			for (int i = 0; i < slides.length(); i++) {
				mSlideShowItems.add(new SlideShowItem(slides.getJSONObject(i)));
			}
			mState = RequestState.COMPLETE;
			mDataRequestListener.onDataSuccess(TAG, mSlideShowItems);
		} catch (JSONException | IOException | URISyntaxException e) {
			mState = RequestState.FAILED;
			mDataRequestListener.onDataFailed(TAG, e.getMessage());
		}
	}

	public List<SlideShowItem> getSlideShowItems() {
		return mSlideShowItems;
	}
}
