/*
 * Drives the offline download of one OfflineContent. It prepares the media on a dedicated I/O
 * HandlerThread, restores saved track states, replays stored downloads and only then marks itself
 * ready. Download manager events, player pause and resume events and a progress tracker all report
 * to the single OfflineDownloadListener set by addListener. Manager and preparation callbacks take
 * the read side of stateLock and do nothing once released. release takes the write side, so it
 * waits for running callbacks, then detaches all listeners and quits the tracker thread and the
 * I/O thread. Subclasses supply the DownloadHelper, the handling of saved track states and a hook
 * run at the end of construction.
 */
package com.bitmovin.player.download;

import kotlin.io.CloseableKt;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;

import com.bitmovin.player.api.deficiency.ErrorCode;
import com.bitmovin.player.api.deficiency.OfflineErrorCode;
import com.bitmovin.player.api.media.Track;
import com.bitmovin.player.api.media.thumbnail.ThumbnailTrack;
import com.bitmovin.player.api.offline.ResourceIdentifierCallback;
import com.bitmovin.player.api.offline.options.OfflineContentOptions;
import com.bitmovin.player.api.offline.options.OfflineOptionEntry;
import com.bitmovin.player.api.offline.options.OfflineOptionEntryAction;
import com.bitmovin.player.api.offline.options.OfflineOptionEntryState;
import com.bitmovin.player.core2.ManifestType;
import com.bitmovin.player.core2.UrlUtils;
import com.bitmovin.player.http.RoutingDataSourceFactory;
import com.bitmovin.player.offline.DownloadStateListener;
import com.bitmovin.player.offline.OfflineContent;
import com.bitmovin.player.offline.OfflineDownloadManager;
import com.bitmovin.player.offline.ResourceIdentifierAdapter;
import com.bitmovin.player.offline5.OfflineTrackOption;
import com.bitmovin.player.offline5.ThumbnailOptionEntry;
import com.bitmovin.player.offline4.OfflineContentFilesKt;
import com.bitmovin.player.offline4.ResourceIdentifierKt;
import com.bitmovin.player.serialization.ThumbSourceType;
import com.bitmovin.player.serialization.TrackState;
import com.bitmovin.player.serialization.Persistable;
import com.bitmovin.player.serialization.TrackStateStore;
import com.bitmovin.player.serialization.TrackStateStoreFactory;
import com.bitmovin.player.util.ParcelUtil;


import com.google.android.exoplayer2.offline.DownloadManager;
import com.google.android.exoplayer2.offline.DownloadRequest;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.locks.ReentrantReadWriteLock;
import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function1;
import kotlin.collections.CollectionsKt;
import com.google.android.exoplayer2.offline.Download;
import com.google.android.exoplayer2.offline.DownloadCursor;
import com.google.android.exoplayer2.offline.DownloadHelper;
import com.google.android.exoplayer2.offline.StreamKey;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;

public abstract class OfflineDownloadTask implements OfflineTaskManager {
    private final String downloadType;
    /**
     * Set by handlePrepareFailure and checked in onPrepared2 to keep the task from becoming ready;
     * reset to false at the point where isReady becomes true.
     */
    private boolean hasFailed;
    private final DataSource.Factory dataSourceFactory;
    /**
     * True only after a preparation pass with no failure; isDownloading returns it, and
     * onInitialized2 schedules a progress tick only when it is set.
     */
    private boolean isReady;
    private OfflineDownloadListener listener;
    private final OfflineDownloadManager downloadManager;
    /**
     * Cache-backed data source factory that reads through the content's cache with the routing
     * factory upstream; this is the factory handed to createDownloadHelper.
     */
    private final com.google.android.exoplayer2.upstream.cache.CacheDataSource.Factory downloadManagerHelper;
    private final DownloadHelper mediaPreparer;
    private final TrackStateStore trackSelectorStore;
    /**
     * Keeps the ids of active downloads, reports progress to progressCallback, and is started and
     * stopped as downloads change.
     */
    private final DownloadProgressTracker offlineOptionsStore;
    /**
     * Download state of the thumbnail option; starts at NotDownloaded and is changed by
     * handleTrackState, updateStateFromDownload and resetOptionState.
     */
    public OfflineOptionEntryState offlineOptionState;
    private final DownloadManager.Listener downloadListener;
    private final DownloadHelper.Callback prepareListener;
    private final Function1<Float, Unit> progressCallback;
    private final Uri uri;
    private final OfflineContent offlineContent;
    /**
     * The read side guards every manager and preparation callback against running after release;
     * only release takes the write side.
     */
    private final ReentrantReadWriteLock stateLock;
    private final HandlerThread ioThread;
    private final DownloadStateListener playerListener;
    private final Handler ioHandler;
    /**
     * Last pause or resume state passed to the listener; it starts false, so a pause that arrives
     * before any resume is not forwarded.
     */
    private boolean isBuffering;
    private boolean isReleased;

    public OfflineDownloadTask(OfflineContent offlineContent, String userAgent, Context context, String downloadType) {
        this.offlineContent = offlineContent;
        this.downloadType = downloadType;
        RoutingDataSourceFactory routingDataSourceFactory = new RoutingDataSourceFactory(context, userAgent, null);
        this.dataSourceFactory = routingDataSourceFactory;
        com.google.android.exoplayer2.upstream.cache.CacheDataSource.Factory builder = new com.google.android.exoplayer2.upstream.cache.CacheDataSource.Factory();
        builder.setCache(FileCacheRegistry.instance.getCacheFor(OfflineContentFilesKt.getDataDir(getOfflineContent())));
        builder.setUpstreamDataSourceFactory(routingDataSourceFactory);
        ResourceIdentifierCallback callback = getOfflineContent().getResourceIdentifierCallback$player_release();
        // Cache keys are replaced only when the content has a resource identifier callback, whose
        // resolver maps each DataSpec to its key; without one the factory's default keys stay.
        if (callback != null) {
            Function1<DataSpec, String> resolver = ResourceIdentifierKt.createResolver(callback);
            builder.setCacheKeyFactory(new ResourceIdentifierAdapter(resolver, 1));
        }
        this.downloadManagerHelper = builder;
        Uri contentUri = UrlUtils.toUri(this.offlineContent.getSourceConfig().getUrl());
        this.uri = contentUri;
        // createDownloadHelper is abstract and is called from inside this constructor, so an
        // override runs before the subclass's own field initializers have run.
        this.mediaPreparer = createDownloadHelper(this.downloadManagerHelper, context);
        this.trackSelectorStore = TrackStateStoreFactory.create(OfflineContentFilesKt.getContentDataFile(offlineContent));
        this.stateLock = new ReentrantReadWriteLock();
        this.offlineOptionState = OfflineOptionEntryState.NotDownloaded;
        OfflineDownloadManager downloader = OfflineDownloaderFactory.instance.createDownloader(offlineContent, context, userAgent);
        this.downloadManager = downloader;
        DownloadProgressTracker progressTracker = DownloadProgressUtils.createProgressTracker(downloader, 1000L);
        this.offlineOptionsStore = progressTracker;
        // The thread is created here but only started after every listener and callback below has
        // been built.
        this.ioThread = new HandlerThread("trackStateIOHandler");
        // Forwards the manager's pause and resume events to onPlayerPaused and onPlayerResumed.
        this.playerListener = new DownloadStateListener() {
            @Override
            public void onPaused() {
                onPlayerPaused();
            }

            @Override
            public void onResumed() {
                onPlayerResumed();
            }
        };
        this.downloadListener = new DownloadManager.Listener() {
            @Override
            public void onDownloadChanged(DownloadManager manager, Download download, Exception ex) {
                switch (download.state) {
                    // Only state 4 goes to the failure path; every other state goes to
                    // notifyDownloadChanged.
                    case 4:
                        notifyDownloadFailed(OfflineDownloadTask.this, download, ex);
                        break;
                    default:
                        notifyDownloadChanged(OfflineDownloadTask.this, download);
                        break;
                }
            }

            @Override
            public void onDownloadRemoved(DownloadManager manager, Download download) {
                notifyDownloadRemoved(OfflineDownloadTask.this, download);
            }

            @Override
            public void onDownloadsPausedChanged(DownloadManager manager, boolean paused) {
            }

            @Override
            public void onIdle(DownloadManager manager) {
            }

            @Override
            public void onInitialized(DownloadManager manager) {
                notifyInitialized(OfflineDownloadTask.this);
            }

            @Override
            public void onRequirementsStateChanged(DownloadManager manager, com.google.android.exoplayer2.scheduler.Requirements requirements, int notMetRequirements) {
            }

            @Override
            public void onWaitingForRequirementsChanged(DownloadManager manager, boolean waiting) {
            }
        };
        this.progressCallback = progress -> {
            notifyProgress(progress);
            // A value of 100 or more counts as finished: the listener gets onCompleted and the
            // tracker's tasks are cleared.
            if (progress >= 100.0F) {
                notifyProgressReady();
                getOptionsStore().clearTasks();
            }
            return Unit.INSTANCE;
        };
        this.prepareListener = new DownloadHelper.Callback() {
            @Override
            public void onPrepareError(DownloadHelper helper, IOException e) {
                OfflineDownloadTask.onPrepareError(OfflineDownloadTask.this, e);
            }

            @Override
            public void onPrepared(DownloadHelper helper) {
                OfflineDownloadTask.onPreparedStatic(OfflineDownloadTask.this);
            }
        };
        // The thread is started before OfflineHelpers builds the handler for it. Preparation is
        // then posted, so DownloadHelper.prepare runs on this I/O thread and not on the
        // constructing thread.
        this.ioThread.start();
        this.ioHandler = OfflineHelpers.createHandler(this.ioThread);
        this.downloadManager.addDownloadStateListener(this.playerListener);
        this.downloadManager.addListener(this.downloadListener);
        progressTracker.setProgressListener(this.progressCallback);
        this.ioHandler.post(() -> registerPrepare(this));
        // Runs synchronously at the end of construction, possibly before the posted preparation
        // has run.
        onPrepareHook();
    }

    /**
     * Static entry points used by the anonymous callbacks; each forwards to the matching instance
     * method.
     */
    public static void onPrepareError(OfflineDownloadTask task, Exception e) {
        task.handlePrepareFailure(e);
    }

    public static void onPreparedStatic(OfflineDownloadTask task) {
        task.onPrepared2();
    }

    public static void notifyInitialized(OfflineDownloadTask task) {
        task.onInitialized2();
    }

    /**
     * Reads saved track states using every deserializer in the downloader factory list and passes
     * them to updateTrackStates. A read failure is reported as FileAccessDenied with the store
     * file's absolute path as message (mask 4 drops the exception), and the update is skipped. It
     * does not set hasFailed, so preparation can still become ready.
     */
    private final void loadTracks() {
        TrackState[] trackStates;
        try {
            TrackStateStore store = this.trackSelectorStore;
            // Arrays.copyOf passes a fresh array, so the store never receives the shared factory
            // array itself.
            Persistable.Deserializer[] deserializers = com.bitmovin.player.offline4.OfflineDownloaderFactory.downloaderFactories;
            trackStates = store.loadTrackStates(Arrays.copyOf(deserializers, deserializers.length));
        } catch (Exception e) {
            sendError$default(this, OfflineErrorCode.FileAccessDenied, this.trackSelectorStore.getFile().getAbsolutePath(), null, 4, null);
            return;
        }
        this.updateTrackStates(trackStates);
    }

    // Replays every stored download to the download listener.
    private final void loadDownloads() {
        // An empty index makes moveToPosition(0) false, so no callback is made. Replayed downloads
        // go through the same state switch as live events, so failed ones report errors and active
        // ones are added to the progress tracker.
        try {
            DownloadCursor downloads = this.downloadManager.getDownloadIndex().getDownloads();
            Throwable failure = null;
            try {
                Objects.requireNonNull(downloads);
                if (downloads.moveToPosition(0)) {
                    do {
                        DownloadManager.Listener changeListener = this.downloadListener;
                        OfflineDownloadManager manager = this.downloadManager;
                        changeListener.onDownloadChanged(manager.getDownloadManager(), downloads.getDownload(), null);
                    } while (downloads.moveToNext());
                }
            } catch (Throwable t) {
                // The failure is kept so that closeFinally can close the cursor without hiding
                // this throwable behind a close error.
                failure = t;
                throw t;
            } finally {
                CloseableKt.closeFinally(downloads, failure);
            }
        } catch (IOException e) {
            // An index read failure counts as a preparation failure: hasFailed is set, so
            // onPrepared2 returns without becoming ready.
            e.printStackTrace();
            handlePrepareFailure(e);
        }
    }

    private final void scheduleIo() {
        // Progress ticks run on the I/O thread; each call posts one tick.
        this.ioHandler.post(() -> progressTick(this));
    }

    /**
     * Runs when DownloadHelper finishes preparing. Options are updated, saved states loaded and
     * stored downloads replayed, and the task becomes ready only if none of these steps called
     * handlePrepareFailure. That nested call takes the read lock again, which is allowed because
     * this thread already holds it.
     */
    private final void onPrepared2() {
        ReentrantReadWriteLock.ReadLock readLock = this.stateLock.readLock();
        readLock.lock();
        try {
            if (!isReleased()) {
                this.updateOptions();
                this.loadTracks();
                this.loadDownloads();
                if (this.hasFailed) {
                    return;
                }
                this.isReady = true;
                this.hasFailed = false;
                // Whichever of preparation and manager initialization finishes last schedules the
                // first tick: this branch needs the manager initialized, and onInitialized2 needs
                // isReady.
                if (this.downloadManager.isInitialized()) {
                    this.scheduleIo();
                }
            }
        } finally {
            readLock.unlock();
        }
    }

    /**
     * Empty by default; subclasses can override it. It runs under the read lock before saved track
     * states are loaded.
     */
    public void updateOptions() {
    }

    public void refreshProgress() {
        // Called from a progress tick only when the computed progress is above zero.
        this.offlineOptionsStore.updateProgress();
    }

    private final void onInitialized2() {
        ReentrantReadWriteLock.ReadLock readLock = this.stateLock.readLock();
        readLock.lock();
        try {
            if (!isReleased() && this.isDownloading()) {
                this.scheduleIo();
            }
        } finally {
            readLock.unlock();
        }
    }

    public final void notifyProgressReady() {
        OfflineDownloadListener currentListener = this.listener;
        if (currentListener != null) {
            currentListener.onCompleted();
        }
    }

    @Override
    public void release() {
        // When the calling thread already holds the write lock, the count stays zero and nothing
        // is released. Otherwise its read holds are counted so the finally block can take them
        // back before the write lock is released, which ReentrantReadWriteLock allows as a
        // downgrade.
        ReentrantReadWriteLock lock = this.stateLock;
        ReentrantReadWriteLock.ReadLock readLock = lock.readLock();
        int relocked = 0;
        int readHoldCount = 0;
        if (lock.getWriteHoldCount() == 0) {
            readHoldCount = lock.getReadHoldCount();
        }
        // Read holds have to be dropped before the write lock can be taken.
        for (int i = 0; i < readHoldCount; ++i) {
            readLock.unlock();
        }
        ReentrantReadWriteLock.WriteLock writeLock = lock.writeLock();
        writeLock.lock();
        try {
            // Calls after the first do nothing. The listener is cleared first so that no further
            // notifications reach it, and the handler queue is emptied before the thread quits, so
            // a pending prepare or tick never runs.
            if (!isReleased()) {
                this.setReleased(true);
                this.listener = null;
                this.downloadManager.removeListener(this.downloadListener);
                this.downloadManager.removeDownloadStateListener(this.playerListener);
                DownloadProgressTracker progressTracker = this.getOptionsStore();
                progressTracker.setProgressListener(null);
                progressTracker.clearTasks();
                progressTracker.quitThread();
                this.ioHandler.removeCallbacksAndMessages(null);
                this.mediaPreparer.release();
                this.ioThread.quit();
            }
        } finally {
            while (relocked < readHoldCount) {
                readLock.lock();
                ++relocked;
            }
            writeLock.unlock();
        }
    }

    public final void notifyStopped() {
        OfflineDownloadListener currentListener = this.listener;
        if (currentListener != null) {
            currentListener.onStarted();
        }
    }

    /**
     * Forwards a pause only when the last reported state was resumed, so repeated pauses notify
     * once.
     */
    public final void onPlayerPaused() {
        if (!this.isBuffering) {
            return;
        }
        this.isBuffering = false;
        OfflineDownloadListener currentListener = this.listener;
        if (currentListener != null) {
            currentListener.onPaused();
        }
    }

    /**
     * Forwards a resume only on a change from the paused state; repeated resumes are dropped.
     */
    public final void onPlayerResumed() {
        if (this.isBuffering) {
            return;
        }
        this.isBuffering = true;
        OfflineDownloadListener currentListener = this.listener;
        if (currentListener != null) {
            currentListener.onResumed();
        }
    }

    public static void notifyDownloadChanged(OfflineDownloadTask task, Download download) {
        task.handleDownloadChanged(download);
    }

    public static void notifyDownloadRemoved(OfflineDownloadTask task, Download download) {
        task.handleDownloadRemoved(download);
    }

    /**
     * Every manager callback is wrapped this way, with the read lock and a released check, so
     * nothing runs after release and release waits for a callback that is already running.
     */
    private final void handleDownloadRemoved(Download download) {
        ReentrantReadWriteLock.ReadLock readLock = this.stateLock.readLock();
        readLock.lock();
        try {
            if (!isReleased()) {
                onDownloadRemoved(download);
            }
        } finally {
            readLock.unlock();
        }
    }

    public final DownloadHelper getMediaPreparer() {
        return this.mediaPreparer;
    }

    /**
     * Drops the removed download's id from the tracker and stops polling once no active downloads
     * remain. Overrides are called under the read lock.
     */
    public void onDownloadRemoved(Download download) {
        DownloadProgressTracker progressTracker = this.offlineOptionsStore;
        String downloadId = download.request.id;
        progressTracker.removeTask(downloadId);
        if (!this.offlineOptionsStore.hasActiveDownloads()) {
            this.offlineOptionsStore.stop();
        }
    }

    public static void notifyDownloadFailed(OfflineDownloadTask task, Download download, Exception e) {
        task.handleDownloadFailed(download, e);
    }

    private final void handleDownloadChanged(Download download) {
        ReentrantReadWriteLock.ReadLock readLock = this.stateLock.readLock();
        readLock.lock();
        try {
            if (!isReleased()) {
                onDownloadChanged(download);
            }
        } finally {
            readLock.unlock();
        }
    }

    /**
     * Queued, downloading and removing downloads are added as tracked tasks, and other states add
     * nothing. Polling runs while any task is active; otherwise it stops and one more
     * updateProgress is requested.
     */
    public void onDownloadChanged(Download download) {
        int state = download.state;
        if (state == Download.STATE_QUEUED || state == Download.STATE_DOWNLOADING || state == Download.STATE_REMOVING) {
            DownloadProgressTracker progressTracker = this.offlineOptionsStore;
            String downloadId = download.request.id;
            progressTracker.addTask(downloadId);
        }
        if (this.offlineOptionsStore.hasActiveDownloads()) {
            this.offlineOptionsStore.start();
        } else {
            this.offlineOptionsStore.stop();
            this.offlineOptionsStore.updateProgress();
        }
    }

    public static String resolveResourceId(Function1 function1, DataSpec resourceIdentifier) {
        return invokeResolver(function1, resourceIdentifier);
    }

    /**
     * Failure reason 1001 is reported as InsufficientStorage with mask 6, which clears both the
     * message and the exception. Any other reason becomes DownloadFailed with the exception's
     * message, or null when no exception was passed.
     */
    public void handleDownloadFailedInternal(Download download, Exception ex) {
        int failureReason = download.failureReason;
        OfflineErrorCode errorCode;
        if (failureReason == 1001) {
            errorCode = OfflineErrorCode.InsufficientStorage;
            sendError$default(this, errorCode, null, null, 6, null);
        } else {
            errorCode = OfflineErrorCode.DownloadFailed;
            String message = ex != null ? ex.getMessage() : null;
            this.reportError(errorCode, message, ex);
        }
    }

    @Override
    public List<DownloadRequest> getTracks(OfflineContentOptions offlineContentOptions) {
        Track thumbnailTrack = this.offlineContent.getSourceConfig().getThumbnailTrack();
        OfflineOptionEntry thumbnailOption = offlineContentOptions.getThumbnailOption();
        if (thumbnailOption != null) {
            if (thumbnailTrack == null) {
                return EmptyList.INSTANCE;
            } else {
                byte[] data = ParcelUtil.marshall(this.offlineContent);
                OfflineOptionEntryAction action = thumbnailOption.getAction();
                if (action == null) {
                    return EmptyList.INSTANCE;
                } else if (action != OfflineOptionEntryAction.Download) {
                    return EmptyList.INSTANCE;
                } else {
                    String id = this.getContentKey("thumb");
                    Uri thumbnailUri = Uri.parse(thumbnailTrack.getUrl());
                    String mimeType = ManifestType.TextMimeType.WebVtt.getMimeType();
                    return CollectionsKt.listOf(new DownloadRequest.Builder(id, thumbnailUri).setMimeType(mimeType).setData(data).build());
                }
            }
        } else {
            return EmptyList.INSTANCE;
        }
    }

    @Override
    public List<String> getSelectedLanguages(OfflineContentOptions offlineContentOptions) {
        ThumbnailTrack thumbnailTrack = this.offlineContent.getSourceConfig().getThumbnailTrack();
        OfflineOptionEntry thumbnailOption = offlineContentOptions.getThumbnailOption();
        if (thumbnailOption != null) {
            if (thumbnailTrack == null) {
                return EmptyList.INSTANCE;
            } else {
                OfflineOptionEntryAction action = thumbnailOption.getAction();
                if (action == null) {
                    return EmptyList.INSTANCE;
                } else if (action != OfflineOptionEntryAction.Delete) {
                    return EmptyList.INSTANCE;
                } else {
                    return CollectionsKt.listOf(this.getContentKey("thumb"));
                }
            }
        } else {
            return EmptyList.INSTANCE;
        }
    }

    /**
     * Only thumbnail states are used: the stored track id is converted back into the option state
     * by stateFromCode, and true tells the caller the state was handled. Other states return false
     * and change nothing.
     */
    public final boolean handleTrackState(TrackState trackState) {
        if (trackState.getState() instanceof ThumbSourceType) {
            this.offlineOptionState = OfflineHelpers.stateFromCode(trackState.getTrackId());
            return true;
        } else {
            return false;
        }
    }

    /**
     * resolveState gets both the previous option state and the manager's download state; the
     * result is true only when the option state changed.
     */
    public final boolean updateStateFromDownload(Download download) {
        OfflineOptionEntryState previousState = this.offlineOptionState;
        this.offlineOptionState = OfflineHelpers.resolveState(previousState, download.state);
        if (previousState != this.offlineOptionState) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns true only if the state was something other than NotDownloaded before the reset.
     */
    public final boolean resetOptionState() {
        OfflineOptionEntryState previousState = this.offlineOptionState;
        this.offlineOptionState = OfflineOptionEntryState.NotDownloaded;
        return previousState != this.offlineOptionState;
    }

    @Override
    public void addListener(OfflineDownloadListener offlineDownloadListener) {
        // Only one listener is kept: a new call replaces the old one, and release sets it to null.
        this.listener = offlineDownloadListener;
    }

    private final void handleDownloadFailed(Download download, Exception ex) {
        ReentrantReadWriteLock.ReadLock readLock = this.stateLock.readLock();
        readLock.lock();
        try {
            if (!isReleased()) {
                handleDownloadFailedInternal(download, ex);
            }
        } finally {
            readLock.unlock();
        }
    }

    private final void handlePrepareFailure(Exception ex) {
        ReentrantReadWriteLock.ReadLock readLock = this.stateLock.readLock();
        readLock.lock();
        try {
            if (!isReleased()) {
                // isReady is cleared and hasFailed is set before the error is reported, so an
                // onPrepared2 call that is still running on this thread stops short of becoming
                // ready.
                this.isReady = false;
                this.hasFailed = true;
                OfflineErrorCode errorCode = OfflineErrorCode.General;
                String message = ex.getLocalizedMessage();
                this.reportError(errorCode, message, ex);
            }
        } finally {
            readLock.unlock();
        }
    }

    public final void notifyProgress(float progress) {
        OfflineDownloadListener currentListener = this.listener;
        if (currentListener != null) {
            currentListener.onProgress(progress);
        }
    }

    /**
     * Applies default arguments by bitmask: bit 2 clears the message and bit 4 clears the
     * exception, whatever was passed. For example, mask 4 from loadTracks keeps the file path as
     * message, and mask 6 from the storage case sends only the error code. A non-null marker is
     * rejected.
     */
    public static void sendError$default(OfflineDownloadTask task, ErrorCode errorCode, String message, Exception ex, int mask, Object marker) {
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: sendError");
        } else {
            if ((mask & 2) != 0) {
                message = null;
            }
            if ((mask & 4) != 0) {
                ex = null;
            }
            task.reportError(errorCode, message, ex);
        }
    }

    /**
     * Errors are dropped when no listener is set, which includes every call after release.
     */
    public final void reportError(ErrorCode errorCode, String message, Exception ex) {
        OfflineDownloadListener currentListener = this.listener;
        if (currentListener != null) {
            currentListener.onError(errorCode, message, ex);
        }
    }

    /**
     * Stream key text goes through the same content-specific key function as the "thumb" id.
     */
    public final String getStreamKeyText(StreamKey streamKey) {
        return this.getContentKey(OfflineHelpers.streamKeyText(streamKey));
    }

    private final String getContentKey(String key) {
        return OfflineHelpers.contentKey(key, this.offlineContent);
    }

    /**
     * Called from the constructor with the cache-backed factory; the returned helper is prepared
     * on the I/O thread and released in release.
     */
    public abstract DownloadHelper createDownloadHelper(DataSource.Factory dataSourceFactory, Context context);

    /**
     * Receives the states read in loadTracks; it is not called when that read fails.
     */
    public abstract void updateTrackStates(TrackState[] trackStates);

    public final String getDownloadType() {
        return this.downloadType;
    }

    public final OfflineContent getOfflineContent() {
        return this.offlineContent;
    }

    public final DownloadProgressTracker getOptionsStore() {
        return this.offlineOptionsStore;
    }

    public final boolean isReleased() {
        return this.isReleased;
    }

    public final void setReleased(boolean released) {
        this.isReleased = released;
    }

    public final Uri getUri() {
        return this.uri;
    }

    @Override
    public boolean isDownloading() {
        return this.isReady;
    }

    /**
     * Called last in the constructor, after preparation has been posted to the I/O thread.
     */
    public abstract void onPrepareHook();

    @Override
    public boolean isPrepared() {
        return this.hasFailed;
    }

    /**
     * Casts the resolver's result to String; resolveResourceId is its public static entry point.
     */
    private static final String invokeResolver(Function1 function1, DataSpec resourceIdentifier) {
        return (String) function1.invoke(resourceIdentifier);
    }

    /**
     * Returns null when the source has no thumbnail track. Otherwise it returns an option with the
     * track id, a fixed stream key and the current option state.
     */
    public final ThumbnailOptionEntry getThumbnailOption() {
        ThumbnailOptionEntry option;
        Track thumbnailTrack = this.offlineContent.getSourceConfig().getThumbnailTrack();
        if (thumbnailTrack == null) {
            option = null;
        } else {
            option = new OfflineTrackOption(thumbnailTrack.getId(), new StreamKey(0, 0, 0), this.offlineOptionState);
        }
        return option;
    }

    /**
     * Runs on the I/O thread from the posted runnable; prepareListener then receives either
     * onPrepared or onPrepareError.
     */
    private static final void prepareMedia(OfflineDownloadTask task) {
        task.mediaPreparer.prepare(task.prepareListener);
    }

    public static void registerPrepare(OfflineDownloadTask task) {
        prepareMedia(task);
    }

    private static final void onProgressTick(OfflineDownloadTask task) {
        // A tick with zero progress sends nothing.
        if (task.offlineOptionsStore.calculateProgress() > (double) 0.0F) {
            task.refreshProgress();
        }
    }

    public static void progressTick(OfflineDownloadTask task) {
        onProgressTick(task);
    }
}
