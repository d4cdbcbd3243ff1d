/*
 * A single-method callback that accepts one value of type T.
 */
package app.databinding

fun interface ValueCallback<T> {
    fun accept(value: T)
}
