package com.bitmovin.player.cast;

import java.util.Map;

/**
 * Observable holder for the source-to-item-id map. Whenever the value is set, it calls the
 * manager's change listener if one is set.
 */
public final class MappingChangeObserver extends ye.a_2 {
    public final CastMediaQueueManager this$0;

    public MappingChangeObserver(Object initialValue, CastMediaQueueManager castMediaQueueManager) {
        super(initialValue);
        this.this$0 = castMediaQueueManager;
    }

    @Override
    public void afterChange(cf.i_2 property, Object oldValue, Object newValue) {
        o6.a_2.e(property, "property");
        // The old and new maps are not compared, so setting an equal map still notifies.
        Map map = (Map) newValue;
        Map map2 = (Map) oldValue;
        ve.a_2<ke.m_2> changeListener = this.this$0.getChangeListener();
        if (changeListener != null) {
            changeListener.invoke();
        }
    }
}
