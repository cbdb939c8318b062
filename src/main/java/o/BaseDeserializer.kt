/*
 * Combines property-based deserialization with abstract type mapping behind a private constructor.
 */
package o

abstract class BaseDeserializer private constructor() : PropertyBasedDeserializer(), AbstractTypeMapper
