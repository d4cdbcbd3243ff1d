/*
 * Builds coroutine scopes on a given dispatcher with a SupervisorJob, so one failing child
 * coroutine does not cancel its siblings or the scope. The optional name is added as a
 * CoroutineName only when it is not null.
 */
package com.bitmovin.player.core2;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineName;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.SupervisorKt;

public final class ScopeFactory {
    private static final CoroutineScope buildScope(CoroutineDispatcher coroutineDispatcher, String name) {
        // The SupervisorJob has no parent, so the scope ends only when it is cancelled directly.
        CoroutineContext context = coroutineDispatcher.plus(SupervisorKt.SupervisorJob(null));
        CoroutineContext scopeContext = name == null ? context : context.plus(new CoroutineName(name));
        return CoroutineScopeKt.CoroutineScope(scopeContext);
    }

    public static final CoroutineScope createScope(CoroutineDispatcher coroutineDispatcher, String name) {
        return buildScope(coroutineDispatcher, name);
    }
}
