/*
 * Reports source-level errors and warnings as SourceEvent.Error and SourceEvent.Warning events.
 * Each report method turns its code and replacements into a message through
 * DeficiencyMessageResolver, using the held Context. It then hands the built event to the matching
 * emit method, which forwards it to the SourceEventEmitter. Errors carry an extra data object;
 * warnings carry only the code and the message.
 */
package com.bitmovin.player.errors;

import android.content.Context;

import com.bitmovin.player.api.deficiency.DeficiencyCode;
import com.bitmovin.player.api.deficiency.SourceErrorCode;
import com.bitmovin.player.api.deficiency.SourceWarningCode;
import com.bitmovin.player.api.event.SourceEvent;
import com.bitmovin.player.events.SourceEventEmitter;

import java.util.Arrays;

public final class SourceEventReporter implements DeficiencyService2 {
    private final Context context;
    private final SourceEventEmitter eventEmitter;

    public SourceEventReporter(Context context, SourceEventEmitter eventEmitter) {
        this.context = context;
        this.eventEmitter = eventEmitter;
    }

    @Override // com.bitmovin.player.errors.DeficiencyService2
    public void reportError(SourceErrorCode errorCode, Object data, String... replacements) {
        // An empty message still produces an event, because the resolver returns "" for unmapped
        // codes rather than failing.
        emitError(new SourceEvent.Error(errorCode, resolveMessage(this.context, errorCode, Arrays.copyOf(replacements, replacements.length)), data));
    }

    /**
     * Sends an already-built error event to the emitter unchanged.
     */
    public void emitError(SourceEvent.Error errorEvent) {
        this.eventEmitter.emit(errorEvent);
    }

    @Override // com.bitmovin.player.errors.DeficiencyService2
    public void reportWarning(SourceWarningCode warningCode, String... replacements) {
        // The warning code selects the warning table in the resolver, so its messages come from a
        // separate mapping from the error codes.
        emitWarning(new SourceEvent.Warning(warningCode, resolveMessage(this.context, warningCode, Arrays.copyOf(replacements, replacements.length))));
    }

    @Override // com.bitmovin.player.errors.DeficiencyService2
    public void emitWarning(SourceEvent.Warning warningEvent) {
        // Sends an already-built warning event to the emitter unchanged, so a caller can bypass
        // message resolution.
        this.eventEmitter.emit(warningEvent);
    }

    private final String resolveMessage(Context context, DeficiencyCode code, String... replacements) {
        return DeficiencyMessageResolver.INSTANCE.getMessage(context, code, Arrays.copyOf(replacements, replacements.length));
    }
}
