/*
 * Declares the component for one source, built by its factory from a string and an
 * EventEmitterAware, which exposes the resulting SourceBundle.
 */
package com.bitmovin.player.di;

import com.bitmovin.player.events.EventEmitterAware;
import com.bitmovin.player.source.SourceBundle;

public interface SourceComponent {

    public interface SourceComponentFactory {
        SourceComponent createSourceComponent(String str, EventEmitterAware eventEmitterAware);
    }

    SourceBundle getSource();
}
