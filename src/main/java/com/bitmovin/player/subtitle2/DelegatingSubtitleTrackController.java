/*
 * Forwards cue enter and exit calls to a replaceable target controller. Calls are dropped while no
 * target is set or when the cue is null.
 */
package com.bitmovin.player.subtitle2;

import com.bitmovin.player.api.media.subtitle.Cue;
import com.bitmovin.player.api.media.subtitle.SubtitleTrackController;

public class DelegatingSubtitleTrackController implements SubtitleTrackController {
    private SubtitleTrackController delegate;

    public void setDelegate(SubtitleTrackController controller) {
        this.delegate = controller;
    }

    @Override
    public void cueEnter(Cue cue) {
        // Copying the field into a local means a setDelegate call between the null check and the
        // call cannot turn the target null mid-way.
        SubtitleTrackController delegate = this.delegate;
        if (delegate != null && cue != null) {
            delegate.cueEnter(cue);
        }
    }

    @Override
    public void cueExit(Cue cue) {
        SubtitleTrackController delegate = this.delegate;
        if (delegate != null && cue != null) {
            delegate.cueExit(cue);
        }
    }
}
