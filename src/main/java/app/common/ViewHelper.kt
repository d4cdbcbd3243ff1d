package app.common

import android.view.View
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView
import androidx.navigation.ActivityNavigator
import androidx.navigation.fragment.DialogFragmentNavigator
import androidx.navigation.fragment.FragmentNavigator
import app.common.AppUtils.dpToPx
import com.dalvezo.widgets.BrandBadgeView
import com.jalvalor.androidtv.R
import java.net.Inet4Address
import java.net.InetAddress
import java.net.NetworkInterface
import java.util.Collections
import java.util.Locale
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.collections.CollectionSystemProperties
import kotlin.coroutines.jvm.internal.BaseContinuationImpl
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.coroutines.jvm.internal.RestrictedContinuationImpl
import kotlin.throwOnFailure

object ViewHelper {
    fun LinearLayout.addBadgeViews(levels: List<String>?) {
        // Children are cleared first, so rebinding does not pile up badges. A null list leaves the
        // layout empty.
        removeAllViews()

        levels?.forEach { level ->
            val view: View = if (level.equals("Crackle Original", true)) {
                BrandBadgeView(context, null).also {
                    it.showOriginalBadge()
                }
            } else {
                TextView(context, null, 0, R.style.Badge).also {
                    it.text = level
                }
            }

            addView(view)

            val space = Space(context)
            space.minimumWidth = space.context.dpToPx(4)
            addView(space)
        }
    }

    /**
     * Locale.ROOT keeps the result independent of the device locale, e.g. "abc" gives "Abc". An
     * empty string comes back unchanged.
     */
    fun String.capitalizeFirst(): String =
        if (isNotEmpty()) {
            get(0).toString().uppercase(Locale.ROOT) + substring(1)
        } else {
            this
        }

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
                    CollectionSystemProperties.brittleContainsOptimizationEnabled && a.size > 2 && a is ArrayList -> a.toHashSet()
                    else -> a
                }
            CollectionSystemProperties.brittleContainsOptimizationEnabled -> a.toHashSet()
            else -> a.toList()
        }
    }


    fun <T> Continuation<T>.intercepted(): Continuation<T> =
        (this as? ContinuationImpl)?.intercepted() ?: this


    @Suppress("UNCHECKED_CAST")
    fun <R, T> (suspend R.() -> T).createCoroutineUnintercepted(receiver: R, completion: Continuation<T>): Continuation<Unit> {
        return if (this is BaseContinuationImpl)
            create(receiver, completion)
        else {
            createCoroutineFromSuspendFunction(completion) {
                (this as Function2<R, Continuation<T>, Any?>).invoke(receiver, it)
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    private inline fun <T> createCoroutineFromSuspendFunction(
        completion: Continuation<T>,
        crossinline block: (Continuation<T>) -> Any?
    ): Continuation<Unit> {
        val context = completion.context
        // The empty context takes the variant built without a context argument. Every other
        // context is passed on.
        return if (context === EmptyCoroutineContext)
            object : RestrictedContinuationImpl(completion as Continuation<Any?>) {
                private var label = 0

                // Label 0 runs the block once. Label 1 hands back the value it was resumed with.
                // Any further resume is an error.
                override fun invokeSuspend(result: Any?): Any? =
                    when (label) {
                        0 -> {
                            label = 1
                            result.throwOnFailure()
                            block(this as Continuation<T>) // run the block, may return or suspend
                        }
                        1 -> {
                            label = 2
                            result.throwOnFailure() // this is the result if the block had suspended
                            result
                        }
                        else -> error("This coroutine had already completed")
                    }
            }
        else
            object : ContinuationImpl(completion as Continuation<Any?>, context) {
                private var label = 0

                override fun invokeSuspend(result: Any?): Any? =
                    when (label) {
                        0 -> {
                            label = 1
                            result.throwOnFailure()
                            block(this as Continuation<T>) // run the block, may return or suspend
                        }
                        1 -> {
                            label = 2
                            result.throwOnFailure() // this is the result if the block had suspended
                            result
                        }
                        else -> error("This coroutine had already completed")
                    }
            }
    }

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
                        if (!isIPv4) {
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
    infix fun tableSizeFor(cap: Int): Int = when {
        cap < 0 -> cap
        cap < 3 -> cap + 1
        cap >= (1 shl 30) -> Int.MAX_VALUE
        else -> (cap / 0.75f + 1f).toInt()
    }
}
