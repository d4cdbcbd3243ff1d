/*
 * Consent source that reports a ConsentState and can be reset and disposed.
 */
package com.bitmovin.player.licensing;

import com.bitmovin.player.source.Disposable;

public interface ConsentProvider extends Disposable {
    ConsentState getState();

    void reset();
}
