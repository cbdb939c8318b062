package core

/**
 * Whether the device is online and the name of its network, as the connectivity receiver last
 * found them. Analytics events record it as their connection mode.
 */
object ConnectionState {
    @Volatile
    private var connected = true

    @Volatile
    private var networkName = ""

    @JvmStatic
    fun isConnected(): Boolean = connected

    @JvmStatic
    fun setConnected(connected: Boolean) {
        this.connected = connected
    }

    @JvmStatic
    fun getNetworkName(): String = networkName

    @JvmStatic
    fun setNetworkName(name: String) {
        networkName = name
    }

    /** The current state: true when online. */
    @JvmStatic
    fun getCurrent(): Boolean = connected
}
