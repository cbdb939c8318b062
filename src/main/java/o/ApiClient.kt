package o

import com.fasterxml.jackson.databind.ObjectMapper
import com.prirero.android.utils.ObjectMapperFactory
import core.ApiConfig as ServerConfig
import android.content.Context
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.ResponseBody

/**
 * Base class for API clients: endpoint URLs and response handling.
 * @param uiDispatcher Dispatcher for work on the UI thread
 * @param ioDispatcher Dispatcher for IO work
 */
open class ApiClient(
    protected val uiDispatcher: CoroutineDispatcher = Dispatchers.Main,
    val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) {

    /** The HTTP client that this client's calls go through, when it was made with one. */
    var httpClient: OkHttpClient? = null
        private set

    /** A client on the app's [okHttpClient] (PlayerRepository's); the context is not kept. */
    constructor(context: Context, okHttpClient: OkHttpClient) : this() {
        httpClient = okHttpClient
    }

    /**
     * Parses a successful response or hands it to [handleError]; the response body is always closed.
     * @param response Http response from okhttp3.
     * @param parse Is called with the body when the http response code is 200.
     * @param handleError Is called for any other code. By default converts the http error to an exception.
     * @throws Throwable When a 200 response has no body.
     * @return Result of parse/handleError.
     */
    fun <T> handleResponse(response: Response, parse: (ResponseBody) -> T, handleError: (Response) -> T  = { handleResponseFail(it) }): T {
        // The body is closed in finally, even when parse or handleError throws.
        try {
            return when (response.code) {
                // Only 200 counts as success; other 2xx codes such as 204 go to handleError.
                200 -> parse(response.body ?: throw Throwable("Response is empty!"))
                else -> handleError(response)
            }
        }
        finally {
            closeResponse(response)
        }
    }

    private fun closeResponse(response: Response) {
        response.body?.close()
    }

    private fun <T> handleResponseFail(response: Response): T {
        // The exception carries only the HTTP reason phrase, which is empty for HTTP/2 responses.
        throw Throwable(response.message)
    }

    companion object {
        /**
         * URLs are built once, when the companion is first used, so a later change of the base URL
         * is not picked up.
         */
        private val API_CHECK_EXISTS: String = ServerConfig.baseUrl() + "/account/exists"
        private val API_SIGNIN = ServerConfig.baseUrl() + "/account/signin"
        private val API_SIGNUP = ServerConfig.baseUrl() + "/account/signup"
        private val API_TOKEN_REVOKE = ServerConfig.baseUrl() + "/tokens/invitations/revoke"
        private val API_TOKEN_VALIDATE = ServerConfig.baseUrl() + "/tokens/invitations/validate"
        private val API_PASSWORD_RESET = ServerConfig.baseUrl() + "/account/password/reset"
        private val API_PASSWORD_CHANGE = ServerConfig.baseUrl() + "/account/password/change"
        private val API_PASSWORD_CHECK = ServerConfig.baseUrl() + "/account/password/check"

        fun checkExists(): String = API_CHECK_EXISTS
        fun signIn(): String = API_SIGNIN
        fun signUp(): String = API_SIGNUP
        fun tokenRevoke(): String = API_TOKEN_REVOKE
        fun tokenValidate(): String = API_TOKEN_VALIDATE
        fun passwordReset(): String = API_PASSWORD_RESET
        fun passwordChange(): String = API_PASSWORD_CHANGE
        fun passwordCheck(): String = API_PASSWORD_CHECK

        /** The app's shared Jackson mapper, which the response decoders read and convert with. */
        @JvmStatic
        fun mapper(): ObjectMapper = ObjectMapperFactory.getObjectMapper()
    }
}
