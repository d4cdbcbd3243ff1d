package sanitizer;

import app.video.VideoStatus;

/**
 * Decides whether a status read from the player is sane enough to report.
 */
public interface Sanitizer {
    boolean accept(VideoStatus status, boolean pausedByAd, boolean isAd);
}
