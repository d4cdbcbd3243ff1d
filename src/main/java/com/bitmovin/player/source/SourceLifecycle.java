/*
 * Listener for one source id that turns lifecycle callbacks into store updates and events.
 * onUpdate marks the source Loading and emits Load. onPrepared sets the prepared flag, runs the
 * queued callbacks, marks the source Loaded and emits Loaded. onReleased only clears the flag;
 * onPrepared and onReleased are synchronized against each other.
 */
package com.bitmovin.player.source;

import com.bitmovin.player.api.event.SourceEvent;
import com.bitmovin.player.api.source.LoadingState;
import com.bitmovin.player.events.SourceEventEmitter;
import com.bitmovin.player.source3.SourceAction;
import com.bitmovin.player.source3.SourceStore2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class SourceLifecycle implements SourceLifecycleListener {
    private final SourceEventEmitter eventEmitter;
    private final List<Function0<Unit>> preparedCallbacks;
    private boolean prepared;
    private final SourceProvider sourceProvider;
    /**
     * Every store action and event lookup is keyed by this id.
     */
    private final String sourceId;
    private final SourceStore2 store;

    public SourceLifecycle(String str, SourceEventEmitter sourceEventEmitter, SourceStore2 sourceStore2, SourceProvider sourceProvider) {
        Intrinsics.checkNotNullParameter(str, "sourceId");
        Intrinsics.checkNotNullParameter(sourceEventEmitter, "eventEmitter");
        Intrinsics.checkNotNullParameter(sourceStore2, "store");
        Intrinsics.checkNotNullParameter(sourceProvider, "sourceProvider");
        this.sourceId = str;
        this.eventEmitter = sourceEventEmitter;
        this.store = sourceStore2;
        this.sourceProvider = sourceProvider;
        this.preparedCallbacks = new ArrayList();
    }

    @Override // com.bitmovin.player.source.SourceLifecycleListener
    public synchronized void onPrepared() {
        this.prepared = true;
        Iterator<Function0<Unit>> it = this.preparedCallbacks.iterator();
        while (it.hasNext()) {
            it.next().invoke();
        }
        this.store.dispatch(new SourceAction.SetLoadingState(this.sourceId, LoadingState.Loaded));
        // The source is looked up by id at emit time rather than being held by this object.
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
