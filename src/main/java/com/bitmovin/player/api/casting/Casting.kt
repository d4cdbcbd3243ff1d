package com.bitmovin.player.api.casting

/** Settings of casting: whether it is on, the receiver's stylesheet and custom data, credentialed requests. */
data class RemoteControlConfig @JvmOverloads constructor(
    var receiverStylesheetUrl: String? = null,
    var customReceiverConfig: Map<String, String> = emptyMap(),
    var isCastEnabled: Boolean = true,
    var sendManifestRequestsWithCredentials: Boolean = false,
    var sendSegmentRequestsWithCredentials: Boolean = false,
    var sendDrmLicenseRequestsWithCredentials: Boolean = false,
)
