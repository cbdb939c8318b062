/*
 * Builds a snapshot of platform, app, locale, device and network details as a string-keyed map
 * when an AppManifest is constructed. Every value is read once in init; later changes to the
 * device or network are not reflected unless a new instance is created.
 */
package com.prirero.android.models

import android.os.Build

import common.NetworkInfo
import app.MainApplication as PrireRoApplication
import common.SystemInfo
import common.UdidProvider
import common.VersionInfo

data class AppManifest(val prireRoApplication: PrireRoApplication) {
    /**
     * The keys are fixed strings and the values come from the application and the system helpers;
     * platform and device_type are constants.
     */
    var manifestMap: HashMap<String, Any> = HashMap<String, Any>()

    init {
        manifestMap["platform"] = "android"
        manifestMap["version"] = VersionInfo.instance.appVersion()
        manifestMap["bundle_id"] = prireRoApplication.packageName
        manifestMap["system_lang"] = SystemInfo.getSystemIso639Language()
        manifestMap["system_locale"] = SystemInfo.getSystemDefaultLocaleString()
        manifestMap["device"] = SystemInfo.getDeviceLongName()
        manifestMap["branding"] = prireRoApplication.branding()
        manifestMap["scheme"] = prireRoApplication.scheme()
        manifestMap["device_type"] = "POD"
        manifestMap["device_id"] = UdidProvider.getUdid()
        manifestMap["device_serial"] = Build.SERIAL
        manifestMap["os_version"] = SystemInfo.getOsVersion()
        manifestMap["ip_address"] = NetworkInfo.getIpAddress()
    }
}
