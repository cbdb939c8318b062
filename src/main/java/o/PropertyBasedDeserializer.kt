package o

/** The base class of BaseDeserializer. */
abstract class PropertyBasedDeserializer
