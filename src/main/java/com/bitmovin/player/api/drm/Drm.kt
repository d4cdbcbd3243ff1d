package com.bitmovin.player.api.drm

import com.google.android.exoplayer2.C
import java.util.UUID

/** The DRM system of a source (by UUID) and where its licenses come from. */
open class DrmConfig(val licenseUrl: String?, val uuid: UUID) {
    var httpHeaders: MutableMap<String, String>? = null
    @get:JvmName("shouldKeepDrmSessionsAlive")
    var shouldKeepDrmSessionsAlive: Boolean = false

    class Builder {
        private var uuid: UUID? = null
        private var licenseUrl: String? = null
        private val httpHeaders = mutableMapOf<String, String>()

        fun uuid(uuid: UUID) = apply { this.uuid = uuid }

        fun licenseUrl(licenseUrl: String) = apply { this.licenseUrl = licenseUrl }

        fun putHttpHeader(name: String, value: String) = apply { httpHeaders[name] = value }

        fun build(): DrmConfig {
            val uuid = checkNotNull(uuid) { "A DRM config needs the UUID of its DRM system" }
            val config = if (uuid == WidevineConfig.UUID) WidevineConfig(licenseUrl) else DrmConfig(licenseUrl, uuid)
            if (httpHeaders.isNotEmpty()) config.httpHeaders = httpHeaders.toMutableMap()
            return config
        }
    }
}

class WidevineConfig(licenseUrl: String?) : DrmConfig(licenseUrl, UUID) {
    var prepareMessageCallback: PrepareMessageCallback? = null
    var prepareLicenseCallback: PrepareLicenseCallback? = null
    var isLicenseRenewable: Boolean = true

    /** The Widevine security level to ask the device for (e.g. "L3"); null keeps the default. */
    var preferredSecurityLevel: String? = null

    companion object {
        @JvmField
        val UUID: UUID = C.WIDEVINE_UUID
    }
}

/** ClearKey: the keys are given in the config, no license server is asked. */
class ClearKeyConfig(vararg val entries: ClearKeyConfigEntry) : DrmConfig(null, UUID) {
    companion object {
        @JvmField
        val UUID: UUID = C.CLEARKEY_UUID
    }
}

/** A ClearKey key, hex encoded, and its key id (null: the one key of the content). */
data class ClearKeyConfigEntry @JvmOverloads constructor(val key: String, val kid: String? = null)

/** Changes the license request body before it is sent. */
fun interface PrepareMessageCallback {
    fun prepareMessage(message: ByteArray): ByteArray
}

/** Changes the license server's response before it is used. */
fun interface PrepareLicenseCallback {
    fun prepareLicense(license: ByteArray): ByteArray
}

/** DRM init data found in the media. */
class DrmData(val data: ByteArray, val type: Type) {
    enum class Type {
        PsshBox,
    }
}
