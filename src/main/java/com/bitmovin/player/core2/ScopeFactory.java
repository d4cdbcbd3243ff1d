package com.bitmovin.player.core2;

import kotlin.coroutines.CoroutineContext;
import kotlin.ranges.RangesKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineName;
import kotlinx.coroutines.CoroutineScope;

public final class ScopeFactory {
    private static final CoroutineScope buildScope(CoroutineDispatcher coroutineDispatcher, String name) {
        CoroutineContext context = coroutineDispatcher.plus(wd.a_2.a(null, 1));
        // The name element is added only when name is non-null. A null name gives an unnamed scope
        // on the same dispatcher.
        CoroutineContext scopeContext = name == null ? context : context.plus(new CoroutineName(name));
        return RangesKt.a(scopeContext);
    }

    public static final CoroutineScope createScope(CoroutineDispatcher coroutineDispatcher, String name) {
        return buildScope(coroutineDispatcher, name);
    }
}
