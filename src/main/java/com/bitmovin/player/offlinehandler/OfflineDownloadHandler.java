/*
 * Tracks the download state of one progressive MP4 entry on top of OfflineDownloadTask, which
 * handles the WebVTT tracks. entryState is set from stored track states, moved on by MP4 download
 * updates, and reset by removal or prepare. getOptions reads entryState to build the options shown
 * to callers. When options come back, getTracks adds an MP4 request for a Download action, and
 * getSelectedLanguages adds the matching key for a Delete action.
 */
package com.bitmovin.player.offlinehandler;

import android.content.Context;
import android.net.Uri;

import com.bitmovin.player.api.offline.options.OfflineContentOptions;
import com.bitmovin.player.api.offline.options.OfflineOptionEntryAction;
import com.bitmovin.player.api.offline.options.OfflineOptionEntryState;
import com.bitmovin.player.core2.ManifestType;
import com.bitmovin.player.download.OfflineDownloadTask;
import com.bitmovin.player.download.OfflineHelpers;
import com.bitmovin.player.offline.OfflineMediaSourceKt;
import com.bitmovin.player.offline.OfflineContent;
import com.bitmovin.player.offline5.ThumbnailOptionEntry;
import com.bitmovin.player.serialization.TrackState;
import com.bitmovin.player.util.ParcelUtil;
import java.util.Objects;


import com.google.android.exoplayer2.offline.DownloadRequest;
import java.util.ArrayList;
import java.util.List;
import kotlin.collections.ArraysKt;
import com.google.android.exoplayer2.offline.Download;
import com.google.android.exoplayer2.offline.DownloadHelper;
import com.google.android.exoplayer2.offline.StreamKey;
import com.google.android.exoplayer2.upstream.DataSource;

public final class OfflineDownloadHandler extends OfflineDownloadTask {
    /**
     * The single MP4 entry's state starts as NotDownloaded and is what getOptions passes into the
     * options it builds.
     */
    private OfflineOptionEntryState entryState;

    public OfflineDownloadHandler(OfflineContent offlineContent, String userAgent, Context context) {
        // This MP4 mime type is the one that the download callbacks below compare against to tell
        // MP4 downloads from WebVTT ones.
        super(offlineContent, userAgent, context, ManifestType.VideoMimeType.Mp4.getMimeType());
        entryState = OfflineOptionEntryState.NotDownloaded;
    }

    @Override
    public void updateTrackStates(TrackState[] trackState) {
        for (TrackState trackState1 : ArraysKt.asList(trackState)) {
            // The base class consumes some states, and those are skipped. Every other state
            // overwrites entryState, so when several remain, the last one in the array wins.
            if(handleTrackState(trackState1)) {
                continue;
            }
            entryState = OfflineHelpers.stateFromCode(trackState1.getTrackId());
        }
    }

    @Override
    public void onDownloadChanged(Download download) {
        super.onDownloadChanged(download);
        boolean trackUpdated = false;
        if (Objects.equals(download.request.mimeType, ManifestType.VideoMimeType.Mp4.getMimeType())) {
            OfflineOptionEntryState newState = OfflineHelpers.resolveState(entryState, download.state);
            // A change counts only when resolveState moves the entry to a different state. An
            // update that leaves the state as it was is not reported.
            trackUpdated = newState != entryState;
            // offlineOptionState is inherited from the base class and is cleared to NotDownloaded
            // on every MP4 update, whatever newState turns out to be.
            offlineOptionState = OfflineOptionEntryState.NotDownloaded;
            entryState = newState;
        } else if (Objects.equals(download.request.mimeType, ManifestType.TextMimeType.WebVtt.getMimeType())) {
            trackUpdated = updateStateFromDownload(download);
        }

        // For example, an MP4 update that changes entryState while download.state is 3 does not
        // call notifyStopped.
        if (trackUpdated && download.state != 3) {
            notifyStopped();
        }
    }

    @Override
    public void onDownloadRemoved(Download download) {
        super.onDownloadRemoved(download);
        if (Objects.equals(download.request.mimeType, ManifestType.VideoMimeType.Mp4.getMimeType())) {
            OfflineOptionEntryState entrystate = OfflineOptionEntryState.NotDownloaded;
            // Both the entry state and the inherited option state go back to NotDownloaded, so
            // later options report the video as not downloaded.
            entryState = offlineOptionState = entrystate;
        } else if (Objects.equals(download.request.mimeType, ManifestType.TextMimeType.WebVtt.getMimeType())) {
            resetOptionState();
        }
    }

    @Override
    public OfflineContentOptions getOptions() {
        if (!isDownloading()) {
            throw new IllegalStateException("DownloadHandler not prepared".toString());
        }

        ThumbnailOptionEntry thumbnailOptions = getThumbnailOption();
        return OfflineHelpers.createDownloadTask(entryState, thumbnailOptions);
    }

    @Override
    public void onPrepareHook() {
        entryState = OfflineOptionEntryState.NotDownloaded;
    }

    @Override
    public DownloadHelper createDownloadHelper(DataSource.Factory dataSourceFactory, Context context) {
        // The helper is built from this task's own URI and download type together with the
        // context.
        return OfflineMediaSourceKt.createUriDownloadHelper(getUri(), getDownloadType(), context);
    }

    @Override
    public List<String> getSelectedLanguages(OfflineContentOptions offlineContentOptions) {
        List<String> languages = new ArrayList<>(super.getSelectedLanguages(offlineContentOptions));
        OfflineOptionEntryAction entryAction = OfflineHelpers.getVideoEntryAction(offlineContentOptions);
        // With no video entry action in the options, the copied base list is returned as it is.
        if (entryAction == null) {
            return languages;
        }
        if (entryAction == OfflineOptionEntryAction.Delete) {
            // This is the same key text that getTracks uses as the id of the MP4 download request.
            languages.add(getStreamKeyText(new StreamKey(0, 0, 0)));
        }
        return languages;
    }

    @Override
    public List<DownloadRequest> getTracks(OfflineContentOptions offlineContentOptions) {
        List<DownloadRequest> tracks = super.getTracks(offlineContentOptions);
        List<DownloadRequest> items = new ArrayList<>(tracks);
        // The offline content is serialized to bytes and stored as the new request's data.
        byte[] marshalledContent = ParcelUtil.marshall(getOfflineContent());

        if (OfflineHelpers.getVideoEntryAction(offlineContentOptions) == null) {
            return items;
        }

        // Only a Download action adds a request. Delete or any other non-null action returns just
        // the base requests.
        if (OfflineHelpers.getVideoEntryAction(offlineContentOptions) == OfflineOptionEntryAction.Download) {
            String keyText = getStreamKeyText(new StreamKey(0, 0, 0));
            Uri uri = getUri();
            String mimeType = ManifestType.VideoMimeType.Mp4.getMimeType();
            items.add(new DownloadRequest.Builder(keyText, uri)
                    .setMimeType(mimeType)
                    .setData(marshalledContent)
                    .build());
        }

        return items;
    }
}
