package o

/**
 * Stand-in: the holder type that o/PropertyProvider extends (no member is used).
 */
interface PropertyHolder<T : Any>
