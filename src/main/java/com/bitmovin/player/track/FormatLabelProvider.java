package com.bitmovin.player.track;

public interface FormatLabelProvider {
    /**
     * Implementations supply the label shown for a track's format.
     */
    String getFormatLabel(da.d0_2 trackInfo);
}
