/*
 * Works as a Kotlin function from ErrorEvent to Unit. PlayerImpl registers it for source error
 * events, and each event is forwarded through PlayerImpl.dispatchError to the receiver, which is
 * cast to PlayerImpl.
 */
package com.bitmovin.player.core;

import com.bitmovin.player.api.deficiency.ErrorEvent;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

final class SourceErrorHandler implements Function1<ErrorEvent, Unit> {
    private final Object receiver;

    public SourceErrorHandler(Object obj) {
        this.receiver = obj;
    }

    public final void handleError(ErrorEvent errorEvent) {
        Intrinsics.checkNotNullParameter(errorEvent, "p0");
        PlayerImpl.dispatchError((PlayerImpl) this.receiver, errorEvent);
    }

    @Override
    public Unit invoke(ErrorEvent errorEvent) {
        handleError(errorEvent);
        return Unit.INSTANCE;
    }
}
