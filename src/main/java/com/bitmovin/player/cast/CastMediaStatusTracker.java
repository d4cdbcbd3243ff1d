/*
 * Tracks which Cast queue item the receiver is playing and reports the matching player source to
 * CastSourcesManager when that item changes. attachClient reads the item id from the client's
 * MediaStatus and stores it through an observable property. The property's change hook resolves
 * the id through CastController2 and notifies the manager. While the controller's mapping is not
 * ready, the hook only raises pendingSourceChange. onMappingChanged, registered with whenReady,
 * later sends that deferred notification.
 */
package com.bitmovin.player.cast;

import com.bitmovin.player.source.PlayerSource;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ObservableProperty;
import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KProperty;

public final class CastMediaStatusTracker implements RemoteClientCallback {
    private final CastController2 castSourcesMapper;
    private final CastSourcesManager castSourcesManager;
    /**
     * Set when an item-id update arrived before the mapping was ready; onMappingChanged reads it
     * and clears it.
     */
    private boolean pendingSourceChange;
    private int currentIndex;
    private final ReadWriteProperty<Object, Integer> currentItemIdDelegate;
    /**
     * Kotlin reflection metadata for the delegated currentItemId property; entry 0 is handed to
     * the delegate on every get and set.
     */
    public static final KProperty<?>[] delegatedProperties = {Reflection.mutableProperty1(new MutablePropertyReference1Impl(CastMediaStatusTracker.class, "currentItemId", "getCurrentItemId()Ljava/lang/Integer;", 0))};

    public CastMediaStatusTracker(CastController2 castSourcesMapper, CastSourcesManager castSourcesManager) {
        Intrinsics.checkNotNullParameter(castSourcesMapper, "castSourcesMapper");
        Intrinsics.checkNotNullParameter(castSourcesManager, "castSourcesManager");
        this.castSourcesMapper = castSourcesMapper;
        this.castSourcesManager = castSourcesManager;
        this.currentItemIdDelegate = new ObservableProperty<Integer>(null) {
            @Override
            public void afterChange(KProperty<?> property, Integer oldValue, Integer newValue) {
                Intrinsics.checkNotNullParameter(property, "property");
                Integer oldValue2 = oldValue;
                Integer newValue2 = newValue;
                boolean valuesChanged = !Intrinsics.areEqual(oldValue2, newValue2);
                boolean isReceiverReady = CastMediaStatusTracker.this.castSourcesMapper.isReady();
                // A notification needs both a changed id and a ready mapping. Otherwise the flag
                // just mirrors readiness: setting the same id while ready clears a pending change,
                // and any set while not ready marks one, even without a change.
                if (valuesChanged && isReceiverReady) {
                    CastMediaStatusTracker.this.pendingSourceChange = false;
                    CastSourcesManager castSourcesManager = CastMediaStatusTracker.this.castSourcesManager;
                    CastController2 castController2 = CastMediaStatusTracker.this.castSourcesMapper;
                    // A null id, as after reset or with no media status, is looked up as -1.
                    if (newValue2 == null) {
                        newValue2 = -1;
                    }
                    castSourcesManager.notifySourceChanged(castController2.getSource(newValue2.intValue()));
                    return;
                }
                // Defer the notification until the receiver mapping is ready.
                CastMediaStatusTracker.this.pendingSourceChange = !isReceiverReady;
            }
        };
        this.currentIndex = -1;
        // pendingSourceChange starts false, so this callback sends nothing unless an id update was
        // deferred first.
        this.castSourcesMapper.whenReady(() -> {
            onMappingChanged();
            return Unit.INSTANCE;
        });
    }

    /** Sends a source change that was deferred while the receiver mapping was not ready. */
    public final void onMappingChanged() {
        if (this.castSourcesMapper.isReady() && this.pendingSourceChange) {
            this.pendingSourceChange = false;
            this.castSourcesManager.notifySourceChanged(getCurrentSource());
        }
    }

    @Override
    public void reset() {
        this.pendingSourceChange = false;
        // This goes through the observable setter. With the mapping ready and a previous id, it
        // notifies with the source for -1. With the mapping not ready, it sets pendingSourceChange
        // again after the step above cleared it.
        setCurrentItemId(null);
        this.currentIndex = -1;
    }

    private final Integer getCurrentItemId() {
        return this.currentItemIdDelegate.getValue(this, delegatedProperties[0]);
    }

    private final void setCurrentItemId(Integer value) {
        this.currentItemIdDelegate.setValue(this, delegatedProperties[0], value);
    }

    public PlayerSource getCurrentSource() {
        CastController2 castController2 = this.castSourcesMapper;
        Integer currentItemId = getCurrentItemId();
        return castController2.getSource(currentItemId == null ? -1 : currentItemId.intValue());
    }

    @Override
    public void attachClient(RemoteMediaClient remoteMediaClient) {
        // A null client or a missing media status stores null. For example, a status whose current
        // item id is 7 stores 7, and if the old id differed and the mapping is ready, the manager
        // receives getSource(7).
        Integer num = null;
        if (remoteMediaClient != null) {
            MediaStatus mediaStatus = remoteMediaClient.getMediaStatus();
            num = null;
            if (mediaStatus != null) {
                num = Integer.valueOf(mediaStatus.getCurrentItemId());
            }
        }
        setCurrentItemId(num);
    }
}
