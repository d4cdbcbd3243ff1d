/*
 * Pairs a nullable id with the raw bytes of one batch.
 */
package app.batching

data class Batch(
    val id: String?,
    val data: ByteArray
)
