package app.databinding

/**
 * Single-method callback; accept receives each value of type T.
 */
interface ValueCallback<T> {
    fun accept(value: T)
}
