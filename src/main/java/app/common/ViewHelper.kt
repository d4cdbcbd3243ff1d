package app.common

import androidx.navigation.ActivityNavigator
import androidx.navigation.fragment.DialogFragmentNavigator
import androidx.navigation.fragment.FragmentNavigator
import java.net.Inet4Address
import java.net.InetAddress
import java.net.NetworkInterface
import java.util.Collections
import java.util.Locale
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted as createUnintercepted
import kotlin.coroutines.intrinsics.intercepted as interceptedContinuation

object ViewHelper {
    /**
     * Locale.ROOT keeps the result independent of the device locale, e.g. "abc" gives "Abc". An
     * empty string comes back unchanged.
     */
    @JvmStatic
    fun String.capitalizeFirst(): String =
        if (isNotEmpty()) {
            get(0).toString().uppercase(Locale.ROOT) + substring(1)
        } else {
            this
        }

    // The standard library's switch (a system property, off by default) for converting the
    // argument of removeAll and retainAll to a set.
    private val brittleContainsOptimizationEnabled =
        System.getProperty("kotlin.collections.convert_arg_to_set_in_removeAll").toBoolean()

    fun checkArgument(value: Boolean) {
        if (!value) {
            throw IllegalArgumentException()
        }
    }

    /**
     * Returns [a] as a collection suited for set operations against [b], converting it only when worthwhile.
     */
    fun <T> mergeCollections(a: Iterable<T>, b: Iterable<T>): Collection<T> {
        // Sets come back as they are. A Collection comes back as it is when b is a Collection of
        // fewer than 2 elements. Otherwise it is converted only when brittleContainsOptimizationEnabled holds and it is an
        // ArrayList of more than 2. Other Iterables are always converted.
        return when {
            a is Set -> a
            a is Collection ->
                if (b is Collection && b.size < 2) a else when {
                    brittleContainsOptimizationEnabled && a.size > 2 && a is ArrayList -> a.toHashSet()
                    else -> a
                }
            brittleContainsOptimizationEnabled -> a.toHashSet()
            else -> a.toList()
        }
    }


    fun <T> Continuation<T>.intercepted(): Continuation<T> = interceptedContinuation()

    // The standard library's own creation of an unintercepted coroutine from a suspend lambda.
    fun <R, T> (suspend R.() -> T).createCoroutineUnintercepted(receiver: R, completion: Continuation<T>): Continuation<Unit> =
        createUnintercepted(receiver, completion)

    /**
     * Returns the first match in enumeration order. An IPv6 zone suffix is cut, e.g.
     * "FE80::1%WLAN0" gives "FE80::1". Any exception, or no match, yields "".
     */
    fun getLocalIpAddress(useIPv4: Boolean): String {
        try {
            val interfaces: List<NetworkInterface> =
                Collections.list(NetworkInterface.getNetworkInterfaces())
            for (intf in interfaces) {
                val addrs: List<InetAddress> = Collections.list(intf.getInetAddresses())
                for (addr in addrs) {
                    val sAddr: String = addr.getHostAddress().uppercase(Locale.getDefault())
                    val isIPv4 = !addr.isLoopbackAddress && addr is Inet4Address
                    if (useIPv4) {
                        if (isIPv4) {
                            return sAddr
                        }
                    } else {
                        if (!addr.isLoopbackAddress && addr !is Inet4Address) {
                            val delim: Int = sAddr.indexOf('%')
                            return if (delim < 0) sAddr else sAddr.substring(0, delim)
                        }
                    }
                }
            }
        } catch (ignored: Exception) {
        }
        return ""
    }

    fun <K, V> pairToMap(pair: Pair<K, V>): Map<K, V> =
        Collections.singletonMap(pair.first, pair.second)

    fun <K, V> Map<out K, V>.firstEntryToMap(): Map<K, V> {
        // An empty map throws NoSuchElementException from next().
        val (key, value) = entries.iterator().next()
        return Collections.singletonMap(key, value)
    }


    fun Any.getDisplayName(): String =
        when (this) {
            is String -> this
            is FragmentNavigator.Destination -> className
            is DialogFragmentNavigator.Destination -> className
            is ActivityNavigator.Destination -> {
                // A class name that starts with its package or contains a dot is used as is.
                // Otherwise the package is prefixed, e.g. "com.x" and "Main" give "com.x.Main". No
                // intent or component gives "Unknown".
                intent?.component?.let { component ->
                    if (component.className.startsWith(component.packageName)) {
                        component.className
                    } else {
                        if (component.className.contains('.')) {
                            component.className
                        } else {
                            component.packageName + "." + component.className
                        }
                    }
                } ?: "Unknown"
            }
            else -> this::class.java.canonicalName ?: this::class.java.simpleName
        }

    /**
     * Capacity so that cap entries stay under a 0.75 load factor, e.g. 12 gives 12 / 0.75 + 1 =
     * 17. Values 0..2 give cap + 1, negatives return unchanged, and 2^30 or more gives
     * Int.MAX_VALUE.
     */
    @JvmStatic
    infix fun tableSizeFor(cap: Int): Int = when {
        cap < 0 -> cap
        cap < 3 -> cap + 1
        cap >= (1 shl 30) -> Int.MAX_VALUE
        else -> (cap / 0.75f + 1f).toInt()
    }
}
