// Stand-in for Adobe Access DRM (com.adobe.ave.drm, no registry serves it): only the members this program calls.
package com.adobe.ave.drm;

import android.content.Context;

import java.nio.charset.Charset;

/**
 * The device's DRM client. Its licence server is a stand-in that refuses every authentication,
 * so no content licence is ever granted.
 */
public class DRMManager {
    public static final long METADATA_INVALID = 1;
    public static final long AUTHENTICATION_REFUSED = 2;

    private static DRMManager sSharedManager;

    public static synchronized DRMManager getSharedManager(Context context) {
        if (sSharedManager == null) sSharedManager = new DRMManager();
        return sSharedManager;
    }

    public void initialize(DRMOperationErrorCallback errorCallback, DRMOperationCompleteCallback completeCallback) {
        completeCallback.OperationComplete();
    }

    /** The content's metadata names its licence server; none given is an error. */
    public DRMMetadata createMetadataFromBytes(byte[] data, DRMOperationErrorCallback errorCallback) {
        if (data == null || data.length == 0) {
            errorCallback.OperationError(METADATA_INVALID, 0, new IllegalArgumentException("no DRM metadata"));
            return null;
        }
        return new DRMMetadata(new String(data, Charset.forName("UTF-8")).trim());
    }

    public void setAuthenticationToken(DRMMetadata metadata, String serverURL, byte[] token,
                                       DRMOperationErrorCallback errorCallback, DRMOperationCompleteCallback completeCallback) {
        errorCallback.OperationError(AUTHENTICATION_REFUSED, 0, new SecurityException("licence server " + serverURL + " refused the token"));
    }
}
