/*
 * Turns one search result JSON object into a flat set of display fields, choosing where to read
 * them from by the result's ItemType. A channel result is read from its ChannelInfo object and a
 * media result from its MediaInfo object, so callers can treat both kinds alike through the same
 * getters. Any other item type leaves every field except the item type null.
 */
package com.jalvalor.androidtv.debug.model;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchResultItem {

    private static final String ITEM_TYPE = "ItemType";
    private static final String CHANNEL = "Channel";
    private static final String MEDIA = "Media";
    private static final String MEDIA_INFO = "MediaInfo";
    private static final String CHANNEL_INFO = "ChannelInfo";

    private static final String ID = "Id";
    private static final String TITLE = "Title";
    private static final String DESCRIPTION = "Description";
    private static final String RELEASE_YEAR = "ReleaseYear";
    private static final String IMAGES = "Images";
    private static final String IMAGE_2x3 = "Img_220x330";
    private static final String IMAGE_2x3_ALT = "Img_OneSheet_220x330";
    private static final String IMAGE_16x9 = "Img_220x124";
    private static final String PARENT_CHANNEL_ID = "ParentChannelId";
    private static final String DURATION = "Duration";

    private String mID;
    private String mItemType;
    private String mTitle;
    private String mDescription;
    private String mReleaseYear;
    private String mImageURL;
    private String mDuration;

    public String getID(){
        return mID;
    }

    public String getItemType(){
        return mItemType;
    }

    public String getTitle(){
        return mTitle;
    }

    public String getDescription(){
        return mDescription;
    }

    public String getReleaseYear(){
        return mReleaseYear;
    }

    public String getImageURL(){
        return mImageURL;
    }

    public String getDuration() { return mDuration; }

    public SearchResultItem(JSONObject o) throws JSONException{
        mItemType = o.getString(ITEM_TYPE);
        // compareToIgnoreCase makes the match case-insensitive, so "channel" and "CHANNEL" both
        // select this branch.
        if (CHANNEL.compareToIgnoreCase(mItemType) == 0){
            JSONObject channel = o.getJSONObject(CHANNEL_INFO);
            mID = channel.getString(ID);
            mTitle = channel.getString(TITLE);
            mDescription = channel.getString(DESCRIPTION);
            mReleaseYear = channel.getString(RELEASE_YEAR);
            mImageURL = channel.getJSONObject(IMAGES).getString(IMAGE_2x3);
            // Channels carry no duration key here, so a fixed "0" keeps getDuration non-null for
            // this type.
            mDuration = "0";
        } else if (MEDIA.compareToIgnoreCase(mItemType) == 0){
            JSONObject media = o.getJSONObject(MEDIA_INFO);
            // The ID of a media result comes from ParentChannelId, not from an Id of its own, so
            // getID names a channel for both result types.
            mID = media.getString(PARENT_CHANNEL_ID);
            mTitle = media.getString(TITLE);
            mDescription = media.getString(DESCRIPTION);
            mReleaseYear = media.getString(RELEASE_YEAR);
            // optString returns an empty string instead of throwing when the key is absent, which
            // is why the check below tests isEmpty.
            mImageURL = media.getJSONObject(IMAGES).optString(IMAGE_2x3_ALT);
            // Not all Media results will have the alternate image.
            // If it is missing, fallback to 16x9:
            if(mImageURL == null || mImageURL.isEmpty()){
                // getString throws JSONException here if the 16x9 key is missing too, which fails
                // construction of the whole item.
                mImageURL = media.getJSONObject(IMAGES).getString(IMAGE_16x9);
            }

            mDuration = media.getString(DURATION);
        }
    }
}
