package com.bitmovin.player.core;

import com.bitmovin.player.api.deficiency.ErrorEvent;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

/**
 * Binds SourceEvent.Error to the given PlayerImpl. Each event is forwarded to its onError, which
 * posts handling to the main handler.
 */
final class SourceErrorHandler extends FunctionReferenceImpl implements Function1<ErrorEvent, Unit> {
    public SourceErrorHandler(Object obj) {
        super(1, obj, PlayerImpl.class, "onError", "onError(Lcom/bitmovin/player/api/deficiency/ErrorEvent;)V", 0);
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
