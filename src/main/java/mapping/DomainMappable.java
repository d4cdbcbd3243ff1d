package mapping;

/** A DTO that maps itself to its domain model (the Java DTOs' form of mapper.DomainConvertible). */
public interface DomainMappable {

    Object toDomainModel();
}
