/*
 * Expands a parsed HLS playlist into a flat list of Entry items, each pairing a start time in
 * microseconds with a DataSpec to fetch. extractChunks picks the media playlists: every variant
 * URL of a master playlist, or the playlist's own base URI. It loads each one through the
 * inherited loadManifest and walks its segments, and addSegment adds each segment's key and the
 * segment itself. One resolvedUris set is shared across all media playlists in a call, so a key
 * used by several variants appears only once in the result.
 */
package playlist;

import android.net.Uri;

import media.MediaSource;

import datasource.DataFetcher;
import datasource.DataSpec;

import download.AppDatabaseRepository;
import download.Source2;

import util.UrlResolver;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

import fetch.ChunkFetcher;

import hls.HlsMediaPlaylist;
import hls.MasterPlaylist;
import hls.Playlist;
import hls.PlaylistParser;

public class PlaylistChunkLoader extends AppDatabaseRepository {

    public PlaylistChunkLoader(MediaSource manifestUri, ChunkFetcher.Listener eventListener, Executor executor) {
        super(manifestUri, new PlaylistParser(), eventListener, executor);
    }

    @Override
    public List extractChunks(DataFetcher dataSource, Source2 p, boolean allowIncompleteList)
        throws IOException, InterruptedException, ExecutionException {
            // p must be a Playlist, otherwise this cast throws ClassCastException.
            Playlist playlist = (Playlist) p;
            ArrayList<DataSpec> mediaPlaylistDataSpecs = new ArrayList<>();
            // A master playlist contributes one DataSpec per variant URL. Any other playlist is
            // treated as a media playlist and reloaded from its own baseUri.
            if (playlist instanceof MasterPlaylist) {
                List<Uri> playlistUrls = ((MasterPlaylist) playlist).mediaPlaylistUrls;
                for (int i = 0; i < playlistUrls.size(); i++) {
                    mediaPlaylistDataSpecs.add(buildDataSpec(playlistUrls.get(i)));
                }
            } else {
                mediaPlaylistDataSpecs.add(buildDataSpec(Uri.parse(playlist.baseUri)));
            }

            ArrayList<Entry> chunks = new ArrayList<>();
            HashSet<Uri> resolvedUris = new HashSet<>();

            for (DataSpec mediaPlaylistDataSpec : mediaPlaylistDataSpecs) {
                // The media playlist file itself is recorded at time 0 before it is loaded, so its
                // entry remains even if loading fails below.
                chunks.add(new Entry(0, mediaPlaylistDataSpec));
                HlsMediaPlaylist mediaPlaylist;
                try {
                    mediaPlaylist = (HlsMediaPlaylist) loadManifest(dataSource, mediaPlaylistDataSpec,
                            allowIncompleteList);
                } catch (IOException e) {
                    // With allowIncompleteList a playlist that fails to load is skipped and the
                    // loop moves on. Without it the IOException aborts the whole extraction.
                    if (!allowIncompleteList) {
                        throw e;
                    }
                    continue;
                }

                HlsMediaPlaylist.Segment lastInitSegment = null;
                List<HlsMediaPlaylist.Segment> segments = mediaPlaylist.segments;
                for (int i = 0; i < segments.size(); i++) {
                    HlsMediaPlaylist.Segment segment = segments.get(i);
                    HlsMediaPlaylist.Segment initSegment = segment.initializationSegment;
                    if (initSegment != null && initSegment != lastInitSegment) {
                        lastInitSegment = initSegment;
                        addSegment(mediaPlaylist, initSegment, resolvedUris, chunks);
                    }
                    addSegment(mediaPlaylist, segment, resolvedUris, chunks);
                }
            }

            return chunks;
        }

    public final void addSegment(
            HlsMediaPlaylist mediaPlaylist,
            HlsMediaPlaylist.Segment segment,
            HashSet<Uri> resolvedUris,
            ArrayList<Entry> out) {
        String baseUri = mediaPlaylist.baseUri;
        // This is the absolute start time. For example, a playlist start of 10,000,000 plus a
        // relative start of 4,000,000 gives an entry at 14,000,000 µs.
        long startTimeUs = mediaPlaylist.startTimeUs + segment.relativeStartTimeUs;
        String fullSegmentEncryptionKeyUri = segment.fullSegmentEncryptionKeyUri;
        if (fullSegmentEncryptionKeyUri != null) {
            Uri keyUri = UrlResolver.resolveToUri(baseUri, fullSegmentEncryptionKeyUri);
            // HashSet.add returns false for a URI already seen. A key shared by many segments is
            // therefore emitted once, stamped with the start time of the first segment that uses
            // it.
            if (resolvedUris.add(keyUri)) {
                out.add(new Entry(startTimeUs, buildDataSpec(keyUri)));
            }
        }
        Uri segmentUri = UrlResolver.resolveToUri(baseUri, segment.url);
        // The playlist's byte range offset and length go into the DataSpec, so only that slice of
        // the resource is requested. Segment entries themselves are not deduplicated.
        DataSpec dataSpec = new DataSpec(segmentUri, segment.byteRangeOffset, segment.byteRangeLength);
        out.add(new Entry(startTimeUs, dataSpec));
    }
}
