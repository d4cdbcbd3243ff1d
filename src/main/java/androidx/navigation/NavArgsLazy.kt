/*
 * Lazily builds a NavArgs object by calling the args class's static fromBundle(Bundle) through
 * reflection on the bundle from argumentProducer. The result is cached per instance, and the
 * looked-up Method is cached per class in a map shared by all instances.
 */
package androidx.navigation

import android.os.Bundle
import androidx.collection.ArrayMap
import java.lang.reflect.Method
import kotlin.reflect.KClass

internal class NavArgsLazy<Args : NavArgs>(
    private val argsClass: KClass<Args>,
    private val argumentProducer: () -> Bundle
) : Lazy<Args> {
    private var cached: Args? = null

    override val value: Args
        get() {
            var args = cached
            // argumentProducer runs only on the first read. After that, cached is non-null and is
            // returned without reading the bundle again.
            if (args == null) {
                val bundle = argumentProducer()

                val method =
                    methodCache.getOrPut(argsClass) {
                        val navArgsClass = argsClass.java
                        // Uses getMethod to fetch a method declared in a superclass if necessary
                        navArgsClass.getMethod("fromBundle", *bundleParamTypes)
                    }
                @Suppress("UNCHECKED_CAST")
                args = method.invoke(null, bundle) as Args

                cached = args
            }
            return args
        }

    override fun isInitialized(): Boolean = cached != null
}

private val bundleParamTypes = arrayOf(Bundle::class.java)
private val methodCache = ArrayMap<KClass<out NavArgs>, Method>()
