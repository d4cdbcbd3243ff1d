/*
 * Listens for error events from one source and forwards them to the player's event emitter through
 * the registry that created it.
 */
package com.bitmovin.player.source;

import com.bitmovin.player.api.event.SourceEvent;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class SourceErrorListener extends Lambda implements Function1 {
    /**
     * The source whose emitter this listener is registered on.
     */
    public final PlayerSource $source;
    /**
     * The registry that supplies the player event emitter used for forwarding.
     */
    public final SourceRegistry this$0;

    public SourceErrorListener(PlayerSource playerSource, SourceRegistry sourceRegistry) {
        super(1);
        this.$source = playerSource;
        this.this$0 = sourceRegistry;
    }

    public final void invoke(SourceEvent.Error event) {
        Intrinsics.checkNotNullParameter(event, "event");
        // Errors from an active source stop here; only errors from a source that is not active
        // reach the player emitter.
        if (this.$source.isActive()) {
            return;
        }
        SourceRegistry.getPlayerEventEmitter$p(this.this$0).emit(event);
    }

    @Override
    public Object invoke(Object obj) {
        // Bridges the untyped Function1 call to the typed handler and returns Unit as Kotlin
        // lambdas require.
        invoke((SourceEvent.Error) obj);
        return Unit.INSTANCE;
    }
}
