package common

import java.net.Inet4Address
import java.net.NetworkInterface

/** The device's own addresses. */
object NetworkInfo {
    /** The first IPv4 address of an interface that is up and not the loopback, "" when there is none. */
    @JvmStatic
    fun getIpAddress(): String {
        val interfaces = try {
            NetworkInterface.getNetworkInterfaces()?.toList().orEmpty()
        } catch (e: Exception) {
            emptyList()
        }
        for (networkInterface in interfaces) {
            for (address in networkInterface.inetAddresses.toList()) {
                if (!address.isLoopbackAddress && address is Inet4Address) {
                    return address.hostAddress ?: ""
                }
            }
        }
        return ""
    }
}
