package com.bitmovin.player.buffer;

import com.bitmovin.player.api.buffer.BufferLevel;
import com.bitmovin.player.api.buffer.BufferType;
import com.bitmovin.player.api.media.MediaType;

/**
 * The buffer level of one source, of one buffer type and media type.
 */
public interface BufferLevelProvider {
    BufferLevel getLevel(BufferType bufferType, MediaType mediaType);
}
