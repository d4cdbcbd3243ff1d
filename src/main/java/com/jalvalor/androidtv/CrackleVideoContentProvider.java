/*
 * Answers search-suggestion queries by calling a remote search endpoint and turning its JSON items
 * into suggestion rows. query matches the URI against the static matcher and hands the first
 * selection argument to getSearchSuggestions. That method builds a localized request URL, fetches
 * the JSON and fills a MatrixCursor. The Localization instance taken in onCreate supplies the base
 * URL and country code, so queries depend on onCreate having run.
 */
package com.jalvalor.androidtv;

import android.annotation.SuppressLint;
import android.app.SearchManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.BaseColumns;
import android.util.Log;

import com.jalvalor.androidtv.data.Localization;
import com.jalvalor.androidtv.model.SearchResultItem;
import com.jalvalor.androidtv.util.NetworkUtil;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressLint("DefaultLocale")
public class CrackleVideoContentProvider extends ContentProvider {

	private static String TAG = "CrackleVideoContentProvider";
	
	
	public static String AUTHORITY = "com.jalvalor.androidtv";
    private static final int SEARCH_SUGGEST     = 0;
    private static final int REFRESH_SHORTCUT   = 1;
    private static final UriMatcher URI_MATCHER = buildUriMatcher();
    private Localization mLocalization;
	
	private static UriMatcher buildUriMatcher() {
		
        UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);
        String path =  "search_suggest_query";
        Log.d(TAG, "suggest_uri_path_query: " + path);
        matcher.addURI(AUTHORITY, path, SEARCH_SUGGEST);
        // The wildcard form matches exactly one extra path segment; both forms map to
        // SEARCH_SUGGEST.
        matcher.addURI(AUTHORITY, path + "/*", SEARCH_SUGGEST);
        return matcher;
    }

	@Override
	public boolean onCreate() {
        Log.d(TAG, "onCreate");
        // Kept for getSearchSuggestions, which reads the localized base URL and country code on
        // every query.
        mLocalization = Localization.getInstance();
		return true;
	}

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {

        Cursor cursor;

        switch (URI_MATCHER.match(uri)) {

            case SEARCH_SUGGEST: {
                // Requires selectionArgs with at least one element holding the query text; a null
                // or empty array throws before any lookup, and the URI path is never read for the
                // query.
                Log.d(TAG, "search suggest: " + selectionArgs[0] + " URI: " + uri);
                cursor = getSearchSuggestions(selectionArgs[0]);
            } break;

            default:
                throw new IllegalArgumentException("Unknown Uri: " + uri);
        }

        return cursor;
    }

    @SuppressLint("InlinedApi")
    private Cursor getSearchSuggestions(String query) {

        // The search service is queried with the lower-cased query
        String modifiedQuery = query.toLowerCase();

        String[] columns =
        {
          BaseColumns._ID,
          SearchManager.SUGGEST_COLUMN_TEXT_1,
          SearchManager.SUGGEST_COLUMN_TEXT_2,
          SearchManager.SUGGEST_COLUMN_CONTENT_TYPE,
          SearchManager.SUGGEST_COLUMN_PRODUCTION_YEAR,
          SearchManager.SUGGEST_COLUMN_DURATION,
          SearchManager.SUGGEST_COLUMN_ICON_1,
          SearchManager.SUGGEST_COLUMN_RESULT_CARD_IMAGE,
          SearchManager.SUGGEST_COLUMN_SPINNER_WHILE_REFRESHING,
          SearchManager.SUGGEST_COLUMN_INTENT_DATA_ID,
        };

        MatrixCursor cursor = new MatrixCursor(columns);
        int i = 0;
        // Example: query "Star Wars" is lowered to "star wars" and encoded as star%20wars, giving
        // <base>/search/<country>/star%20wars?format=json.
        String requestUrl = String.format("%s/search/%s/%s?format=json",
          mLocalization.getLocalizedBaseURL(),
          mLocalization.getCurrentCountryCode(),Uri.encode(modifiedQuery));

        try
        {
          // Any failure here, whether in the network call, a missing Items array or a malformed
          // item, is printed, and the cursor is returned with the rows added so far, possibly
          // none.
          JSONObject jsonObj = NetworkUtil.getJSONFromUrl(requestUrl);
          JSONArray items = jsonObj.getJSONArray("Items");
          Log.d(TAG, "Found "+items.length() + " results");

          for (i = 0; i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            SearchResultItem jsonItem = new SearchResultItem(item);
            String itemID = jsonItem.getID();

            // Values must stay in the same order as columns. The icon column holds the app icon's
            // resource id as text, and the intent data id joins item type and id with a slash.
            String[] values =
            {
             itemID,                    // _id
             jsonItem.getTitle(),         // SUGGEST_COLUMN_TEXT_1
             jsonItem.getDescription(),   // SUGGEST_COLUMN_TEXT_2
             "video/mp4",               // SUGGEST_COLUMN_CONTENT_TYPE
             jsonItem.getReleaseYear(),
             jsonItem.getDuration(),
             String.valueOf(R.drawable.appicon),
             jsonItem.getImageURL(),
             "true",                    // SUGGEST_COLUMN_SPINNER_WHILE_REFRESHING
             jsonItem.getItemType() + "/" + itemID, // SUGGEST_COLUMN_INTENT_DATA_ID
            };

            cursor.addRow(values);

          }
        }
        catch(Exception e)
        {
          e.printStackTrace();
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        String type;

        switch (URI_MATCHER.match(uri)) {

            case SEARCH_SUGGEST:
                type = SearchManager.SUGGEST_MIME_TYPE;
                break;

            case REFRESH_SHORTCUT:
                type =  SearchManager.SHORTCUT_MIME_TYPE;
                break;

            default:
                throw new IllegalArgumentException("Unknown URL " + uri);
        }
        return type;
    }

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		// All three write operations throw, so callers can only read from this provider.
		throw new UnsupportedOperationException();
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		throw new UnsupportedOperationException();
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		throw new UnsupportedOperationException();
	}
}
