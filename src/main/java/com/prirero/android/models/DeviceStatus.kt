/*
 * Sends a device status report for an event to that event's node. updateDeviceStatusDocument
 * checks the repository for an active event and passes it to requestDeviceStatus.
 * requestDeviceStatus launches a coroutine on the app scope using the replaceable dispatcher. The
 * coroutine builds the endpoint URL and auth headers from the event, then posts the parameter map.
 * Failures end up in logWarning rather than reaching the caller. The dispatcher is shared mutable
 * state, so setIoDispatcher only changes which dispatcher later requests use.
 */
package com.prirero.android.models

import android.graphics.Color
import android.text.TextUtils
import android.view.ViewConfiguration
import com.prirero.android.domain.data.model.PrireRoEvent
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import common.ClassResolver
import common.ServiceLocator as AppContainer
import common.SystemInfo as DeviceInfo
import common.UdidProvider
import common.VersionInfo
import core.DispatcherProvider
import o.ErrorReporter
import network.RemoteUrlLoader

object DeviceStatus {
    private const val DEVICES_STATUS_ENDPOINT = "/log/app/status"

    /**
     * Read each time requestDeviceStatus launches, so a dispatcher set through setIoDispatcher
     * applies to every later request.
     */
    private var defaultIoDispatcher: CoroutineDispatcher = DispatcherProvider.background()

    fun updateDeviceStatusDocument() {
        // With no active event, nothing is launched or posted.
        if (!AppContainer.getRepository().hasActiveEvent) {
            return
        }

        requestDeviceStatus(AppContainer.getRepository().activeEvent)
    }

    fun requestDeviceStatus(prireRoEvent: PrireRoEvent) {
        AppContainer.appScope.launch(defaultIoDispatcher) {
            try {
                val endpoint = getDeviceStatusEndpoint(prireRoEvent)
                val headers = getServerAuthHeaders(prireRoEvent)
                val loader = createRemoteUrlLoader(endpoint, headers)
                // The result of post is closed straight away without being read.
                loader.post(getDeviceStatusParams()).close()
            } catch (e: Exception) {
                logWarning(e)
            }
        }
    }

    fun createRemoteUrlLoader(deviceStatusEndpoint: String, headers: Map<String, String>): RemoteUrlLoader {
        return RemoteUrlLoader(deviceStatusEndpoint, headers)
    }

    fun getServerAuthHeaders(prireRoEvent: PrireRoEvent): Map<String, String> {
        return prireRoEvent.serverAuthHeaders
    }

    fun getDeviceStatusEndpoint(prireRoEvent: PrireRoEvent): String {
        return nodeApiEventUrl(prireRoEvent.nodeUrl, prireRoEvent.eid)
    }

    /**
     * Each of the six values is read afresh on every call.
     */
    fun getDeviceStatusParams(): HashMap<String, String?> {
        val params: HashMap<String, String?> = HashMap()
        params.put("platform", platformName())
        params.put("device", deviceLongName())
        params.put("device_id", udId())
        params.put("app_version", appVersion())
        params.put("os_version", osVersion())
        params.put("system_locale", systemDefaultLocaleString())
        return params
    }

    fun nodeApiEventUrl(nodeUrl: String, eventId: String): String {
        // The event URL builder is resolved at runtime and invoked reflectively
        val url = try {
            (ClassResolver.resolve(TextUtils.getTrimmedLength("").toChar(), Color.alpha(0),
                    (ViewConfiguration.getJumpTapTimeout() shr 16) + 17) as Class<*>)
                .getMethod("read", String::class.java, String::class.java)
                .invoke(null, nodeUrl, eventId) as String?
        } catch (e: Throwable) {
            // Reflective invoke wraps exceptions thrown by the target in an
            // InvocationTargetException, so the cause is rethrown to surface the original; other
            // failures are rethrown as they are.
            throw e.cause ?: e
        }
        // The status path is appended to whatever base the reflective call returns, so a base "B"
        // becomes "B/log/app/status".
        return url + DEVICES_STATUS_ENDPOINT
    }

    fun platformName(): String {
        return "android"
    }

    fun deviceLongName(): String {
        return DeviceInfo.getDeviceLongName()
    }

    fun udId(): String {
        return UdidProvider.getUdid()
    }

    fun appVersion(): String {
        return VersionInfo.instance.appVersion()
    }

    fun osVersion(): String {
        return DeviceInfo.getOsVersion()
    }

    fun systemDefaultLocaleString(): String {
        return DeviceInfo.getSystemDefaultLocaleString()
    }

    fun setIoDispatcher(testIoDispatcher: CoroutineDispatcher) {
        defaultIoDispatcher = testIoDispatcher
    }

    fun logWarning(throwable: Throwable) {
        ErrorReporter.warn(throwable)
    }
}
