/*
 * Supplies the listener-aware track selection factory through the javax.inject Provider interface.
 * The class loads its single instance through a holder on first access, and each get() returns a
 * new factory.
 */
package com.bitmovin.player.trackselection;

import javax.inject.Provider;


public final class TrackSelectionFactoryProvider implements Provider {

    public static TrackSelectionFactoryProvider getInstance() {
        return InstanceHolder.INSTANCE;
    }

    static public ListenerAdaptiveTrackSelection.Factory createFactory() {
        return new ListenerAdaptiveTrackSelection.Factory();
    }

    @Override
    public ListenerAdaptiveTrackSelection.Factory get() {
        return createFactory();
    }

    public static final class InstanceHolder {
        private static final TrackSelectionFactoryProvider INSTANCE = new TrackSelectionFactoryProvider();

        public static TrackSelectionFactoryProvider getInstance() {
            return INSTANCE;
        }
    }
}
