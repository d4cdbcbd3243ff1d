package com.bitmovin.player.core2;

public interface MainScopeProvider {

    public static final class ScopeProviderCompanion {
        /**
         * Bridge for default arguments. When bit 1 of mask is set, name was omitted and null is
         * passed. A non-null marker throws.
         */
        public static ff.e0_2 createMainScope$default(MainScopeProvider mainScopeProvider, String name, int mask, Object marker) {
            if (marker == null) {
                if ((mask & 1) != 0) {
                    name = null;
                }
                return mainScopeProvider.createMainScope(name);
            }
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: createMainScope");
        }
    }

    ff.e0_2 createMainScope(String name);

    CastQueues getDispatchers();
}
