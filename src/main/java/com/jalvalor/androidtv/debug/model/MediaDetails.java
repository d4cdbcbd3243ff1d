/*
 * Holds the fields of one media item, read once from a JSON object by the constructor and
 * afterwards exposed only through getters, with no setters to change them. Five text fields are
 * required, while the 587x330 image is optional and stays null when absent.
 */
package com.jalvalor.androidtv.debug.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Class that simply stores some details of a media item parsed from JSON.
 */
public class MediaDetails {

    private static final String ID = "ID";
    private static final String TITLE = "Title";
    private static final String DESCRIPTION = "Description";
    private static final String RELEASE_YEAR = "ReleaseYear";
    private static final String DURATION_SECONDS = "DurationInSeconds";
    private static final String IMAGES = "Images";
    private static final String IMAGE_587x330 = "Img_587x330";

    private String mID;
    private String mTitle;
    private String mDescription;
    private String mReleaseYear;
    private String mDurationSeconds;
    private String mImage587x330;

    public String getID(){
        return mID;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getDescription() {
        return mDescription;
    }

    public String getReleaseYear() {
        return mReleaseYear;
    }

    public String getDurationSeconds() {
        return mDurationSeconds;
    }

    public String getImage587x330(){
        return mImage587x330;
    }


    /**
     * Each getString call throws JSONException when its key is missing, so an object lacking any
     * of the five required keys fails construction.
     */
    public MediaDetails(JSONObject obj) throws JSONException {
        mID = obj.getString(ID);
        mTitle = obj.getString(TITLE);
        mDescription = obj.getString(DESCRIPTION);
        mReleaseYear = obj.getString(RELEASE_YEAR);
        mDurationSeconds = obj.getString(DURATION_SECONDS);
        // optJSONObject yields null rather than throwing when Images is absent or not an object,
        // so both checks below are needed before reading the image key.
        JSONObject imagesObj = obj.optJSONObject(IMAGES);
        if (imagesObj != null && imagesObj.has(IMAGE_587x330)){
            mImage587x330 = imagesObj.getString(IMAGE_587x330);
        }
    }

    @Override
    public String toString(){
        // The description and the image are left out of this summary.
        return "ID : " + mID + "\n"
        + "Title : " + mTitle + "\n"
        + "Released : " + mReleaseYear + "\n"
        + "Duration : " + mDurationSeconds;
    }
}
