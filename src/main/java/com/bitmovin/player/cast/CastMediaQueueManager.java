/*
 * Keeps a map from player sources to Cast media queue item ids, pairing them by position whenever
 * the remote queue holds exactly as many items as there are sources, and emptying it otherwise.
 * The map lives in a MappingChangeObserver delegate, which calls the listener set through
 * whenReady after every assignment. A CastStarted event clears the map and registers this object
 * as a MediaQueue callback, a CastStopped event unregisters it, and every queue callback triggers
 * a resync. getSource, getQueueItemId and isReady only read the current map, so they reflect the
 * last sync.
 */
package com.bitmovin.player.cast;

import com.bitmovin.player.api.event.PlayerEvent;
import com.bitmovin.player.api.source.Source;
import com.bitmovin.player.events.PlayerEventEmitter;
import com.bitmovin.player.source.PlayerSource;
import com.bitmovin.player.source.SourceProvider;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.media.MediaQueue;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KProperty;
import kotlin.jvm.internal.MutablePropertyReference1Impl;

public final class CastMediaQueueManager extends MediaQueue.Callback implements CastController2 {
    /**
     * Holds the reference for the delegated sourceCastIdMapping property; index 0 is passed to the
     * delegate on every get and set.
     */
    public static final KProperty[] $$delegatedProperties;
    /**
     * Called after every assignment to the mapping, including ones that assign an empty map again.
     * whenReady replaces any earlier listener.
     */
    private Function0<Unit> changeListener;
    private final CastContext castContext;
    private final PlayerEventEmitter eventEmitter;
    /**
     * Observable delegate that starts with an empty map; it is read and written only through
     * getSourceCastIdMapping and setSourceCastIdMapping.
     */
    private final ReadWriteProperty mappingDelegate;
    private final SourceProvider sourceProvider;

    static {
        KProperty[] properties = new KProperty[1];
        MutablePropertyReference1Impl propertyReference = new MutablePropertyReference1Impl(CastMediaQueueManager.class, "sourceCastIdMapping", "getSourceCastIdMapping()Ljava/util/Map;", 0);
        properties[0] = propertyReference;
        $$delegatedProperties = properties;
    }

    public CastMediaQueueManager(CastContext castContext, PlayerEventEmitter eventEmitter, SourceProvider sourceProvider) {
        Intrinsics.checkNotNullParameter(castContext, "castContext");
        Intrinsics.checkNotNullParameter(eventEmitter, "eventEmitter");
        Intrinsics.checkNotNullParameter(sourceProvider, "sourceProvider");
        this.castContext = castContext;
        this.eventEmitter = eventEmitter;
        this.sourceProvider = sourceProvider;
        java.util.Map emptyMap = kotlin.collections.MapsKt.emptyMap();
        this.mappingDelegate = new MappingChangeObserver(emptyMap, this);
        eventEmitter.on(Reflection.getOrCreateKotlinClass(PlayerEvent.CastStarted.class), new CastStartedHandler(this));
        eventEmitter.on(Reflection.getOrCreateKotlinClass(PlayerEvent.CastStopped.class), new CastQueueStoppedHandler(this));
        // Builds the mapping at once from whatever queue the cast context already exposes. No
        // queue callback is registered here, so later queue changes are tracked only after a
        // CastStarted event.
        syncSourcesWithQueue();
    }

    // Entry points used by the function-reference handlers to reach the private callbacks.
    public static final void dispatchCastStarted(CastMediaQueueManager manager, PlayerEvent.CastStarted castStarted) {
        manager.onCastStarted(castStarted);
    }

    public static final void dispatchCastStopped(CastMediaQueueManager manager, PlayerEvent.CastStopped castStopped) {
        manager.onCastStopped(castStopped);
    }

    private final Map<PlayerSource, Integer> getSourceCastIdMapping() {
        return (Map) this.mappingDelegate.getValue(this, $$delegatedProperties[0]);
    }

    private final void onCastStarted(PlayerEvent.CastStarted castStarted) {
        // Cleared before the null check, so ids from an earlier session are gone even when no
        // media queue is available.
        setSourceCastIdMapping(kotlin.collections.MapsKt.emptyMap());
        MediaQueue mediaQueue = CastContextKt.getMediaQueue(this.castContext);
        if (mediaQueue == null) {
            return;
        }
        // Unregistering first means repeated CastStarted events leave a single registration.
        mediaQueue.unregisterCallback(this);
        mediaQueue.registerCallback(this);
        syncSourcesWithQueue();
    }

    private final void onCastStopped(PlayerEvent.CastStopped castStopped) {
        MediaQueue mediaQueue = CastContextKt.getMediaQueue(this.castContext);
        if (mediaQueue == null) {
            return;
        }
        mediaQueue.unregisterCallback(this);
    }

    private final void setSourceCastIdMapping(Map<PlayerSource, Integer> map) {
        this.mappingDelegate.setValue(this, $$delegatedProperties[0], map);
    }

    /**
     * Example: sources [A, B, C] with item ids [11, 12, 13] give {A=11, B=12, C=13}, while ids
     * [11, 12] give an empty map. A null media queue leaves the map unchanged.
     */
    private final void syncSourcesWithQueue() {
        MediaQueue mediaQueue = CastContextKt.getMediaQueue(this.castContext);
        if (mediaQueue == null) {
            return;
        }
        List<PlayerSource> sources = this.sourceProvider.getSources();
        int[] itemIds = mediaQueue.getItemIds();
        Intrinsics.checkNotNullExpressionValue(itemIds, "mediaQueue.itemIds");
        Intrinsics.checkNotNullParameter(itemIds, "<this>");
        Integer[] numArr = new Integer[itemIds.length];
        int length = itemIds.length;
        for (int i = 0; i < length; i++) {
            numArr[i] = Integer.valueOf(itemIds[i]);
        }
        // Pairing is by position only when the counts match; any mismatch yields an empty map and
        // so isReady is false.
        if (numArr.length == sources.size()) {
            Intrinsics.checkNotNullParameter(sources, "<this>");
            Intrinsics.checkNotNullParameter(numArr, "other");
            Iterator it = sources.iterator();
            ArrayList arrayList = new ArrayList(Math.min(CollectionsKt.collectionSizeOrDefault(sources, 10), numArr.length));
            int i2 = 0;
            while (it.hasNext() && i2 < numArr.length) {
                Object next = it.next();
                arrayList.add(new Pair(next, numArr[i2]));
                i2++;
            }
            // toMap keeps the last pair for a repeated key, so a source listed twice shrinks the
            // map below the source count, and isReady then stays false.
            setSourceCastIdMapping(MapsKt.toMap(arrayList));
            return;
        }
        setSourceCastIdMapping(kotlin.collections.MapsKt.emptyMap());
    }

    @Override
    public void destroy() {
        // New function-reference objects bound to this manager are passed, not the ones registered
        // in the constructor; unregistering relies on the emitter matching them as equal.
        this.eventEmitter.off(new CastStartedUnsubscriber(this));
        this.eventEmitter.off(new CastStoppedUnsubscriber(this));
        MediaQueue mediaQueue = CastContextKt.getMediaQueue(this.castContext);
        if (mediaQueue != null) {
            mediaQueue.unregisterCallback(this);
        }
        // Clearing the map still notifies the change listener through the delegate.
        setSourceCastIdMapping(kotlin.collections.MapsKt.emptyMap());
    }

    public Function0<Unit> getChangeListener() {
        return this.changeListener;
    }

    /**
     * Linear search over the map for the first entry whose item id equals i; returns null when the
     * id is absent or the map is empty.
     */
    @Override
    public PlayerSource getSource(int i) {
        Object obj;
        Iterator<Map.Entry<PlayerSource, Integer>> it = getSourceCastIdMapping().entrySet().iterator();
        while (true) {
            if (!it.hasNext()) {
                obj = null;
                break;
            }
            obj = it.next();
            if (((Number) ((Map.Entry) obj).getValue()).intValue() == i) {
                break;
            }
        }
        Map.Entry entry = (Map.Entry) obj;
        if (entry == null) {
            return null;
        }
        return (PlayerSource) entry.getKey();
    }

    @Override
    public void itemsInsertedInRange(int i, int i2) {
        syncSourcesWithQueue();
    }

    @Override
    public void itemsRemovedAtIndexes(int[] indexes) {
        Intrinsics.checkNotNullParameter(indexes, "indexes");
        syncSourcesWithQueue();
    }

    @Override
    public void itemsUpdatedAtIndexes(int[] indexes) {
        Intrinsics.checkNotNullParameter(indexes, "indexes");
        syncSourcesWithQueue();
    }

    @Override
    public void mediaQueueChanged() {
        syncSourcesWithQueue();
    }

    @Override
    public void whenReady(Function0<Unit> listener) {
        this.changeListener = listener;
    }

    @Override
    public Integer getQueueItemId(Source source) {
        Intrinsics.checkNotNullParameter(source, "source");
        // Returns null for any source that is not a key, including every source while the map is
        // empty.
        return getSourceCastIdMapping().get(source);
    }

    @Override
    public boolean isReady() {
        // Ready only when the map is non-empty and covers every current source. With zero sources
        // it is never ready, and adding a source after the last sync makes it false until the next
        // sync.
        return !getSourceCastIdMapping().isEmpty() && getSourceCastIdMapping().size() == this.sourceProvider.getSources().size();
    }
}
