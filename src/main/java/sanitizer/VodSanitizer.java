package sanitizer;

import app.video.VideoStatus;

/**
 * On-demand video: the position must lie within the duration; unknown values (-1) pass.
 */
public class VodSanitizer implements Sanitizer {
    @Override
    public boolean accept(VideoStatus status, boolean pausedByAd, boolean isAd) {
        return status.durationMs < 0 || status.positionMs <= status.durationMs;
    }
}
