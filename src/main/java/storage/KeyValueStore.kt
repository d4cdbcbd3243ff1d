/*
 * String storage by key, where each read supplies a default value.
 */
package storage

interface KeyValueStore {

    fun getString(key: String, defaultValue: String): String
    fun putString(key: String, value: String)
}
