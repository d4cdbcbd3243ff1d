/*
 * Answers search-suggestion queries from the system search UI by calling a remote JSON search
 * endpoint and returning the hits as a MatrixCursor. query dispatches through the static
 * URI_MATCHER. getSearchSuggestions builds the request URL from the Localization singleton fetched
 * in onCreate, and each entry of the response's "Items" array becomes one row. Writes are
 * unsupported and throw.
 */
package com.jalvalor.androidtv.debug;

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

import com.jalvalor.androidtv.debug.data.Localization;
import com.jalvalor.androidtv.debug.model.SearchResultItem;
import com.jalvalor.androidtv.debug.util.NetworkUtil;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * ContentProvider subclass used for providing search suggestions.
 */
@SuppressLint("DefaultLocale")
public class CrackleVideoContentProvider extends ContentProvider {
	
	/**
	 * TAG and AUTHORITY have to stay declared before URI_MATCHER, because static fields initialise
	 * in order and buildUriMatcher reads both.
	 */
	private static String TAG = "CrackleVideoContentProvider";

	public static String AUTHORITY = "com.jalvalor.androidtv.debug";
	private static final int SEARCH_SUGGEST = 0;
	private static final int REFRESH_SHORTCUT = 1;
	
	 // Use a UriMatcher to see what kind of query we have
    private static final UriMatcher URI_MATCHER = buildUriMatcher();
    
    private Localization mLocalization;
    
    private static UriMatcher buildUriMatcher() {
        UriMatcher matcher =  new UriMatcher(UriMatcher.NO_MATCH);
        
		String suggest_uri_path_query = SearchManager.SUGGEST_URI_PATH_QUERY;

		Log.d(TAG, "suggest_uri_path_query: " + suggest_uri_path_query);
		// to handle the search suggest 
		matcher.addURI(AUTHORITY, suggest_uri_path_query, SEARCH_SUGGEST);		
		// The wildcard pattern also matches one trailing segment, so URIs with the typed text
		// appended after search_suggest_query reach the same SEARCH_SUGGEST case.
		matcher.addURI(AUTHORITY, suggest_uri_path_query + "/*", SEARCH_SUGGEST);
        
        return matcher;
    }
	
    
    @Override
    public boolean onCreate() {
        Log.d(TAG, "onCreate");

        mLocalization = Localization.getInstance();
        
        return true;
    }
	

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		
		switch (URI_MATCHER.match(uri)) {

		case SEARCH_SUGGEST :
			// Reads the typed text from selectionArgs[0]; a query without selection arguments
			// throws before any network call.
			Log.d(TAG,"search suggest: " +selectionArgs[0] + " URI: " + uri);
			return getSearchSuggestions(selectionArgs[0]);
		}
		// Any URI the matcher does not map to SEARCH_SUGGEST is rejected.
		throw new IllegalArgumentException("Unknown Uri: " + uri);
	}
	
	@SuppressLint("InlinedApi")
	private Cursor getSearchSuggestions(String query){
		
		query = query.toLowerCase();
		
		String [] columns = new String[]{
			BaseColumns._ID, 
			SearchManager.SUGGEST_COLUMN_TEXT_1, 
			SearchManager.SUGGEST_COLUMN_TEXT_2, 
			SearchManager.SUGGEST_COLUMN_CONTENT_TYPE,
			SearchManager.SUGGEST_COLUMN_PRODUCTION_YEAR,
			SearchManager.SUGGEST_COLUMN_DURATION,
			SearchManager.SUGGEST_COLUMN_ICON_1,
			SearchManager.SUGGEST_COLUMN_RESULT_CARD_IMAGE,
			SearchManager.SUGGEST_COLUMN_SPINNER_WHILE_REFRESHING,
			SearchManager.SUGGEST_COLUMN_INTENT_DATA_ID
		};
		
		MatrixCursor result = new MatrixCursor(columns);
		
		String query_url = String.format("https://%s/search/%s/%s?format=json", mLocalization.getLocalizedBaseURL(),mLocalization.getCurrentCountryCode(),Uri.encode(query));
		
		JSONObject json;
		try {
			
			json = NetworkUtil.getJSONFromUrl(query_url);
			JSONArray items = json.getJSONArray("Items");
			
			Log.d(TAG, "Found " + items.length() + " results");
			
			for(int i=0; i < items.length(); i++){
				JSONObject o = items.getJSONObject(i);
				
				SearchResultItem crackle_item = new SearchResultItem(o);
				
				// Values must stay in the same order as columns; the icon column carries the
				// drawable resource id as text, and the intent data id is <itemType>/<ID>.
				String[] values = new String[]{
						crackle_item.getID(), 
						crackle_item.getTitle(), 
						crackle_item.getDescription(), 
						"video/mp4",
						crackle_item.getReleaseYear(),
						crackle_item.getDuration(),
						String.valueOf(R.drawable.appicon),
						crackle_item.getImageURL(),
						"true",
						crackle_item.getItemType()+"/" + crackle_item.getID()
						
				};
				
				result.addRow(values);
			}
			
		} catch (Exception e) {
			// Errors are only printed, so a failed request or bad JSON yields an empty cursor, or
			// just the rows added before the failure.
			e.printStackTrace();
		}

		return result;
		
	}
	
	@Override
	public String getType(Uri uri) {
        String type;
        switch (URI_MATCHER.match(uri)) {
            case SEARCH_SUGGEST:
                type = SearchManager.SUGGEST_MIME_TYPE;
                break; 
            case REFRESH_SHORTCUT:
                type = SearchManager.SHORTCUT_MIME_TYPE;
                break;
            default:
                throw new IllegalArgumentException("Unknown URL " + uri);
        }
        return type;
    }


	@Override
	public Uri insert(Uri uri, ContentValues values) {
		throw new UnsupportedOperationException();
	}


	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		throw new UnsupportedOperationException();
	}


	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		throw new UnsupportedOperationException();
	}



}
