/*
 * Observable delegate behind CastMediaQueueManager's source-to-id mapping: it stores the value
 * and, after every assignment, calls the manager's current change listener if one is set. Old and
 * new maps are never compared, so assigning an equal map still fires the listener.
 */
package com.bitmovin.player.cast;

import java.util.Map;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.properties.ObservableProperty;
import kotlin.reflect.KProperty;

public final class MappingChangeObserver extends ObservableProperty {
    public final CastMediaQueueManager this$0;

    public MappingChangeObserver(Object initialValue, CastMediaQueueManager castMediaQueueManager) {
        super(initialValue);
        this.this$0 = castMediaQueueManager;
    }

    @Override
    public void afterChange(KProperty property, Object oldValue, Object newValue) {
        Intrinsics.checkNotNullParameter(property, "property");
        Map map = (Map) newValue;
        Map map2 = (Map) oldValue;
        // The listener is read at call time, so one set later through whenReady applies to later
        // changes; when it is null, nothing is called.
        Function0<Unit> changeListener = this.this$0.getChangeListener();
        if (changeListener != null) {
            changeListener.invoke();
        }
    }
}
