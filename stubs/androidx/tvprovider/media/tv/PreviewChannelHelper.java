package androidx.tvprovider.media.tv;

import android.content.ContentUris;
import android.content.Context;
import android.net.Uri;

/**
 * Stands in for androidx.tvprovider (no registry serves it): publishes and updates Watch Next
 * programs through the ContentResolver.
 */
public class PreviewChannelHelper {
    private final Context mContext;

    public PreviewChannelHelper(Context context) {
        mContext = context;
    }

    /** The new row's id, or -1 when the provider refused the row. */
    public long publishWatchNextProgram(WatchNextProgram program) {
        Uri uri = mContext.getContentResolver().insert(TvContractCompat.WatchNextPrograms.CONTENT_URI, program.toContentValues());
        return uri == null ? -1 : ContentUris.parseId(uri);
    }

    public void updateWatchNextProgram(WatchNextProgram program, long programId) {
        mContext.getContentResolver().update(TvContractCompat.buildWatchNextProgramUri(programId), program.toContentValues(), null, null);
    }
}
