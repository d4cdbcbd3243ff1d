// Stand-in for comScore's old analytics API (the served com.comscore artifacts lack it): only the members this program calls; nothing is sent.
package com.comscore.streaming;

import java.util.HashMap;
import java.util.Map;

/** The video-measurement tag: what is playing (a content part with its labels, an ad) or stopped. */
public class StreamingTag {
    public enum State { STOPPED, CONTENT, ADVERTISEMENT }

    private State mState = State.STOPPED;
    private Map<String, String> mLabels = new HashMap<String, String>();

    public void playContentPart(HashMap<String, String> labels) {
        mState = State.CONTENT;
        mLabels = new HashMap<String, String>(labels);
    }

    public void playAdvertisement() { mState = State.ADVERTISEMENT; }

    public void stop() { mState = State.STOPPED; }

    public State getState() { return mState; }

    public Map<String, String> getLabels() { return mLabels; }
}
