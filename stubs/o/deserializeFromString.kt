package o

/**
 * Stand-in for kotlinx.coroutines' send channel as o/getEnterAnim names it: read(value) hands one value on.
 */
interface deserializeFromString<T> {
    suspend fun read(value: T)
}
