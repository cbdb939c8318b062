/*
 * Holds one process-wide PlayerRepository, which setup creates and getInstance or apiClient
 * return; both throw IllegalStateException until setup has run. Each repository builds one
 * ApiClient from the given context and HTTP client.
 */
package o

import android.content.Context
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import okhttp3.OkHttpClient

class PlayerRepository(context: Context, okHttpClient: OkHttpClient) {

    val client = ApiClient(context, okHttpClient)
    val clients = hashMapOf<String, ApiClient>()

    companion object {
        private var instance: PlayerRepository? = null

        @JvmStatic
        fun setup(context: Context, okHttpClient: OkHttpClient) {
            // Calling setup again replaces the previous instance, and later lookups return the new
            // one.
            instance = PlayerRepository(context, okHttpClient)
        }

        @JvmStatic
        fun getInstance(): PlayerRepository =
            instance ?: throw IllegalStateException(
                "You have to setup the repository " +
                "before accessing it using setup(context) method."
            )

        @JvmStatic
        fun apiClient() = getInstance().client

        // Built on first access and then shared by every caller of the companion.
        internal val objectMapper: ObjectMapper by lazy { jacksonObjectMapper() }
    }
}
