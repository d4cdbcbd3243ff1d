/*
 * Buffers a whole HTTP response from a data source, passes it through a preprocessing callback,
 * and serves the result from memory. getAvailableBytes must be called first: it blocks the calling
 * thread while the body is read on the IO dispatcher. It then wraps the body with the source's
 * uri, response code and headers, and stores the callback's result, or the unchanged response, as
 * an in-memory stream. read and close then act only on that stream.
 */
package com.bitmovin.player.http

import com.bitmovin.player.api.network.HttpRequest
import com.bitmovin.player.api.network.HttpRequestType
import com.bitmovin.player.api.network.HttpResponse
import com.bitmovin.player.api.network.PreprocessHttpResponseCallback
import com.bitmovin.player.core2.MainScopeProvider
import java.io.ByteArrayInputStream
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.HttpDataSource

class PreprocessHttpResponseLoader(
    private val httpRequest: HttpRequest,
    private val preprocessHttpResponseCallback: PreprocessHttpResponseCallback,
    private val dataSourceType: HttpRequestType,
    private val baseDataSource: HttpDataSource,
    private val scopeProvider: MainScopeProvider,
    overallBytesToRead: Long
) {
    /**
     * The count is narrowed to Int because the whole body is held in one array; if it does not
     * fit, the fallback throws IllegalStateException.
     */
    private val overallBytesToRead = DataSourceUtilsKt.toIntOrFallback(overallBytesToRead) {
        error("overallBytesToRead must be <= ${Int.MAX_VALUE}")
    }

    private var inputStream: ByteArrayInputStream? = null

    fun getAvailableBytes(): Int {
        return createInputStream().available()
    }

    /**
     * Each call reads the source again and replaces the stored stream.
     */
    private fun createInputStream(): ByteArrayInputStream {
        return runBlocking(EmptyCoroutineContext) {
            val streamData = readAllData(baseDataSource)
            val response = preprocess(createHttpResponse(streamData))
            ByteArrayInputStream(response.body).also { inputStream = it }
        }
    }

    fun read(buffer: ByteArray, offset: Int, length: Int): Int {
        // Until getAvailableBytes has run, no stream exists and -1 reports end of input.
        return inputStream?.read(buffer, offset, length) ?: -1
    }

    fun close() {
        inputStream?.close()
    }

    private fun createHttpResponse(streamData: ByteArray): HttpResponse {
        return HttpResponse(
            httpRequest,
            baseDataSource.uri?.toString() ?: error("Uri in DataSource must not be null"),
            baseDataSource.responseCode,
            DataSourceUtilsKt.flattenHeaders(baseDataSource.responseHeaders),
            streamData
        )
    }

    private fun preprocess(response: HttpResponse): HttpResponse {
        val httpResponse = preprocessHttpResponseCallback
            .preprocessHttpResponse(dataSourceType, response)
            ?.get()
        // A null result from the callback or its future keeps the original response.
        return httpResponse ?: response
    }

    private suspend fun readAllData(baseDataSource: DataSource): ByteArray {
        return withContext(scopeProvider.dispatchers.io) {
            // -1 means the number of bytes to read is unknown
            if (overallBytesToRead == -1) {
                DataSourceUtilsKt.readToEnd(baseDataSource)
            } else {
                DataSourceUtilsKt.readExactly(baseDataSource, overallBytesToRead)
            }
        }
    }
}
