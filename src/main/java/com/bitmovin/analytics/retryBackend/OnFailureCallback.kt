/*
 * Declares a failure hook that receives an optional exception and a callback.
 */
package com.bitmovin.analytics.retryBackend

interface OnFailureCallback {
    fun onFailure(e: Exception?, callback: Function0<Unit>)
}
