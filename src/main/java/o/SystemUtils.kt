@file:JvmName("SystemUtils")

package o

/**
 * Read once at class load. Later changes in available processors are not reflected.
 */
private val cachedProcessorCount: Int = Runtime.getRuntime().availableProcessors()

/**
 * Returns the number of processors available to the virtual machine, as read once when this class was loaded.
 *
 * @return the cached number of available processors
 */
fun processorCount(): Int {
    return cachedProcessorCount
}

/**
 * Returns the value of the system property with the given key.
 *
 * @param key The key to locate a system property
 * @return the value of the system property, or null if it is not set or access to it is denied
 */
fun getSystemProperty(key: String): String? {
    // A SecurityException is swallowed, so denied access and an unset key both give null.
    var property: String? = null
    try {
        property = System.getProperty(key)
    } catch (ignored: SecurityException) {
    }
    return property
}
