/*
 * Converts decoded ExoPlayer metadata into a player event or a source event. Both public functions
 * share toMetadataPair, which looks only at the first entry to choose a converter and a type tag.
 * Both return null when that entry is neither an ID3 frame nor an event message, so callers must
 * handle a missing event.
 */
package com.bitmovin.player.metadata2;

import com.google.android.exoplayer2.metadata.id3.Id3Frame;
import com.bitmovin.player.api.event.PlayerEvent;
import com.bitmovin.player.api.event.SourceEvent;
import com.bitmovin.player.api.metadata.Metadata;
import com.bitmovin.player.runtime.MetadataConverter;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;


public final class MetadataEventsKt {
    private static final Pair<Metadata, String> toMetadataPair(com.google.android.exoplayer2.metadata.Metadata decodedMetadata, double time) {
        Metadata metadata;
        String type;
        // Only the first entry decides the kind; the whole Metadata, with any later entries, is
        // passed to the chosen converter.
        if (decodedMetadata.get(0) instanceof Id3Frame) {
            metadata = MetadataConverter.convertId3(decodedMetadata, time);
            type = "ID3";
        } else if (!(decodedMetadata.get(0) instanceof com.google.android.exoplayer2.metadata.emsg.EventMessage)) {
            // Metadata of any other kind yields null rather than an event.
            return null;
        } else {
            metadata = MetadataConverter.convertEventMessages(decodedMetadata, time);
            type = "EMSG";
        }
        return new Pair<>(metadata, type);
    }

    public static final PlayerEvent.Metadata toMetadataEvent(com.google.android.exoplayer2.metadata.Metadata decodedMetadata, double time) {
        // A null receiver is rejected before any conversion starts.
        Intrinsics.checkNotNullParameter(decodedMetadata, "<this>");
        Pair<Metadata, String> metadataPair = toMetadataPair(decodedMetadata, time);
        if (metadataPair == null) {
            return null;
        }
        return new PlayerEvent.Metadata(metadataPair.getFirst(), metadataPair.getSecond());
    }

    /**
     * Same conversion as toMetadataEvent, but the converted metadata and its type tag are wrapped
     * in a source-level event.
     */
    public static final SourceEvent.MetadataParsed toMetadataParsedEvent(com.google.android.exoplayer2.metadata.Metadata decodedMetadata, double time) {
        Intrinsics.checkNotNullParameter(decodedMetadata, "<this>");
        Pair<Metadata, String> metadataPair = toMetadataPair(decodedMetadata, time);
        if (metadataPair == null) {
            return null;
        }
        return new SourceEvent.MetadataParsed(metadataPair.getFirst(), metadataPair.getSecond());
    }
}
