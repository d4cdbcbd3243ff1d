/*
 * Wraps ExoPlayer's RequirementsWatcher so that start and stop reach the superclass only when the
 * started state actually changes. The flag is read and changed under a private lock, while the
 * superclass calls run after the lock is released.
 */
package com.bitmovin.player.offline3;

import android.content.Context;

import com.google.android.exoplayer2.scheduler.RequirementsWatcher;
/**
 * Ignores repeated start and stop calls; a repeated start only reports the requirements that are not met.
 */
public final class RequirementsAwareTask extends RequirementsWatcher {
    private boolean started;

    private final Object lock = new Object();

    public RequirementsAwareTask(Context context, RequirementsWatcher.Listener listener, com.google.android.exoplayer2.scheduler.Requirements requirements) {
        super(context, listener, requirements);
    }

    @Override
    public int start() {
        synchronized (lock) {
            if (started) {
                // Returns the current unmet-requirement flags without calling super.start; a value
                // of 0 means every requirement is met.
                return getRequirements().getNotMetRequirements(context);
            } else {
                started = true;
            }
        }

        return super.start();
    }

    @Override
    public void stop() {
        synchronized (lock) {
            if (!started) {
                return;
            }

            // The flag is cleared under the lock before super.stop runs, so a second stop returns
            // early.
            started = false;
        }

        super.stop();
    }
}
