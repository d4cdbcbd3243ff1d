// Stand-in for Adobe Access DRM (com.adobe.ave.drm, no registry serves it): only the members this program calls.
package com.adobe.ave.drm;

/** The DRM metadata of a piece of content: here, the address of its licence server. */
public class DRMMetadata {
    private final String mServerURL;

    DRMMetadata(String serverURL) { mServerURL = serverURL; }

    public String getServerURL() { return mServerURL; }
}
