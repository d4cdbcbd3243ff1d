package com.bitmovin.player.source;

/**
 * Checks a source before a playlist takes it: a source serves one player at a time.
 */
final class SourceValidator {
    private SourceValidator() {
    }

    static void validate(PlayerSource playerSource) {
        if (playerSource.isAttachedToPlayer()) {
            throw new IllegalStateException("The source is already attached to a player");
        }
    }
}
