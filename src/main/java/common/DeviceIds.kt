package common

import java.net.NetworkInterface

/**
 * The device's hardware ids that web pages may ask for (the `mac` native call). Written from its
 * caller (functions/NativeCallFunction).
 */
object DeviceIds {

    /** The Wi-Fi interface's MAC address as "aa:bb:cc:dd:ee:ff", or null when the system hides it. */
    @JvmStatic
    fun macAddress(): String? {
        val bytes = try {
            NetworkInterface.getByName("wlan0")?.hardwareAddress
        } catch (e: Exception) {
            null
        } ?: return null
        return bytes.joinToString(":") { "%02x".format(it) }
    }
}
