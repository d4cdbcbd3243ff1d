package com.bitmovin.player.core2;

import kotlinx.coroutines.CoroutineScope;

public interface MainScopeProvider {

    public static final class ScopeProviderCompanion {
        /**
         * Bridge for default arguments. When bit 1 of mask is set, name was omitted and null is
         * passed. A non-null marker throws.
         */
        public static CoroutineScope createMainScope$default(MainScopeProvider mainScopeProvider, String name, int mask, Object marker) {
            if (marker == null) {
                if ((mask & 1) != 0) {
                    name = null;
                }
                return mainScopeProvider.createMainScope(name);
            }
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: createMainScope");
        }
    }

    CoroutineScope createMainScope(String name);

    CastQueues getDispatchers();
}
