/*
 * Supplies a sink and a store that both discard everything given.
 */
package app.batching

class DefaultStoreFactory<T : Any> : StoreFactory<T> {

    override fun createSink(): ElementSink<T> {
        return EmptyElementSink()
    }

    override fun createStore(): BatchStore {
        return EmptyBatchStore()
    }
}
