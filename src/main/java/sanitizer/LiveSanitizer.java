package sanitizer;

import app.video.VideoStatus;

/**
 * Live video has no fixed duration, so every status passes.
 */
public class LiveSanitizer implements Sanitizer {
    @Override
    public boolean accept(VideoStatus status, boolean pausedByAd, boolean isAd) {
        return true;
    }
}
