/*
 * Marks a source event emitter that can also be given a player event emitter through a setter.
 */
package com.bitmovin.player.events;

public interface EventEmitterAware extends SourceEventEmitter {
    void setEventEmitter(PlayerEventEmitter eventEmitter);
}
