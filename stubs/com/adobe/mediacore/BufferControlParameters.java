// Stand-in for Adobe Primetime's video engine (mediacore, no registry serves it): only the members this program calls.
package com.adobe.mediacore;

/** Buffer sizes in milliseconds: what must be buffered before play starts, and the most kept. */
public class BufferControlParameters {
    private final long mInitialBufferTime, mBufferTime;

    private BufferControlParameters(long initialBufferTime, long bufferTime) {
        mInitialBufferTime = initialBufferTime;
        mBufferTime = bufferTime;
    }

    public static BufferControlParameters createDual(long initialBufferTime, long bufferTime) {
        if (initialBufferTime < 0 || bufferTime < initialBufferTime) {
            throw new IllegalArgumentException("buffer times " + initialBufferTime + "/" + bufferTime);
        }
        return new BufferControlParameters(initialBufferTime, bufferTime);
    }
}
