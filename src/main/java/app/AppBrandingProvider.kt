/*
 * Makes one blocking OkHttp GET and decodes the JSON body into a map with a Jackson Kotlin mapper;
 * ioDispatcher is where callers are meant to run it. A failed status, a missing body, a network
 * error and a parse error all end as NetworkResult.Error.
 */
package app

import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import com.prirero.android.models.result.NetworkResult
import core.ApiConfig
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.IOException

/** Fetches the branding map of [brandKey] from the platform server (GET {base}branding?brand={brandKey}). */
class AppBrandingProvider(private val brandKey: String) : BrandingDataSource {
    override val ioDispatcher: CoroutineDispatcher = Dispatchers.IO

    override fun fetchBranding(): NetworkResult<Map<String, Any?>> {
        return try {
            val request = Request.Builder().url(ApiConfig.baseUrl() + "branding?brand=" + brandKey).build()
            // A new client is built for each call, and use closes the response.
            OkHttpClient().newCall(request).execute().use { response ->
                val body = response.body?.string()
                if (!response.isSuccessful || body == null) {
                    // This error carries the HTTP status and reason phrase, so a 404 gives code
                    // 404.
                    NetworkResult.Error(IOException(response.message), response.code)
                } else {
                    NetworkResult.Success(jacksonObjectMapper().readValue(body, object : TypeReference<Map<String, Any?>>() {}))
                }
            }
        } catch (e: Exception) {
            // This catches both network and parse failures, and the error has no status code.
            NetworkResult.Error(e)
        }
    }
}
