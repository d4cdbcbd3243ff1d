/*
 * Reports player-level errors as PlayerEvent.Error events. reportError resolves a message through
 * DeficiencyMessageResolver using the held Context, wraps the code, message and data in an event,
 * and passes it to emitError. emitError forwards the event to the PlayerEventEmitter.
 */
package com.bitmovin.player.errors;

import android.content.Context;

import com.bitmovin.player.api.deficiency.DeficiencyCode;
import com.bitmovin.player.api.deficiency.PlayerErrorCode;
import com.bitmovin.player.api.event.PlayerEvent;
import com.bitmovin.player.events.PlayerEventEmitter;

import java.util.Arrays;

public final class PlayerErrorReporter implements DeficiencyService {
    private final Context context;
    private final PlayerEventEmitter eventEmitter;

    public PlayerErrorReporter(Context context, PlayerEventEmitter eventEmitter) {
        this.context = context;
        this.eventEmitter = eventEmitter;
    }

    @Override // com.bitmovin.player.errors.DeficiencyService
    public void reportError(PlayerErrorCode errorCode, Object data, String... replacements) {
        // The message may be an empty string when the code has no table entry; the event is still
        // emitted. The replacements are passed on as a copied array.
        emitError(new PlayerEvent.Error(errorCode, resolveMessage(this.context, errorCode, Arrays.copyOf(replacements, replacements.length)), data));
    }

    @Override // com.bitmovin.player.errors.DeficiencyService
    public void emitError(PlayerEvent.Error errorEvent) {
        this.eventEmitter.emit(errorEvent);
    }

    private final String resolveMessage(Context context, DeficiencyCode code, String... replacements) {
        return DeficiencyMessageResolver.INSTANCE.getMessage(context, code, Arrays.copyOf(replacements, replacements.length));
    }
}
