/*
 * Subtype of PropertyOwner that adds no members of its own.
 */
package app;

public interface ExtendedPropertyOwner extends PropertyOwner {
}
