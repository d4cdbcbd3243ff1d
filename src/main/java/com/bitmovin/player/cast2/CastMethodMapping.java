/*
 * A CastEventMapping whose event must be a PrivateCastEvent, adding the raw Class that describes
 * the call's result, such as SubtitleTrack[].
 */
package com.bitmovin.player.cast2;

import com.bitmovin.player.event.PrivateCastEvent;

public class CastMethodMapping extends CastEventMapping {
    private Class resultClass;

    public CastMethodMapping(Class<? extends PrivateCastEvent> eventClass, Class resultClass) {
        super(eventClass);
        this.resultClass = resultClass;
    }

    public Class getResultClass() {
        return resultClass;
    }
}
