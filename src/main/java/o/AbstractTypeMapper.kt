package o

/** The type BaseDeserializer implements. */
interface AbstractTypeMapper
