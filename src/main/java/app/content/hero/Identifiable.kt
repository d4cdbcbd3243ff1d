package app.content.hero

/**
 * Content that has a unique id.
 */
interface Identifiable {
    val id: String
}
