/*
 * A BatchStore that stores nothing: load always returns null, others do nothing.
 */
package app.batching

class EmptyBatchStore : BatchStore {

    override fun load(): Batch? {
        return null
    }

    override fun save(batch: Batch) {
    }

    override fun delete(batch: Batch?) {
    }
}
