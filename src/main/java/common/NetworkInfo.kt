package common

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import app.AppContextStore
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

    /** Whether the device has a network that reaches the internet. */
    @JvmStatic
    fun isOnline(): Boolean {
        val manager = AppContextStore.getInstance().context
            .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager? ?: return false
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return false
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }
}
