package com.google.android.gms.cast.tv.media;

/**
 * Stand-in (play-services-cast-tv): a sender's seek: the position in ms and the state to resume in.
 */
public class SeekRequestData {
    private final Long currentTime;
    private final Integer resumeState;

    public SeekRequestData(Long currentTime, Integer resumeState) {
        this.currentTime = currentTime;
        this.resumeState = resumeState;
    }

    public Long getCurrentTime() {
        return currentTime;
    }

    public Integer getResumeState() {
        return resumeState;
    }
}
