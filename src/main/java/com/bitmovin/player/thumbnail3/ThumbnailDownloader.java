/*
 * Downloads the images of a thumbnail track for offline playback. It parses the thumbnail list and
 * gives each distinct image URI a numbered local file next to outputFile. It writes a VTT file
 * that points at those local files, then copies every image not yet on disk through a ".part" file
 * that is renamed when complete. Progress is counted in images and cancel is checked between
 * reads. remove deletes the local files and evicts the cached thumbnail list.
 */
package com.bitmovin.player.thumbnail3;

import android.net.Uri;
import android.util.Pair;

import com.bitmovin.player.api.media.thumbnail.Thumbnail;
import com.bitmovin.player.runtime.PlayerUtils;
import com.bitmovin.player.runtime.ThumbnailVttWriter;


import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.google.android.exoplayer2.offline.Downloader;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.ParsingLoadable;
import com.google.android.exoplayer2.util.PriorityTaskManager;

public class ThumbnailDownloader implements Downloader {
    private final AtomicBoolean cancelled;
    public final com.google.android.exoplayer2.upstream.cache.CacheDataSource cache;
    public final DataSource dataSource;
    private volatile long downloadedBytes;
    private volatile int downloadedCount;
    private final File outputDir;
    public final File outputFile;
    public final PriorityTaskManager priorityHandler;
    public final FileDataSink sink;
    private final String tempPrefix;
    private List<Thumbnail> thumbnails;
    public final Uri thumbnailUri;
    private volatile int totalCount;
    private static Logger logger = LoggerFactory.getLogger("c");

    public ThumbnailDownloader(Uri thumbnailUri, File file, com.google.android.exoplayer2.upstream.cache.CacheDataSource.Factory factory) {
        this.thumbnailUri = thumbnailUri;
        this.outputFile = file;
        this.outputDir = file.getParentFile();
        // Prefix for local image names, e.g. <outputDir>/thn-0, <outputDir>/thn-1, numbered by
        // assignLocalName.
        this.tempPrefix = new File(this.outputDir, "thn-").toString();
        this.cache = factory.createDataSourceForRemovingDownload();
        this.dataSource = factory.createDataSourceForDownloading();
        this.sink = new FileDataSink();
        this.priorityHandler = null;
        // Stays -1 until getPendingDownloads runs, which makes getPercent report -1.
        this.totalCount = -1;
        this.cancelled = new AtomicBoolean();
    }

    /**
     * Percentage of distinct images on disk, e.g. 1 of 4 gives 25.0; zero images counts as
     * complete (100) and an unset count gives -1.
     */
    private final float getPercent() {
        int i = this.totalCount;
        int i2 = this.downloadedCount;
        if (i != -1 && i2 != -1) {
            return i != 0 ? (i2 * 100.0f) / i : 100.0f;
        }
        return -1.0f;
    }

    // Parses the thumbnail list and returns the (remote, local) pairs whose local file is still missing.
    public List<Pair<String, String>> getPendingDownloads() throws IOException {
        this.thumbnails = parseThumbnails(this.dataSource, this.thumbnailUri);
        // Counts distinct image URIs, not thumbnails, so 10 thumbnails sharing 2 sprite sheets
        // give 2. Building the map again below yields the same names because numbering follows
        // list order.
        this.totalCount = assignLocalNames(this.thumbnails).size();
        this.downloadedCount = 0;
        this.downloadedBytes = 0L;
        Map<String, String> map = assignLocalNames(this.thumbnails);
        Iterator<Map.Entry<String, String>> it = map.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, String> next = it.next();
            // Finished images from an earlier run count as already downloaded and are dropped, so
            // resuming fetches only the rest. A leftover ".part" file is not a match.
            if (new File(next.getValue()).exists()) {
                synchronized (this) {
                    this.downloadedCount++;
                }
                // Removal goes through the iterator so the map is not modified mid-iteration.
                it.remove();
            }
        }
        return PlayerUtils.mapToPairs(map);
    }

    @Override
    public void cancel() {
        this.cancelled.set(true);
    }

    @Override
    public void download(Downloader.ProgressListener progressListener) throws IOException, InterruptedException {
        PriorityTaskManager handler = this.priorityHandler;
        if (handler != null) {
            handler.add(-1000);
        }
        try {
            List<Pair<String, String>> pendingDownloads = getPendingDownloads();
            // 128 KiB copy buffer reused for every image.
            byte[] buffer = new byte[131072];
            this.outputFile.getParentFile().mkdirs();
            this.outputFile.createNewFile();
            // The VTT index is written before any image arrives, pointing at the local paths the
            // images will get.
            FileOutputStream outputStream = new FileOutputStream(this.outputFile, false);
            ThumbnailVttWriter.writeVtt(toLocalThumbnails(this.thumbnails), outputStream);
            for (int index = 0; index < pendingDownloads.size(); index++) {
                // Checked before each image and after each read; cancellation or a thread
                // interrupt throws InterruptedException and leaves the current ".part" file
                // behind.
                checkInterrupted(this.cancelled);
                try {
                    DataSpec sourceSpec = new DataSpec(Uri.parse(pendingDownloads.get(index).first));
                    DataSpec targetSpec = new DataSpec(Uri.parse(pendingDownloads.get(index).second + ".part"));
                    this.dataSource.open(sourceSpec);
                    this.sink.open(targetSpec);
                    while (true) {
                        // -1 marks the end of the current image.
                        int read = this.dataSource.read(buffer, 0, 131072);
                        if (read != -1) {
                            checkInterrupted(this.cancelled);
                            this.sink.write(buffer, 0, read);
                            synchronized (this) {
                                this.downloadedBytes += read;
                                if (progressListener != null) {
                                    long bytes = this.downloadedBytes;
                                    float percent = getPercent();
                                    // Total size is unknown, so -1 is reported as the content
                                    // length.
                                    progressListener.onProgress(-1L, bytes, percent);
                                }
                            }
                        } else {
                            synchronized (this) {
                                this.downloadedCount++;
                                if (progressListener != null) {
                                    long bytes2 = this.downloadedBytes;
                                    float percent2 = getPercent();
                                    progressListener.onProgress(-1L, bytes2, percent2);
                                }
                            }
                            break;
                        }
                    }
                } finally {
                    // Both are closed even when reading or writing fails, before the exception
                    // propagates.
                    this.sink.close();
                    this.dataSource.close();
                }
                // The image gets its final name only once it has been written in full.
                if (!new File(pendingDownloads.get(index).second + ".part").renameTo(new File(pendingDownloads.get(index).second))) {
                    throw new IOException("Could not rename " + pendingDownloads.get(index).second);
                }
            }
        } finally {
            // Pairs with the add(-1000) call at the start, even when the download fails.
            PriorityTaskManager handler2 = this.priorityHandler;
            if (handler2 != null) {
                handler2.remove(-1000);
            }
        }
    }

    @Override
    public void remove() {
        try {
            // The list is reparsed through the cache-side data source, so the same names are
            // rebuilt; stale ".part" files are deleted as well.
            for (Map.Entry<String, String> entry : assignLocalNames(parseThumbnails(this.cache, this.thumbnailUri)).entrySet()) {
                new File(entry.getValue()).delete();
                new File(entry.getValue() + ".part").delete();
            }
            this.outputFile.delete();
            // File.delete removes the directory only when it is already empty.
            this.outputFile.getParentFile().delete();
        } catch (IOException ignored) {
            // The cached thumbnail list is removed below either way.
        } finally {
            com.google.android.exoplayer2.upstream.cache.CacheDataSource cache = this.cache;
            // The cache key comes from the same DataSpec shape used when loading, so it matches
            // the cached list entry.
            cache.getCache().removeResource(cache.getCacheKeyFactory().buildCacheKey(buildDataSpec(this.thumbnailUri)));
        }
    }

    public List<Thumbnail> parseThumbnails(DataSource source, Uri uri) throws IOException {
        // Loads and parses the whole list in one blocking call through the given source; parse or
        // read failures surface as IOException.
        return ParsingLoadable.load(source, new ThumbnailParser(), buildDataSpec(uri), 10004);
    }

    private List<Thumbnail> toLocalThumbnails(List<Thumbnail> list) {
        ArrayList<Thumbnail> arrayList = new ArrayList<>();
        HashMap<String, String> hashMap = new HashMap<>();
        for (Thumbnail thumbnail : list) {
            assignLocalName(hashMap, thumbnail);
            arrayList.add(ThumbnailVttWriter.withImageUri(thumbnail, Uri.parse("file://" + hashMap.get(thumbnail.getUri().toString()))));
        }
        return arrayList;
    }

    /**
     * A repeated URI keeps its first name; new URIs get the current map size, so URIs a, b, a map
     * to thn-0 and thn-1.
     */
    private void assignLocalName(Map<String, String> map, Thumbnail thumbnail) {
        if (map.containsKey(thumbnail.getUri().toString())) {
            return;
        }
        map.put(thumbnail.getUri().toString(), this.tempPrefix + map.size());
    }

    private static void checkInterrupted(AtomicBoolean atomicBoolean) throws InterruptedException {
        // Thread.interrupted also clears the thread's interrupt flag.
        if (Thread.interrupted() || (atomicBoolean != null && atomicBoolean.get())) {
            throw new InterruptedException();
        }
    }

    private Map<String, String> assignLocalNames(List<Thumbnail> list) {
        HashMap<String, String> hashMap = new HashMap<>();
        for (Thumbnail thumbnail : list) {
            assignLocalName(hashMap, thumbnail);
        }
        return hashMap;
    }

    private static DataSpec buildDataSpec(Uri uri) {
        if (uri == null) {
            throw new IllegalStateException("The uri must be set.");
        }
        // Gzip is allowed on the request; the same spec is reused for parsing and for the cache
        // key in remove.
        return new DataSpec.Builder().setUri(uri).setFlags(DataSpec.FLAG_ALLOW_GZIP).build();
    }
}
