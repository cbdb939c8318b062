/*
 * Exposes a factory configuration and whether the object counts as deferred.
 */
package o

interface Deferrable {

    fun factoryConfig(): FactoryConfig

    val isDeferred: Boolean
}
