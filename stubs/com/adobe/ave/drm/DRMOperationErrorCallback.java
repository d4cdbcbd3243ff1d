// Stand-in for Adobe Access DRM (com.adobe.ave.drm, no registry serves it): only the members this program calls.
package com.adobe.ave.drm;

public interface DRMOperationErrorCallback {
    void OperationError(long majorError, long minorError, Exception exception);
}
