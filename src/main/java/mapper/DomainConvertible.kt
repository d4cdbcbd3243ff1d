package mapper

/**
 * A network DTO that converts itself into its domain model.
 */
interface DomainConvertible<T> {
    fun toDomain(): T
}
