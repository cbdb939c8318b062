package o

/**
 * A paged source of values of type V by keys of type K; it declares no members.
 */
interface KeyedSource<K : Any, V : Any>
