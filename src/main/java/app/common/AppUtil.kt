/*
 * Groups stateless helpers: Opus decoder setup data, ad request keys, Bundle binder access across
 * Android versions, ConnectivityModel reporting conversions, and coroutine scope and dispatcher
 * access. Its only state is two cached reflective Method handles, used below API 18 and filled on
 * the first successful lookup. Room dispatchers are cached in each database's backingFieldMap, so
 * repeated calls reuse one dispatcher per executor. The enum conversions go by declaration order,
 * so reordering or extending those enums changes their output.
 */
package app.common

import android.os.Build
import android.os.Bundle
import android.os.IBinder
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.room.RoomDatabase
import connectivity.NetworkStatus
import defaults.NoDetails
import events.EventSource
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.asCoroutineDispatcher
import reporting.ConnectivityModel
import requests.AdRequest
import com.google.android.exoplayer2.util.Log
import com.google.android.exoplayer2.util.Util

object AppUtil {

    /**
     * Returns the codec private data, the pre-skip in nanoseconds and a fixed 80 ms seek pre-roll,
     * in that order. Bytes 10 and 11 form a little-endian sample count at 48 kHz: bytes 0x38 and
     * 0x01 give 312 samples, and 312 * 1,000,000,000 / 48,000 = 6,500,000 ns. Multiplying first
     * keeps the Long division from truncating to zero. An array shorter than 12 bytes throws.
     */
    fun buildOpusPackets(codecPrivate: ByteArray): List<ByteArray> {
        val preSkipSamples = (((codecPrivate[11].toInt() and 0xFF) shl 8) or (codecPrivate[10].toInt() and 0xFF))
        val preSkipNs = (preSkipSamples.toLong() * 1000000000L) / 48000L
        val seekPreRollNs: Long = 80000000L
        return arrayListOf(
            codecPrivate,
            longToBytes(preSkipNs),
            longToBytes(seekPreRollNs)
        )
    }

    /**
     * Uses the device's native byte order, not a fixed one, so on a little-endian device the value
     * 1 becomes 01 followed by seven 00 bytes.
     */
    fun longToBytes(value: Long): ByteArray {
        return ByteBuffer.allocate(8)
            .order(ByteOrder.nativeOrder())
            .putLong(value)
            .array()
    }

    fun getViewModelScope(ctx: ViewModel): CoroutineScope {
        // Lifecycle keeps this scope (a SupervisorJob on Dispatchers.Main.immediate) under its own
        // key, so every caller gets the one scope, closed when the ViewModel is cleared.
        return ctx.viewModelScope
    }
    /**
     * Joins ad unit id and type with a bullet, and adds duration and placement only when timeInfo
     * is neither null nor NoDetails.instance; unit "u1", type T, duration 30 and placement P give
     * "u1•T•30•P".
     */
    fun formatRequestKey(self: AdRequest): String {
        val base = "${self.adUnitId}•${self.type}"
        val tr = self.timeInfo
        if (tr == null || tr == NoDetails.instance) return base
        return "${base}•${tr.duration}•${tr.placement}"
    }
    /**
     * Uses getBinder on API 18 and later; older versions invoke getIBinder by reflection, looked
     * up once and cached in getIBinderMethod. A failed lookup is logged, returns null and is
     * retried on the next call; an invocation failure is logged and also returns null.
     */
    fun getBinderCompat(bundle: Bundle, key: String): IBinder? {
        if (Util.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            return bundle.getBinder(key)
        }
        if (getIBinderMethod == null) {
            try {
                getIBinderMethod = Bundle::class.java.getMethod("getIBinder", String::class.java)
                getIBinderMethod!!.isAccessible = true
            } catch (e: NoSuchMethodException) {
                Log.w(
                    "BundleUtil",
                    "Failed to retrieve getIBinder method",
                    e
                )
                return null
            }
        }
        try {
            return getIBinderMethod!!.invoke(bundle, key) as IBinder?
        } catch (e: InvocationTargetException) {
            Log.w("BundleUtil", "Failed to invoke getIBinder via reflection", e)
        } catch (e: IllegalAccessException) {
            Log.w("BundleUtil", "Failed to invoke getIBinder via reflection", e)
        } catch (e: IllegalArgumentException) {
            Log.w("BundleUtil", "Failed to invoke getIBinder via reflection", e)
        }
        return null
    }
    /**
     * Every state except NETWORK_NOT_CONNECTED counts as connected.
     */
    fun isNetworkConnected(status: NetworkStatus): Boolean {
        return status.state !=
                NetworkStatus.ConnectionState.NETWORK_NOT_CONNECTED
    }

    var getIBinderMethod: Method? = null


    /**
     * Same version split and caching as getBinderCompat, using putIBinderMethod; lookup or
     * invocation failures are only logged, so the Bundle is left without the entry and the caller
     * is not told.
     */
    fun putBinderCompat(bundle: Bundle, key: String, binder: IBinder?) {
        if (Util.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            bundle.putBinder(key, binder)
        } else {
            if (putIBinderMethod == null) {
                try {
                    putIBinderMethod = Bundle::class.java.getMethod(
                        "putIBinder",
                        String::class.java,
                        IBinder::class.java
                    )
                    putIBinderMethod!!.isAccessible = true
                } catch (e: NoSuchMethodException) {
                    Log.w(
                        "BundleUtil",
                        "Failed to retrieve putIBinder method",
                        e
                    )
                    return
                }
            }
            try {
                putIBinderMethod!!.invoke(bundle, key, binder)
            } catch (e: InvocationTargetException) {
                Log.w("BundleUtil", "Failed to invoke putIBinder via reflection", e)
            } catch (e: IllegalAccessException) {
                Log.w("BundleUtil", "Failed to invoke putIBinder via reflection", e)
            } catch (e: IllegalArgumentException) {
                Log.w("BundleUtil", "Failed to invoke putIBinder via reflection", e)
            }
        }
    }

    /**
     * Wraps the query executor on the first call and stores the dispatcher under "QueryDispatcher"
     * in backingFieldMap, so later calls on the same database return that instance.
     */
    fun getQueryDispatcher(self: RoomDatabase): CoroutineDispatcher {
        val backingFieldMap = self.backingFieldMap
        var dispatcher = backingFieldMap.get("QueryDispatcher") as CoroutineDispatcher?
        if (dispatcher == null) {
            val executor = self.queryExecutor
            val newDispatcher = executor.asCoroutineDispatcher()
            backingFieldMap["QueryDispatcher"] = newDispatcher
            dispatcher = newDispatcher
        }
        return dispatcher
    }

    /**
     * Same caching as getQueryDispatcher, with its own key, over the transaction executor.
     */
    fun getTransactionDispatcher(self: RoomDatabase): CoroutineDispatcher {
        val backingFieldMap = self.backingFieldMap
        var dispatcher = backingFieldMap.get("TransactionDispatcher") as CoroutineDispatcher?
        if (dispatcher == null) {
            val executor = self.transactionExecutor
            val newDispatcher = executor.asCoroutineDispatcher()
            backingFieldMap["TransactionDispatcher"] = newDispatcher
            dispatcher = newDispatcher
        }
        return dispatcher
    }
    /**
     * Ordinal 0 gives no types and ordinals 5 through 10 all give CELLULAR, so ordinal 7 yields a
     * one-element CELLULAR list; any ordinal past 11 throws.
     */
    fun toErrorConnectivity(status: NetworkStatus): ConnectivityModel.ConnectivityInfo {
        val connected = isNetworkConnected(status)
        val connectionStatus = when (connected) {
            true -> ConnectivityModel.ConnectionStatus.CONNECTED
            false -> ConnectivityModel.ConnectionStatus.NOT_CONNECTED
        }

        // Mapped by the position of the connection state in its enum
        val connectionTypes = when (status.state.ordinal) {
            0 -> emptyList()
            1 -> listOf(
                ConnectivityModel.ConnectionType.ETHERNET
            )
            2 -> listOf(
                ConnectivityModel.ConnectionType.WIFI
            )
            3 -> listOf(
                ConnectivityModel.ConnectionType.WIMAX
            )
            4 -> listOf(
                ConnectivityModel.ConnectionType.BLUETOOTH
            )
            5, 6, 7, 8, 9, 10 -> listOf(
                ConnectivityModel.ConnectionType.CELLULAR
            )
            11 -> listOf(
                ConnectivityModel.ConnectionType.OTHER
            )
            else -> throw NoWhenBranchMatchedException()
        }

        // Either field alone is enough; a status with only an error code gets details with a null
        // message.
        val details = if (status.errorDescription != null || status.errorCode != null) {
            ConnectivityModel.ConnectivityDetails(
                message = status.errorDescription,
                errorCode = status.errorCode
            )
        } else {
            null
        }

        return ConnectivityModel.ConnectivityInfo(
            status = connectionStatus,
            types = connectionTypes,
            details = details
        )
    }
    /**
     * Ordinals 0 through 5 map in order from NETWORK to WEBVIEW; any further ordinal throws
     * NoWhenBranchMatchedException.
     */
    fun toSchemaSource(source: EventSource): ConnectivityModel.SchemaSource {
        // Mapped by the position of the source in its enum
        return when (source.ordinal) {
            0 -> ConnectivityModel.SchemaSource.NETWORK
            1 -> ConnectivityModel.SchemaSource.SOURCE
            2 -> ConnectivityModel.SchemaSource.CONSOLE
            3 -> ConnectivityModel.SchemaSource.LOGGER
            4 -> ConnectivityModel.SchemaSource.AGENT
            5 -> ConnectivityModel.SchemaSource.WEBVIEW
            else -> throw NoWhenBranchMatchedException()
        }
    }
    var putIBinderMethod: Method? = null
}
