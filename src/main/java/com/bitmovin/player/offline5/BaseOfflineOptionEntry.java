/*
 * Shared base for offline track option entries. It stores fixed descriptive fields, a non-null
 * stream key and a download state, plus one mutable requested action. setAction checks each new
 * non-null action against the fixed state through OfflineOptionValidator before storing it. As a
 * result, an entry never holds an action its state rejects. Null clears the action with no check.
 */
package com.bitmovin.player.offline5;

import com.bitmovin.player.api.deficiency.exception.IllegalOperationException;
import com.bitmovin.player.api.offline.options.OfflineOptionEntryAction;
import com.bitmovin.player.api.offline.options.OfflineOptionEntryState;

import kotlin.jvm.internal.Intrinsics;
import com.google.android.exoplayer2.offline.StreamKey;


public abstract class BaseOfflineOptionEntry implements StreamKeyOptionEntry {
    private final String codecs;
    private final int bitrate;
    private final String id;
    private final String language;
    private final String mimeType;
    private final OfflineOptionEntryState state;
    private final StreamKey streamKey;
    /**
     * The only mutable field, and it starts null. Being transient, Java serialization skips it, so
     * a deserialized entry has no action.
     */
    private transient OfflineOptionEntryAction action;


    /**
     * id, mimeType, codecs and language may be null. streamKey and state must not be.
     */
    public BaseOfflineOptionEntry(String id, int bitrate, String mimeType, String codecs, String language, StreamKey streamKey, OfflineOptionEntryState state) {
        Intrinsics.checkNotNullParameter(streamKey, "streamKey");
        Intrinsics.checkNotNullParameter(state, "state");
        this.id = id;
        this.bitrate = bitrate;
        this.mimeType = mimeType;
        this.codecs = codecs;
        this.language = language;
        this.streamKey = streamKey;
        this.state = state;
    }

    @Override // com.bitmovin.player.offline5.StreamKeyOptionEntry
    public StreamKey getStreamKey() {
        return this.streamKey;
    }

    @Override // com.bitmovin.player.api.offline.options.OfflineOptionEntry
    public OfflineOptionEntryAction getAction() {
        return this.action;
    }

    @Override // com.bitmovin.player.api.offline.options.OfflineOptionEntry
    public int getBitrate() {
        return this.bitrate;
    }

    @Override // com.bitmovin.player.api.offline.options.OfflineOptionEntry
    public String getCodecs() {
        return this.codecs;
    }

    @Override // com.bitmovin.player.api.offline.options.OfflineOptionEntry
    public String getId() {
        return this.id;
    }

    @Override // com.bitmovin.player.api.offline.options.OfflineOptionEntry
    public String getLanguage() {
        return this.language;
    }

    @Override // com.bitmovin.player.api.offline.options.OfflineOptionEntry
    public String getMimeType() {
        return this.mimeType;
    }

    @Override // com.bitmovin.player.api.offline.options.OfflineOptionEntry
    public OfflineOptionEntryState getState() {
        return this.state;
    }

    @Override // com.bitmovin.player.api.offline.options.OfflineOptionEntry
    public void setAction(OfflineOptionEntryAction offlineOptionEntryAction) throws IllegalOperationException {
        // Null always clears the action without validation, whatever the state.
        if (offlineOptionEntryAction == null) {
            this.action = null;
            return;
        }
        // Validation throws before the assignment, so a rejected action leaves the previous one in
        // place. For example, Download on a Downloaded entry throws and the old action stays.
        OfflineOptionValidator.validateAction(getState(), offlineOptionEntryAction);
        this.action = offlineOptionEntryAction;
    }
}
