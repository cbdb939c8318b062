/*
 * Declares a flow whose collect suspends while feeding values to a collector.
 */
package o

public interface FusedFlow<out T> {
    public suspend fun collect(collector: ValueCollector<in T>)
}
