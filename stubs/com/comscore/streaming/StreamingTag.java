// Stand-in for comScore's old analytics API (the served com.comscore artifacts lack it): only the members this program calls; nothing is measured or sent.
package com.comscore.streaming;

import java.util.HashMap;

/** The video-measurement tag: told what plays (a content part with its labels, an ad) and when it stops. */
public class StreamingTag {
    public void playContentPart(HashMap<String, String> labels) {}

    public void playAdvertisement() {}

    public void stop() {}
}
