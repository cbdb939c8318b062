package com.prirero.android.functions

import android.graphics.Color
import android.os.Build
import android.text.TextUtils
import android.webkit.WebView
import androidx.fragment.app.Fragment
import com.prirero.android.fragments.ScanNavFragment
import com.prirero.android.fragments.WebViewNavFragment
import com.prirero.android.utils.ObjectMapperFactory
import com.prirero.android.utils.RenderValues
import app.MainApplication as PrireRoApp
import androidx.core.os.LocaleListCompat
import com.prirero.android.models.DeviceStatus
import common.ClassResolver
import common.DeviceIds
import common.SystemInfo as DeviceInfo
import common.Logger
import common.ServiceLocator as Services
import common.UdidProvider
import core.TemplateRenderer
import org.joda.time.DateTimeZone
import java.util.Locale
import java.util.TimeZone

internal open class NativeCallFunction : PrireRoFunction() {

    protected open fun invokeJsCallback(view: WebView?, callback: String?, input: String?, asString: Boolean) {
        if (TextUtils.isEmpty(callback)) {
            return
        }

        val callbackBuilder = StringBuilder("javascript:")
        callbackBuilder.append(callback)
        if (asString) {
            // Escaped so the value cannot leave the single-quoted JS string literal
            val escaped = input?.replace("\\", "\\\\")?.replace("'", "\\'")
            callbackBuilder.append("('").append(escaped).append("')")
        } else {
            callbackBuilder.append("(").append(input).append(")")
        }
        val executeCallback = callbackBuilder.toString()

        Logger.debug(TAG, "invoking callback: $executeCallback")

        view?.loadUrl(executeCallback)
    }

    override fun execute(fragment: Fragment) {
        val parameters = parameters ?: return

        val webView = when (fragment) {
            is WebViewNavFragment -> fragment.webView
            is ScanNavFragment -> fragment.webView
            else -> null
        }

        val callback = parameters["callback"] as String?

        if (parameters.containsKey("name")) {
            val name = parameters["name"] as String?
            if ("activatedperson".equals(name, ignoreCase = true) || "actpax".equals(name, ignoreCase = true)) {
                try {
                    val json = mMapper.writeValueAsString(Services.activeEventHolder().activeEvent.user)
                    invokeJsCallback(webView, name, json, false)
                } catch (e: Exception) {
                    Logger.error(TAG, "Unable to write activated person")
                }

            } else if ("logger".equals(name, ignoreCase = true)) {
                Logger.debug(TAG, "[Native Log] " + parameters["msg"])

            } else if ("".equals(name, ignoreCase = true)) {
                if (!TextUtils.isEmpty(callback)) {
                    invokeJsCallback(webView, callback, Services.activeEventHolder().activeEvent.eid, true)
                }

            } else if (decode(-1 - TextUtils.lastIndexOf("", '0'), charArrayOf()).intern().equals(name, ignoreCase = true)) {
                val locale = Locale.getDefault()
                val preferences = LocaleListCompat.getAdjustedDefault()
                val json = mutableMapOf<String,Any?>(
                    "current_locale" to locale.toString(),
                    "current_locale_country_code" to locale.country,
                    "current_locale_language_code" to DeviceInfo.getSystemIso639Language(),
                    "system_language_code" to DeviceInfo.getSystemIso639Language(),
                    decode(Color.argb(0, 0, 0, 0), charArrayOf()).intern() to preferences.toLanguageTags()
                )

                try {
                    val jsonString = ObjectMapperFactory.getObjectMapper().writeValueAsString(json)
                    invokeJsCallback(webView, callback, jsonString, false)
                } catch (e: Exception) {
                    Logger.error(TAG, "Unable to execute callback!", e)
                }

            } else if ("manifest".equals(name, ignoreCase = true)) {
                try {
                    invokeJsCallback(webView, name, mMapper.writeValueAsString(Services.activeEventHolder().activeEvent.manifest), false)
                } catch (e: Exception) {
                    Logger.error(TAG, "Unable to write the event manifest")
                }

            } else if ("app_manifest".equals(name, ignoreCase = true)) {
                try {
                    invokeJsCallback(webView, name, mMapper.writeValueAsString(mApp.manifestMap), false)
                } catch (e: Exception) {
                    Logger.error(TAG, "Unable to write the application manifest")
                }

            } else if ("todevicets".equals(name, ignoreCase = true)) {
                val value: String
                val time = parameters[""]
                val renderValues = RenderValues()
                if (time is List<*>) {
                    val formats = mutableListOf<String>()
                    for (string in time as List<String>) {
                        formats.add(TemplateRenderer.render("{{todevicets}}$string{{/todevicets}}", renderValues))
                    }
                    try {
                        value = ObjectMapperFactory.getObjectMapper().writeValueAsString(formats)
                    } catch (e: Exception) {
                        return
                    }

                } else {
                    value = TemplateRenderer.render("{{todevicets}}$time{{/todevicets}}", renderValues)
                }
                invokeJsCallback(webView, callback, value, true)

            } else if ("tzoffsetsecs".equals(name, ignoreCase = true)) {
                if (!parameters.containsKey("callback")) {
                    return
                }

                val timeZone = Services.activeEventHolder().activeEvent.timeZoneName.takeIf { it.isNotEmpty() }?.let { DateTimeZone.forID(it) }

                val offset = timeZone?.getOffset(System.currentTimeMillis()) ?:
                    DateTimeZone.forID(TimeZone.getDefault().id).getOffset(System.currentTimeMillis())

                val utcOffset = offset / 1000
                val localOffset = DateTimeZone.forID(TimeZone.getDefault().id).getOffset(System.currentTimeMillis()) / 1000
                invokeJsCallback(webView, callback, (utcOffset - localOffset).toString(), true)

            } else if ("udid".equals(name, ignoreCase = true)) {
                invokeJsCallback(webView, callback, UdidProvider.getUdid(), true)
            } else if ("mac".equals(name, ignoreCase = true)) {
                var mac = ""
                DeviceIds.macAddress()?.let {
                    mac = it.replace(":", "")
                }
                invokeJsCallback(webView, callback, mac, true)
            } else if ("appversion".equals(name, ignoreCase = true)) {
                invokeJsCallback(webView, callback, "2.2.1+1", true)
            } else if ("".equals(name, ignoreCase = true)) {
                invokeJsCallback(webView, callback, "Android", true)
            } else if ("osVersion".equals(name, ignoreCase = true)) {
                invokeJsCallback(webView, callback, Build.VERSION.SDK_INT.toString(), true)
            } else if ("platform".equals(name, ignoreCase = true)) {
                invokeJsCallback(webView, callback, DeviceStatus.platformName(), true)
            } else if ("platformCode".equals(name, ignoreCase = true)) {
                invokeJsCallback(webView, callback, Build.DEVICE, true)
            } else if ("nav_id".equals(name, ignoreCase = true)) {
                val value = ""
                invokeJsCallback(webView, callback, value, true)
            } else {
                if (parameters.containsKey("callback")) {
                    invokeJsCallback(webView, callback, "error", true)
                }
                Logger.warn(TAG, "No support for native call: $name")
            }
        }
    }

    // Intentionally does nothing.
    protected open fun setActivatedPerson(activatedPerson: String?) {
    }

    companion object {

        protected val mApp = PrireRoApp.instance
        protected val mMapper = ObjectMapperFactory.getObjectMapper()
        private val TAG = NativeCallFunction::class.java.simpleName
        private const val key = -4459040000890183056L

        // Decodes an obfuscated string literal.
        private fun decode(
            length: Int,
            data: CharArray
        ): String {
            var chars: CharArray = ClassResolver.resolve(
                key.toInt().toChar(),
                data.size,
                length
            ) as CharArray
            for (i in 4 until chars.size) {
                chars.set(i, (chars.get(i).toLong().xor((i-4).toLong()*key) xor chars.get(i % 4).toLong()).toInt().toChar())
            }
            return String(chars, 4, chars.size - 4)
        }
    }
}
