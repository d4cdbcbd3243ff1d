package com.bitmovin.player.thumbnail2;

import com.bitmovin.player.api.media.thumbnail.Thumbnail;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class WebVttThumbnailParser implements ThumbnailParser {

    private final ac.f_2 webVttDecoder;

    public WebVttThumbnailParser(ac.f_2 webVttDecoder) {
        this.webVttDecoder = webVttDecoder;
    }

    /**
     * Cues that give no thumbnail are dropped, so the list may be empty. A decoder failure reaches
     * callers as an IOException even though this method declares none.
     */
    @Override
    public List<Thumbnail> parse(byte[] byteArray, String uri) {
        try {
            Iterable cueInfos = webVttDecoder.a(byteArray, byteArray.length).f;

            List<Thumbnail> thumbnails = new ArrayList<>();
            for (ac.d_2 cue : (Iterable<ac.d_2>) cueInfos) {
                Thumbnail thumbnail = ThumbnailCues.toThumbnail(cue, uri);
                if (thumbnail != null) {
                    thumbnails.add(thumbnail);
                }
            }
            return thumbnails;
        } catch (rb.g_2 e) {
            // sneakyThrow never returns; the throw only satisfies the compiler.
            throw sneakyThrow(new IOException(e));
        }
    }

    // Throws a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
