/*
 * Wraps a FactoryConfig as a Deferrable that always reports not deferred and prints a debug form
 * only in debug mode.
 */
package o

class DeferredFactory(
    @JvmField internal val config: FactoryConfig
) : Deferrable {

    override fun factoryConfig(): FactoryConfig {
        return config
    }

    override fun toString(): String {
        // In debug mode the config is labelled "New"; otherwise the default identity string is
        // kept.
        return if (DebugMode.isEnabled())
            config.toDebugString("New")
        else super.toString()
    }

    override val isDeferred: Boolean
        get() = false
}
