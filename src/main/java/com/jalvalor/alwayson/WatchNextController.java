/*
 * Turns a JSON description of a show into an Android TV Watch Next program and inserts, updates or
 * removes it through the content resolver. addProgram parses the JSON into a WatchNextItem and
 * maps it to a WatchNextProgram. It then scans the Watch Next table for a row with the same
 * internal provider id to decide between insert and update. Rows are matched by internal provider
 * id but updated or deleted by their provider row id, which only programs read back from a cursor
 * carry.
 */
package com.jalvalor.alwayson;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import androidx.tvprovider.media.tv.TvContractCompat;
import androidx.tvprovider.media.tv.TvContractCompat.WatchNextPrograms;
import androidx.tvprovider.media.tv.WatchNextProgram;

import org.json.JSONException;
import org.json.JSONObject;

public class WatchNextController {
	/*
	* 'continue' takes priority over 'next' for the same content. So:
	* 
	* If inbound show is 'continue', and current is 'next' -> replace with 'continue'
	* If inbound show is 'next', and current is 'continue' -> no action
	* */
	private static final String WATCH_CONTINUE = "continue";
	private static final String WATCH_NEXT = "next";

	/**
	 * Does nothing when the JSON names an unknown watch-next type, because buildWatchNextProgram
	 * then returns null. A malformed or incomplete payload throws JSONException to the caller
	 * instead.
	 */
	public static void addProgram(Context context, String programJson) throws JSONException {

		WatchNextProgram program = buildWatchNextProgram(programJson);
		if (null == program) {
			return;
		}

		// see if this program already exists in the hub
		WatchNextProgram existingProgram = fetchProgram(context, program.getInternalProviderId());
		ContentValues cv = program.toContentValues();
		if (null == existingProgram) {
			// With no match, this delete carries no selection, so it applies to the whole Watch
			// Next URI rather than one row; the insert then adds the new program.
			context.getContentResolver().delete(TvContractCompat.WatchNextPrograms.CONTENT_URI, null, null);

			context.getContentResolver().insert(TvContractCompat.WatchNextPrograms.CONTENT_URI, cv);
		} else {
			// a 'next' never replaces an existing 'continue'
			if(WatchNextPrograms.WATCH_NEXT_TYPE_NEXT ==  program.getWatchNextType() &&
					WatchNextPrograms.WATCH_NEXT_TYPE_CONTINUE == existingProgram.getWatchNextType()){
				return;
			}
			// Reached for continue over next, continue over continue and next over next. The
			// target URI comes from the existing program because the newly built one has no
			// provider row id.
			context.getContentResolver().update(getProgramUri(existingProgram), cv, null, null);
		}

	}

	/**
	 * Returns null when WatchNextType is neither "next" nor "continue". An unrecognised
	 * ContentType does not fail but falls back to TYPE_EVENT, so "clip" becomes an event program.
	 */
	private static WatchNextProgram buildWatchNextProgram(String programJson) throws JSONException {
		WatchNextItem item = new WatchNextItem(programJson);
		int type;
		switch (item.getContentType()) {
			case WatchNextItem.CONTENT_SERIES:
				type = WatchNextPrograms.TYPE_TV_SERIES;
				break;
			case WatchNextItem.CONTENT_EPISODE:
				type = WatchNextPrograms.TYPE_TV_EPISODE;
				break;
			case WatchNextItem.CONTENT_MOVIE:
				type = WatchNextPrograms.TYPE_MOVIE;
				break;
			default:
				type = WatchNextPrograms.TYPE_EVENT;
		}

		int watchNextType;
		switch (item.getWatchNextType()) {
			case WATCH_NEXT:
				watchNextType = WatchNextPrograms.WATCH_NEXT_TYPE_NEXT;
				break;
			case WATCH_CONTINUE:
				watchNextType = WatchNextPrograms.WATCH_NEXT_TYPE_CONTINUE;
				break;
			default:
				return null;
		}

		WatchNextProgram.Builder builder = new WatchNextProgram.Builder();
		builder.setType(type);
		builder.setWatchNextType(watchNextType);
		builder.setLastEngagementTimeUtcMillis(item.getLastEngagementTime());
		builder.setLastPlaybackPositionMillis(item.getLastPlaybackPosition());
		builder.setDurationMillis(item.getDurationMillis());
		builder.setIntentUri(item.getDeeplinkUri());

		builder.setInternalProviderId(item.getInternalProviderId());
		// The internal provider id doubles as the content id, and fetchProgram matches on it, so
		// two items sharing it are treated as the same program.
		builder.setContentId(item.getInternalProviderId());

		builder.setLogoUri(item.getLogoUri());
		builder.setPosterArtUri(item.getPosterArtUri());
		builder.setPosterArtAspectRatio(WatchNextPrograms.ASPECT_RATIO_16_9);

		builder.setReleaseDate(item.getReleaseDate());
		builder.setDescription(item.getDescription());
		builder.setTitle(item.getTitle());

		// only episodes need these
		if (WatchNextPrograms.TYPE_TV_EPISODE == type) {
			builder.setEpisodeTitle(item.getEpisodeTitle());
			builder.setEpisodeNumber(item.getEpisodeNumber());
			builder.setSeasonNumber(item.getSeasonNumber());
		}

		return builder.build();
	}

	/**
	 * Returns the first readable Watch Next row whose internal provider id equals the argument. It
	 * returns null when nothing matches or the query yields no cursor, and closes the cursor once
	 * the loop ends.
	 */
	private static WatchNextProgram fetchProgram(Context context, String internalProviderId) {
		WatchNextProgram program = null;
		Cursor cursor = context.getContentResolver().query(WatchNextPrograms.CONTENT_URI, null, null, null);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				WatchNextProgram existingProgram = WatchNextProgram.fromCursor(cursor);
				if (existingProgram.getInternalProviderId().equals(internalProviderId)) {
					program = existingProgram;
					break;
				}
			}
			cursor.close();
		}

		return program;

	}

	/**
	 * The id is the provider row id, which is set only on programs built from a cursor, such as
	 * those fetchProgram returns.
	 */
	private static Uri getProgramUri(WatchNextProgram program) {
		return TvContractCompat.buildWatchNextProgramUri(program.getId());
	}

	/**
	 * Deletes by provider row id directly, without first checking that the row exists.
	 */
	public static void removeProgram(Context context, long id) {
		context.getContentResolver().delete(TvContractCompat.buildWatchNextProgramUri(id), null, null);
	}

	/**
	 * Looks the row up by internal provider id first; when nothing matches, nothing is deleted.
	 */
	public static void removeProgram(Context context, String internalProviderId) {
		WatchNextProgram program = fetchProgram(context, internalProviderId);
		if (null == program) {
			return;
		}

		context.getContentResolver().delete(getProgramUri(program), null, null);
	}

	/**
	 * Holds the parsed JSON payload. Its content-type constants are the values
	 * buildWatchNextProgram recognises, and anything else becomes an event.
	 */
	public static class WatchNextItem {
		public static final String CONTENT_EPISODE = "episode";
		public static final String CONTENT_SERIES = "series";
		public static final String CONTENT_MOVIE = "movie";
		private String watchNextType;
		private long lastEngagementTime;
		private int lastPlaybackPosition;
		public int id;
		private String contentType;
		private String description;
		private String title;
		private int durationMillis;
		private String internalProviderId;
		private Uri logoUri;
		private Uri posterArtUri;
		private String releaseDate;
		private int episodeNumber;
		private String episodeTitle;
		private int seasonNumber;

		/**
		 * Every key is read with a get method, so any missing key, even EpisodeNumber or
		 * SeasonNumber for a movie, throws JSONException and the whole item is rejected. Logo and
		 * poster strings are parsed into Uris here, while IntentUri stays a string.
		 */
		public WatchNextItem(String json) throws JSONException {
			JSONObject obj = new JSONObject(json);

			//Watch next fields
			watchNextType = obj.getString("WatchNextType");
			lastEngagementTime = obj.getLong("LastEngagementTime");
			lastPlaybackPosition = obj.getInt("LastPlaybackPosition");

			//Generic fields
			id = obj.getInt("Id");
			contentType = obj.getString("ContentType");
			description = obj.getString("Description");
			title = obj.getString("Title");
			durationMillis = obj.getInt("DurationMillis");
			internalProviderId = obj.getString("InternalProviderId");
			logoUri = Uri.parse(obj.getString("LogoUri"));
			posterArtUri = Uri.parse(obj.getString("PosterArtUri"));
			releaseDate = obj.getString("ReleaseDate");

			//Episode specific
			episodeNumber = obj.getInt("EpisodeNumber");
			episodeTitle = obj.getString("EpisodeTitle");
			seasonNumber = obj.getInt("SeasonNumber");

			//Deeplink
			intentUri = obj.getString("IntentUri");
		}

		/**
		 * Raw data - maps to WatchNextPrograms.TYPE* in Android SDK
		 */
		public String getContentType() {
			return contentType;
		}

		/**
		 * The string from the wire in a Uri format
		 */
		public Uri getDeeplinkUri() {
			// Parses the stored string on each call, giving a fresh Uri each time.
			return Uri.parse(intentUri);
		}

		public String getDescription() {
			return description;
		}

		public int getDurationMillis() {
			return durationMillis;
		}

		public int getEpisodeNumber() {
			return episodeNumber;
		}

		public String getEpisodeTitle() {
			return episodeTitle;
		}

		/**
		 * Returns the numeric Id field as text, so 42 becomes "42".
		 */
		public String getId() {
			return Integer.toString(id);
		}

		public String getInternalProviderId() {
			return internalProviderId;
		}

		public long getLastEngagementTime() {
			return lastEngagementTime;
		}

		public int getLastPlaybackPosition() {
			return lastPlaybackPosition;
		}

		public Uri getLogoUri() {
			return logoUri;
		}

		public Uri getPosterArtUri() {
			return posterArtUri;
		}

		public String getReleaseDate() {
			return releaseDate;
		}

		public int getSeasonNumber() {
			return seasonNumber;
		}

		public String getTitle() {
			return title;
		}

		public String getWatchNextType() {
			return watchNextType;
		}

		private String intentUri;
	}
}
