/*
 * Base for background tasks that POST a form map to one endpoint, sending shared JSON headers and
 * the device's local IP as a query parameter. The endpoint is resolved and normalised once at
 * construction, and doInBackground builds a RemoteUrlLoader from it.
 */
package o

import com.prirero.android.tasks.BackEndTask
import common.NetworkInfo as NetworkUtils
import common.SystemInfo as LocaleUtils
import core.ApiConfig as ServerConfig
import network.RemoteUrlLoader
import okhttp3.Response
import java.io.IOException
import java.net.URI

/**
 * Base task for calling endpoints
 */
abstract class EndpointTask (endpoint: String, post: MutableMap<String, String>) : BackEndTask<Any, Void, Any?>() {

    companion object {
        /**
         * Shared by all instances: each construction rewrites the same six entries with the
         * current settings, so this one map always holds the values from the most recently built
         * task.
         */
        private val headers: MutableMap<String, String> = HashMap()
    }

    init {
        headers["Accept"] = "application/json"
        headers["Content-Type"] = "application/json"
        headers["branding"] = AppSettings.current().branding
        headers["scheme"] = AppSettings.current().scheme
        headers["language"] = LocaleUtils.getSystemIso639Language()
        headers["deviceId"] = AppSettings.current().deviceId
    }


    private var endpoint: String = endpoint
    private val post: MutableMap<String, String> = post

    init {
        // relative endpoints are resolved against the base URL
        val fullEndpoint = if (!endpoint.startsWith("http://") && !endpoint.startsWith("https://")) {
            ServerConfig.baseUrl() + endpoint
        } else {
            endpoint
        }
        this.endpoint = URI(fullEndpoint).normalize().toString()
    }

    @Throws(IOException::class)
    override fun doInBackground(params: Array<Any>): Response {
        val remoteUrlLoader = RemoteUrlLoader(endpoint, headers)
        val hashMap: MutableMap<String, String> = HashMap()
        hashMap["localip"] = NetworkUtils.getIpAddress()
        return remoteUrlLoader.postWithQueryParams(post, hashMap)
    }

}
