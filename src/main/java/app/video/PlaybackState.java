/*
 * States a video's playback can report, with pauses split by their cause.
 */
package app.video;

public enum PlaybackState {
    LOADING,
    PLAYING,
    PAUSED_BY_UNKNOWN,
    PAUSED_BY_AD,
    PAUSED_BY_USER,
    BUFFERING,
    FAILED,
    INTERRUPTED,
    FINISHED,
    UNKNOWN,
    ZOMBIED;
}
