package com.bitmovin.player.api.network

import com.bitmovin.player.api.drm.DrmData
import java.util.concurrent.Future

/** What a request is for, so callbacks can treat kinds of requests differently. */
enum class HttpRequestType {
    ManifestDash,
    ManifestHlsMaster,
    ManifestHlsVariant,
    ManifestSmooth,
    MediaProgressive,
    MediaAudio,
    MediaVideo,
    MediaSubtitles,
    MediaThumbnails,
    DrmLicenseWidevine,
    KeyHlsAes,
    Unknown,
}

open class HttpRequest(
    var url: String,
    var headers: Map<String, String>?,
    var body: ByteArray?,
    var method: String,
)

/** A license request, with the DRM data it is for. */
class DrmRequest(
    val drmData: DrmData,
    url: String,
    headers: Map<String, String>?,
    body: ByteArray?,
    method: String,
) : HttpRequest(url, headers, body, method)

class HttpResponse(
    val request: HttpRequest,
    var url: String,
    var status: Int,
    var headers: Map<String, String>,
    var body: ByteArray,
)

/** Changes a request before it is sent; a null result or value keeps the request. */
fun interface PreprocessHttpRequestCallback {
    fun preprocessHttpRequest(type: HttpRequestType, request: HttpRequest): Future<HttpRequest>?
}

/** Changes a response before it is used; a null result or value keeps the response. */
fun interface PreprocessHttpResponseCallback {
    fun preprocessHttpResponse(type: HttpRequestType, response: HttpResponse): Future<HttpResponse>?
}

data class NetworkConfig @JvmOverloads constructor(
    var preprocessHttpRequestCallback: PreprocessHttpRequestCallback? = null,
    var preprocessHttpResponseCallback: PreprocessHttpResponseCallback? = null,
)
