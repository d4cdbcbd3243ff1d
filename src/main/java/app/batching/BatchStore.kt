/*
 * Declares load, save and delete for batches; load may yield null.
 */
package app.batching

interface BatchStore {

    fun load(): Batch?
    fun save(batch: Batch)
    fun delete(batch: Batch?)
}
