/*
 * Keeps the playlist's ordered list of sources together with each source's error listener and
 * source component. addListener must be called exactly once, with the playlist component, before
 * any insertion. That call also adds the sources from the playlist config. insertSource adds a
 * source to the list, registers it and announces it. addItem removes a source and unloads it, and
 * dispose removes every source. Changes are reported both as store actions and as player events.
 */
package com.bitmovin.player.source;

import com.bitmovin.player.api.event.PlayerEvent;
import com.bitmovin.player.api.event.SourceEvent;
import com.bitmovin.player.api.playlist.PlaylistConfig;
import com.bitmovin.player.api.source.LoadingState;
import com.bitmovin.player.core.PlayerCreationKt;
import com.bitmovin.player.di.PlaylistComponent;
import com.bitmovin.player.events.PlayerEventEmitter;
import com.bitmovin.player.source3.PlayerAction;
import com.bitmovin.player.source3.PlaybackStore;
import com.bitmovin.player.source3.SourceAction;
import com.bitmovin.player.source3.SourceStore;
import com.bitmovin.player.source3.StateStore;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

public final class SourceRegistry implements PlaylistManager {
    private final PlayerEventEmitter playerEventEmitter;
    private final PlaybackStore store;
    private final PlaylistConfig playlistConfig;
    /**
     * Keyed by source id, so removal can pass the exact listener instance to the emitter's off.
     */
    private final Map<String, Function1<SourceEvent.Error, Unit>> errorListeners = new LinkedHashMap<>();
    /**
     * Source components by source id; each is disposed when its source is removed.
     */
    private final Map<String, SourceBundle> sourceComponents = new LinkedHashMap<>();
    /**
     * Always replaced by a new list rather than changed in place, which is why the unchecked cast
     * in getItems and the iteration in dispose are possible.
     */
    private List<? extends PlayerSource> sources = EmptyList.INSTANCE;
    /**
     * Non-null exactly after addListener; isInitialized reads it.
     */
    private PlaylistComponent playbackSessionComponent;

    public SourceRegistry(PlayerEventEmitter playerEventEmitter, PlaybackStore store, PlaylistConfig playlistConfig) {
        Intrinsics.checkNotNullParameter(playerEventEmitter, "playerEventEmitter");
        Intrinsics.checkNotNullParameter(store, "store");
        Intrinsics.checkNotNullParameter(playlistConfig, "playlistConfig");
        this.playerEventEmitter = playerEventEmitter;
        this.store = store;
        this.playlistConfig = playlistConfig;
    }

    public static final PlayerEventEmitter getPlayerEventEmitter$p(SourceRegistry sourceRegistry) {
        return sourceRegistry.playerEventEmitter;
    }

    @Override
    public List<PlayerSource> getItems() {
        return (List<PlayerSource>) this.sources;
    }

    private final boolean isInitialized() {
        return this.playbackSessionComponent != null;
    }

    private final Function1<SourceEvent.Error, Unit> createErrorListener(final PlayerSource playerSource) {
        return new SourceErrorListener(playerSource, this);
    }

    private final void attachErrorListener(PlayerSource playerSource) {
        Function1<SourceEvent.Error, Unit> errorListener = createErrorListener(playerSource);
        this.errorListeners.put(playerSource.getId(), errorListener);
        playerSource.getEventEmitter().on(Reflection.getOrCreateKotlinClass(SourceEvent.Error.class), errorListener);
    }

    private final void detachErrorListener(PlayerSource playerSource) {
        Function1<SourceEvent.Error, Unit> remove = this.errorListeners.remove(playerSource.getId());
        if (remove != null) {
            playerSource.getEventEmitter().off(remove);
        }
    }

    @Override
    public void addListener(PlaylistComponent playbackSessionComponent) {
        Intrinsics.checkNotNullParameter(playbackSessionComponent, "playbackSessionComponent");
        // A second call would add the config's sources again, so it is rejected.
        if (isInitialized()) {
            throw new IllegalStateException("Source registry is already initialized");
        }
        this.playbackSessionComponent = playbackSessionComponent;
        Iterator<PlayerSource> it = PlayerCreationKt.toSourceList(this.playlistConfig).iterator();
        while (it.hasNext()) {
            // The last index plus one equals the list size, so each config source is appended; for
            // an empty list getLastIndex is -1 and the index is 0. Passing true skips the
            // AddSourceId dispatch for these initial sources.
            insertSource(it.next(), CollectionsKt.getLastIndex(getItems()) + 1, true);
        }
    }

    @Override
    public void insertItem(PlayerSource source, int i) {
        Intrinsics.checkNotNullParameter(source, "source");
        insertSource(source, i, false);
    }

    /**
     * The flag z is true for sources from the config and false for sources inserted later; only
     * the latter dispatch AddSourceId.
     */
    private final void insertSource(PlayerSource playerSource, int i, boolean z) {
        if (!isInitialized()) {
            throw new IllegalStateException("Source registry is not initialized");
        }
        SourceValidator.validate(playerSource);
        attachErrorListener(playerSource);
        List<PlayerSource> items = getItems();
        List<PlayerSource> mutableList = CollectionsKt.toMutableList(items);
        // Throws IndexOutOfBoundsException if i is negative or greater than the current size.
        mutableList.add(i, playerSource);
        this.sources = CollectionsKt.toList(mutableList);
        if (!z) {
            this.store.dispatch(new PlayerAction.AddSourceId(playerSource.getId(), Integer.valueOf(i)));
        }
        Map<String, SourceBundle> map = this.sourceComponents;
        String id = playerSource.getId();
        PlaylistComponent playlistComponent = this.playbackSessionComponent;
        if (playlistComponent == null) {
            Intrinsics.throwUninitializedPropertyAccessException("playbackSessionComponent");
            throw null;
        }
        // Builds the source's component from the playlist component's source factory, using the
        // same id and emitter that the error listener uses.
        SourceBundle component = playlistComponent.getSourceFactory().createSourceComponent(playerSource.getId(), playerSource.getEventEmitter()).getSource();
        playerSource.addListener(component);
        map.put(id, component);
        // The event carries the index the source was inserted at.
        this.playerEventEmitter.emit(new PlayerEvent.SourceAdded(playerSource, i));
    }

    @Override
    public void addItem(PlayerSource source) {
        Intrinsics.checkNotNullParameter(source, "source");
        if (!isInitialized()) {
            throw new IllegalStateException("Source registry is not initialized");
        }
        // Removing a source that is not in the list does nothing.
        if (!getItems().contains(source)) {
            return;
        }
        detachErrorListener(source);
        SourceBundle remove = this.sourceComponents.remove(source.getId());
        if (remove != null) {
            remove.dispose();
        }
        // Activity, loading state and index are read before any state change, because removal and
        // unloading can change them.
        boolean isActive = source.isActive();
        LoadingState loadingState = source.getLoadingState();
        int indexOf = getItems().indexOf(source);
        // The store hears of the removal before the source's SourceStore is unregistered.
        this.store.dispatch(new SourceAction.SetLoadingState(source.getId(), LoadingState.Unloaded));
        this.store.dispatch(new PlayerAction.RemoveSourceId(source.getId()));
        StateStore stateStore = this.store;
        String id = source.getId();
        stateStore.unregister(Reflection.getOrCreateKotlinClass(SourceStore.class), id);
        this.sources = CollectionsKt.minus(getItems(), source);
        source.unload();
        // Unloaded is emitted only if the source had been loaded. It always goes to the source's
        // emitter, but it reaches the player emitter only when the source was active.
        if (loadingState != LoadingState.Unloaded) {
            SourceEvent.Unloaded unloaded = new SourceEvent.Unloaded();
            source.getEventEmitter().emit(unloaded);
            if (!isActive) {
                unloaded = null;
            }
            if (unloaded != null) {
                this.playerEventEmitter.emit(unloaded);
            }
        }
        // Reports the index the source held before it was removed.
        this.playerEventEmitter.emit(new PlayerEvent.SourceRemoved(source, indexOf));
    }

    @Override
    public void dispose() {
        // The iterator walks the list as it was when dispose started; each removal assigns a new
        // list to sources, so every original source is removed without disturbing the iteration.
        Iterator<PlayerSource> it = getItems().iterator();
        while (it.hasNext()) {
            addItem(it.next());
        }
    }
}
