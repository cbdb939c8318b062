package o

/** Marks the constructor of BodyRowInflater.Config that sets all of its fields. */
@Target(AnnotationTarget.CONSTRUCTOR)
annotation class PrimaryConstructor
