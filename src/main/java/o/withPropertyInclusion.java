/*
 * Combines getSerializationInclusion<T> and nameForConstructorParameter without adding any
 * members.
 */
package o;

public interface withPropertyInclusion<T> extends getSerializationInclusion<T>, nameForConstructorParameter {
}
