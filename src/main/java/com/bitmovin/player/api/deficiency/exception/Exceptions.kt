/*
 * Exception types for DRM, license key, playlist, connection and illegal-operation failures. Two
 * of them extend IllegalArgumentException and carry a fixed message; the others take a message or
 * a cause.
 */
package com.bitmovin.player.api.deficiency.exception

class DrmLicenseKeyExpiredException @JvmOverloads constructor(message: String? = null) : Exception(message)

class DrmSessionException(cause: Throwable?) : Exception(cause)

class EmptyPlaylistException : IllegalArgumentException("The playlist holds no source")

class IllegalOperationException(message: String?) : Exception(message)

class LicenseKeyMissingException : IllegalArgumentException("No license key was found")

class NoConnectionException @JvmOverloads constructor(message: String? = null) : Exception(message)

class UnsupportedDrmException : Exception {
    constructor(message: String?) : super(message)
    constructor(cause: Throwable?) : super(cause)
}
