// Stand-in for Conviva's old LivePass API (the served Conviva SDK lacks it): only the members this program calls; nothing is sent.
package com.conviva;

import java.util.Map;

/** What a session watches. */
public class ConvivaContentInfo {
    public String assetName;
    public Map<String, String> tags;
    public String streamUrl;
    public boolean isLive;
    public String defaultReportingCdnName;
    public String playerName;
    public String viewerId;

    public ConvivaContentInfo(String assetName, Map<String, String> tags) {
        this.assetName = assetName;
        this.tags = tags;
    }
}
