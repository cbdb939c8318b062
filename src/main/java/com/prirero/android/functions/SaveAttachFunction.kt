/*
 * Saves a JSON document and then an image attachment over HTTP on a background task, then runs the
 * follow-up functions listed under "on". The task first GETs the document at the rendered url,
 * merges the rendered "body" fields into it and PUTs it back. It then takes the "rev" from that
 * reply to PUT the file at "attach.filepath" as "attach.name". A single RenderValues instance is
 * shared by every step: response data and errors are stored in it so later templates, including
 * event targets, can use them.
 */
@file:Suppress("DEPRECATION_ERROR")

package com.prirero.android.functions

import androidx.fragment.app.Fragment
import com.prirero.android.utils.ObjectMapperFactory
import com.prirero.android.utils.RenderValues
import java.io.File
import java.net.URL
import java.util.HashMap
import app.MainApplication
import common.ServiceLocator
import core.TemplateRenderer as ValueRenderer
import o.AppLog
import o.BackgroundTask
import o.EventHeaders
import o.Injection
import o.Logger
import o.PrireRoUri
import okhttp3.Headers
import okhttp3.MediaType
import okhttp3.Request
import okhttp3.RequestBody

open class SaveAttachFunction : PrireRoFunction() {
    companion object {
        @JvmField
        protected val mApp = MainApplication.instance
        @JvmField
        protected val TAG = SaveAttachFunction::class.java.simpleName
    }

    override fun execute(frg: Fragment) {
        Logger.logDebug("[Couch removal] - execute")

        val rv = RenderValues()
        val params = parameters
        // The url is rendered once, on the calling thread, before any response values exist.
        val url = ValueRenderer.render(parameters["url"] as String?, rv)
        val headers = params["headers"] as Map<String, String>?
        val putData = params["body"] as Map<String, String>?
        val attachment = params["attach"] as Map<String, Any>?
        val on = params["on"] as List<Map<String, String>>?
        object : BackgroundTask() {
            @Throws(java.lang.Exception::class)
            override fun doInBackground() {
                val objectMapper = ObjectMapperFactory.getObjectMapper()
                val client = Injection.okHttpClient()

                val header = mutableMapOf<String, String>()

                val builder = Headers.Builder()
                headers?.let {
                    for ((key, value) in it) {
                        val key1 = ValueRenderer.render(key, rv)
                        val value1 = ValueRenderer.render(value, rv)
                        header[key1] = value1
                        // Keys and values are both rendered, so header names may be templates too.
                        builder.add(key1, value1)
                    }
                }
                val urlToSave = URL(url)

                // This header set is reused by all three requests, including the attachment PUT.
                builder.add("Content-Type", "application/json")

                // Headers derived from the url and the active event are added to every request.
                val formattedMap = EventHeaders.create(url, ServiceLocator.activeEventHolder().activeEvent)
                for ((key, value) in formattedMap) {
                    builder.add(key, value)
                }

                // Request first the document being saved to the couch
                var request = Request.Builder()
                    .url(urlToSave)
                    .headers(builder.build())
                    .get()
                    .build()
                var response = client.newCall(request).execute()
                val responseBody = response.body()!!.string()

                val statusCode = response.code()
                val outputMaps: MutableMap<String, Any?> = HashMap()

                for (header in response.headers().names()) {
                    outputMaps[header] = response.header(header)
                }
                // These values become visible to the templates rendered later for the body fields
                // and event targets.
                rv.put("status_code", statusCode)
                rv.put("localized_status_code", response.message())
                rv.put("headers", outputMaps)
                rv.put("body", responseBody)

                // Statuses 200 to 399 are parsed as the document; otherwise the error is stored
                // and the PUT starts from an empty map. For example, a 404 leaves only the
                // rendered "body" fields in the saved document.
                val respMap: MutableMap<String?, Any?> = if (statusCode in 200..399) {
                    objectMapper.readValue(responseBody, MutableMap::class.java) as MutableMap<String?, Any?>
                } else {
                    rv.put("error", responseBody)
                    HashMap()
                }

                putData?.forEach {
                    // Body fields are rendered after the GET, so they can refer to status_code,
                    // headers or body; a field with the same key replaces the fetched value.
                    respMap[ValueRenderer.render(it.key, rv)] = ValueRenderer.render(it.value, rv)
                }

                // Save the document first
                val body = objectMapper.writeValueAsString(respMap)
                request = Request.Builder()
                    .url(url)
                    .headers(builder.build())
                    .put(RequestBody.create(MediaType.parse("application/json"), body))
                    .build()

                response = client.newCall(request).execute()

                var successCode = response.code()
                // The same 200 to 399 range is applied to the PUT; any other code throws out of
                // doInBackground.
                if (successCode < 200 || successCode >= 400) {
                    response.close()
                    throw Exception("Failed to PUT doc: " + successCode + ", remote url: " + urlToSave)
                }
                val responseMap = objectMapper.readValue(response.body()!!.byteStream(), Map::class.java)
                // A missing or non-Boolean "ok" also throws at the cast.
                val isOk = responseMap["ok"] as Boolean
                if (!isOk) {
                    throw Exception("Server replied non-ok status")
                }
                val rev = responseMap["rev"] as String?

                // Save the attachment
                val threadUrl = url + "/" + attachment!!["name"] + "?rev=" + rev
                val filePath = attachment["filepath"] as String?
                request = Request.Builder()
                    .url(threadUrl)
                    .headers(builder.build())
                    .put(RequestBody.create(MediaType.parse("image/jpeg"), File(filePath)))
                    .build()

                response = client.newCall(request).execute()
                successCode = response.code()
                response.close()
                if (successCode < 200 || successCode >= 400) {
                    throw Exception("Failed to PUT attachment: " + successCode + ", remote url: " + threadUrl)
                }
            }

            override fun onError(e: Throwable) {
                AppLog.error(TAG, "Unable to save attachment", e)
                // The message is stored so that failure event targets can include it.
                rv.put("error", e.message)
                executeEvents("failure")
            }

            override fun onSuccess() {
                executeEvents("success")
            }

            fun executeEvents(status: String) {
                // Without an "on" list nothing runs. Every entry whose event matches the status,
                // ignoring case, runs in list order.
                for (event in on ?: return) {
                    val eventName = event["event"]
                    if (eventName != null && eventName.equals(status, ignoreCase = true)) {
                        val target = ValueRenderer.render(event["target"], rv)
                        // The rendered target is parsed as a URI, turned into a function and
                        // executed with the same fragment.
                        val action = PrireRoUri.parseUri(target).toFunction()
                        action.execute(frg)
                    }
                }
            }
        }.execute()
    }
}
