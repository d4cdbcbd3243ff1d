package com.bitmovin.player.source;

import com.bitmovin.player.api.event.SourceEvent;
import com.bitmovin.player.api.source.LoadingState;
import com.bitmovin.player.events.SourceEventEmitter;
import com.bitmovin.player.source3.SourceAction;
import com.bitmovin.player.source3.SourceStore2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Tracks whether one source is prepared and reports its loading state to the store and to event
 * listeners.
 */
public final class SourceLifecycle implements SourceLifecycleListener {
    private final SourceEventEmitter eventEmitter;
    private final List<ve.a_2<ke.m_2>> preparedCallbacks;
    private boolean prepared;
    private final SourceProvider sourceProvider;
    private final String sourceId;
    private final SourceStore2 store;

    public SourceLifecycle(String str, SourceEventEmitter sourceEventEmitter, SourceStore2 sourceStore2, SourceProvider sourceProvider) {
        o6.a_2.e(str, "sourceId");
        o6.a_2.e(sourceEventEmitter, "eventEmitter");
        o6.a_2.e(sourceStore2, "store");
        o6.a_2.e(sourceProvider, "sourceProvider");
        this.sourceId = str;
        this.eventEmitter = sourceEventEmitter;
        this.store = sourceStore2;
        this.sourceProvider = sourceProvider;
        this.preparedCallbacks = new ArrayList();
    }

    @Override // com.bitmovin.player.source.SourceLifecycleListener
    public synchronized void onPrepared() {
        this.prepared = true;
        Iterator<ve.a_2<ke.m_2>> it = this.preparedCallbacks.iterator();
        while (it.hasNext()) {
            it.next().invoke();
        }
        this.store.dispatch(new SourceAction.SetLoadingState(this.sourceId, LoadingState.Loaded));
        this.eventEmitter.emit(new SourceEvent.Loaded(this.sourceProvider.getSourceById(this.sourceId)));
    }

    @Override // com.bitmovin.player.source.SourceLifecycleListener
    public synchronized void onReleased() {
        this.prepared = false;
    }

    @Override // com.bitmovin.player.source.SourceLifecycleListener
    public void onUpdate() {
        this.store.dispatch(new SourceAction.SetLoadingState(this.sourceId, LoadingState.Loading));
        this.eventEmitter.emit(new SourceEvent.Load(this.sourceProvider.getSourceById(this.sourceId)));
    }
}
