package o

/** A factory's settings, with a debug description (Deferrable, DeferredFactory). */
class FactoryConfig(private val name: String) {
    fun toDebugString(prefix: String): String = "$prefix $name"
}
