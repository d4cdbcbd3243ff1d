/*
 * The constructor reads every field once from the JSON object, and the getters return those values
 * unchanged; nothing can be set later. A missing required key makes the constructor throw
 * JSONException, which SlideShowList catches to mark its request FAILED.
 */
package com.jalvalor.androidtv.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One slide of a slide show parsed from JSON. Title and app data id are required; the description
 * and images may be missing, and the image getters then return null.
 */
public class SlideShowItem {

    /**
     * JSON keys read by the constructor; they must match the response's key names exactly,
     * including case.
     */
    private static final String TITLE = "Title";
    private static final String APP_DATA_ID = "AppDataID";
    private static final String SLIDE_DESCRIPTION = "SlideDescription";
    private static final String SLIDE_IMAGE_640x350 = "SlideImage_640x350";
    private static final String ONE_SHEET_IMAGE_185_277 = "OneSheetImage_185_277";

    private String mTitle;
    private String mAppDataID;
    private String mSlideDescription;
    private String mSlideImage_640x350;
    private String mOneSheetImage_185_277;

    public String getTitle() {
        return mTitle;
    }

    public String getAppDataID() {
        return mAppDataID;
    }

    public String getSlideDescription() {
        return mSlideDescription;
    }

    public String getSlideImage_640x350() {
        return mSlideImage_640x350;
    }

    public String getOneSheetImage_185_277() {
        return mOneSheetImage_185_277;
    }

    public SlideShowItem(JSONObject obj) throws JSONException {
        mTitle = obj.getString(TITLE);
        mAppDataID = obj.getString(APP_DATA_ID);
        mSlideDescription = optional(obj, SLIDE_DESCRIPTION);
        mSlideImage_640x350 = optional(obj, SLIDE_IMAGE_640x350);
        mOneSheetImage_185_277 = optional(obj, ONE_SHEET_IMAGE_185_277);
    }

    /**
     * isNull is true for an absent key and for an explicit JSON null, so both yield null. Any
     * other value goes through getString, which turns a number into its text.
     */
    private static String optional(JSONObject obj, String key) throws JSONException {
        return obj.isNull(key) ? null : obj.getString(key);
    }
}
