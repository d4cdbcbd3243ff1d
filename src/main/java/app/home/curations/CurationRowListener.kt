/*
 * Callback used to ask for one page of a curation row.
 */
package app.home.curations

fun interface CurationRowListener {
    fun onRowRequested(rowKey: String, page: Int, items: Int)
}
