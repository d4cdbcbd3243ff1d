package com.bitmovin.player.track;


import java.util.LinkedHashMap;
import java.util.Map;
import com.google.android.exoplayer2.Format;

/**
 * Provides labels for caption formats, falling back to a numbered CC label when no language is set.
 */
public final class CaptionLabelFormatter implements FormatLabelProvider {
    /**
     * Keyed by format id. Formats without an id share one cached label.
     */
    private final Map<String, String> labelsByLanguage = new LinkedHashMap<>();
    private int ccCounter = 1;

    @Override
    public String getFormatLabel(Format format) {
        String key = format.id != null ? format.id : "";

        String cached = labelsByLanguage.get(key);
        // Each id is labelled once. The CC counter advances only for new ids that have no
        // language; for example, the first two give CC1 and CC2.
        if (cached == null) {
            cached = format.language != null ? format.language : createCcLabel();

            labelsByLanguage.put(key, cached);
        }
        return cached;
    }

    private String createCcLabel() {
        String title = String.format("Captions (CC%d)", ccCounter++);
        return title;
    }
}
