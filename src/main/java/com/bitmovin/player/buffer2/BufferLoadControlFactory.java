/*
 * Hands out BufferLoadControl instances for dependency injection. The factory itself is a shared
 * singleton, held in a nested class, but each get or createPlayer call builds a new
 * BufferLoadControl.
 */
package com.bitmovin.player.buffer2;

import javax.inject.Provider;

public final class BufferLoadControlFactory implements Provider {

    public BufferLoadControlFactory() { }

    @Override
    public BufferLoadControl get() {
        return createPlayer();
    }

    public static BufferLoadControlFactory getInstance() {
        return InstanceHolder.getInstance();
    }

    public static BufferLoadControl createPlayer() {
        return new BufferLoadControl();
    }

    /**
     * Holds the single shared factory, which is created when this holder class is first
     * initialised.
     */
    public static final class InstanceHolder {
        private static final BufferLoadControlFactory instance = new BufferLoadControlFactory();

        public static BufferLoadControlFactory getInstance() {
            return instance;
        }
    }
}
