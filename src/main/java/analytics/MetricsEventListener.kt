/*
 * Times each phase of an OkHttp call and stores the result under a per-request key in whatever
 * MetricsStore the MetricsRegistry currently holds. Every phase callback stamps a field with
 * System.nanoTime, and each start callback first evicts the key's stored entry. reportMetrics
 * turns the stamps into offsets from call start and durations, and runs when the call ends, when
 * it fails, or when response headers carry a status of 400 or more. The Factory makes one listener
 * per call, so these fields are never shared between calls.
 */
package analytics

import monitor.MetricsStore
import okhttp3.Call
import okhttp3.EventListener
import okhttp3.Handshake
import okhttp3.Protocol
import okhttp3.Response
import registry.MetricsRegistry
import requests.formatRequestKey
import timing.EventMetrics
import java.io.IOException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Proxy

class MetricsEventListener(private val key: String) : EventListener() {

  /**
   * A value of zero means the phase never started; reportMetrics uses that to emit zeros for the
   * phase.
   */
  private var callStartNanos = 0L
  private var dnsStartNanos = 0L
  private var dnsEndNanos = 0L
  private var connectStartNanos = 0L
  private var connectEndNanos = 0L
  private var secureStartNanos = 0L
  private var secureEndNanos = 0L
  private var responseStartNanos = 0L
  private var responseEndNanos = 0L
  private var requestStartNanos = 0L
  private var requestEndNanos = 0L

  class Factory : EventListener.Factory {
    /**
     * The key comes from formatRequestKey on the call's request, so record and evict both target
     * that request's entry.
     */
    override fun create(call: Call): EventListener = MetricsEventListener(formatRequestKey(call.request()))
  }

  override fun callEnd(call: Call) {
    reportMetrics()
  }

  override fun callFailed(call: Call, ioe: IOException) {
    reportMetrics()
  }

  override fun callStart(call: Call) {
    evictMetrics()
    callStartNanos = System.nanoTime()
  }

  override fun connectEnd(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy, protocol: Protocol?) {
    super.connectEnd(call, inetSocketAddress, proxy, protocol)
    connectEndNanos = System.nanoTime()
  }

  override fun connectStart(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy) {
    evictMetrics()
    connectStartNanos = System.nanoTime()
  }

  override fun dnsEnd(call: Call, domainName: String, inetAddressList: List<InetAddress>) {
    dnsEndNanos = System.nanoTime()
  }

  override fun dnsStart(call: Call, domainName: String) {
    super.dnsStart(call, domainName)
    evictMetrics()
    dnsStartNanos = System.nanoTime()
  }

  override fun responseBodyEnd(call: Call, byteCount: Long) {
    // Response body timing is kept in the request* fields, which fill the last two EventMetrics
    // values.
    requestEndNanos = System.nanoTime()
  }

  override fun responseBodyStart(call: Call) {
    evictMetrics()
    requestStartNanos = System.nanoTime()
  }

  override fun responseHeadersEnd(call: Call, response: Response) {
    responseEndNanos = System.nanoTime()
    // Error responses are recorded as soon as headers arrive, and callEnd or callFailed calls
    // reportMetrics again later for the same key.
    if (response.code >= 400) reportMetrics()
  }

  override fun responseHeadersStart(call: Call) {
    evictMetrics()
    responseStartNanos = System.nanoTime()
  }

  override fun secureConnectEnd(call: Call, handshake: Handshake?) {
    super.secureConnectEnd(call, handshake)
    secureEndNanos = System.nanoTime()
  }

  override fun secureConnectStart(call: Call) {
    super.secureConnectStart(call)
    evictMetrics()
    secureStartNanos = System.nanoTime()
  }

  // Each phase as (offset from call start, duration); zeros when the phase never started
  private fun reportMetrics() {
    // With callStart at 1,000, dnsStart at 1,500 and dnsEnd at 4,000, this yields an offset of 500
    // and a duration of 2,500.
    val (dnsStart, dnsDuration) =
      if (dnsStartNanos == 0L) {
        Pair(0L, 0L)
      } else {
        Pair(dnsStartNanos - callStartNanos, dnsEndNanos - dnsStartNanos)
      }
    val (connectStart, connectDuration) =
      if (connectStartNanos == 0L) {
        Pair(0L, 0L)
      } else {
        Pair(connectStartNanos - callStartNanos, connectEndNanos - connectStartNanos)
      }
    val (secureStart, secureDuration) =
      if (secureStartNanos == 0L) {
        Pair(0L, 0L)
      } else {
        Pair(secureStartNanos - callStartNanos, secureEndNanos - secureStartNanos)
      }
    val (responseStart, responseDuration) =
      if (responseStartNanos == 0L) {
        Pair(0L, 0L)
      } else {
        Pair(responseStartNanos - callStartNanos, responseEndNanos - responseStartNanos)
      }
    val (requestStart, requestDuration) =
      if (requestStartNanos == 0L) {
        Pair(0L, 0L)
      } else {
        Pair(requestStartNanos - callStartNanos, requestEndNanos - requestStartNanos)
      }

    // The values go in phase pairs: DNS, connect, TLS, response headers, then response body.
    val metrics = EventMetrics(
      dnsStart,
      dnsDuration,
      connectStart,
      connectDuration,
      secureStart,
      secureDuration,
      responseStart,
      responseDuration,
      requestStart,
      requestDuration,
    )

    (MetricsRegistry.current as? MetricsStore)?.record(key, metrics)
  }

  /**
   * If the registry's current object is not a MetricsStore, both eviction and recording do
   * nothing.
   */
  private fun evictMetrics() {
    (MetricsRegistry.current as? MetricsStore)?.evict(key)
  }
}
