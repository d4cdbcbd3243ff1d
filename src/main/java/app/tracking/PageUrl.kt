/*
 * A single-constant enum whose DEFAULT slug is the default URL for the shown click events.
 */
package app.tracking

enum class PageUrl(val slug: String) {
    DEFAULT("streamapp")
}
