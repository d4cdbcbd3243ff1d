/*
 * Contract for turning an ExoPlayer track Format into a label string.
 */
package com.bitmovin.player.track;

import com.google.android.exoplayer2.Format;

public interface FormatLabelProvider {
    String getFormatLabel(Format trackInfo);
}
