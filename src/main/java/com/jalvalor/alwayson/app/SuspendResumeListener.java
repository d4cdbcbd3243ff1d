/*
 * Declares two no-argument callbacks, resumed and suspended, for implementers.
 */
package com.jalvalor.alwayson.app;

public interface SuspendResumeListener {
    void resumed();
    void suspended();
}
