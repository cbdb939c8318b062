package app;

/** A holder of properties (ExtendedPropertyOwner). */
public interface PropertyOwner {
}
