/*
 * Sends password reset, password change and password strength requests and reports each outcome
 * through LiveData of NetworkResult. Each public call builds a POST request from a form map
 * through the given RemoteUrlLoader and runs it on the IO dispatcher. The response then goes to
 * the inherited handleResponse along with the parser that matches that call. Observers receive
 * Loading first, then either Success or Error.
 */
package com.prirero.android.activation.data

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.prirero.android.models.result.NetworkResult
import com.prirero.android.utils.ObjectMapperFactory
import java.io.IOException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import o.ApiClient as NetworkDataSource
import network.RemoteUrlLoader
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody

/**
 * The dispatchers default to Main and IO and are passed to the base class. The request methods
 * read ioDispatcher from that base, so passing a different dispatcher changes where the network
 * work runs.
 */
class PasswordNetworkDataSource(
    uiDispatcher: CoroutineDispatcher = Dispatchers.Main,
    ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : NetworkDataSource(uiDispatcher, ioDispatcher), PasswordDataSource {

    // Emits Loading first, then the result of the request executed on the IO dispatcher.
    override fun resetPassword(
        remoteUrlLoader: RemoteUrlLoader,
        email: String,
        appSchemeId: String,
        appBranding: String
    ): LiveData<out NetworkResult<DsAccountLoginPasswordRecoveryResponse>> {
        return MutableLiveData<NetworkResult<DsAccountLoginPasswordRecoveryResponse>>().apply {
            // The coroutine runs in GlobalScope, so it is not tied to any observer's lifecycle and
            // the request finishes even if nobody observes it. postValue is used because this
            // coroutine is not bound to the main thread.
            GlobalScope.launch {
                postValue(NetworkResult.Loading)
                postValue(withContext(ioDispatcher) {
                    // Declared outside the try so the catch can still read the HTTP status. If
                    // execute throws, response stays null and the Error carries a null code.
                    var response: Response? = null
                    try {
                        response = RemoteUrlLoader.execute(buildResetPassword(remoteUrlLoader, email, appSchemeId, appBranding))
                        NetworkResult.Success(handleResponse(response, ::parseDsAccountLoginPasswordRecoveryResponse))
                    } catch (e: Throwable) {
                        NetworkResult.Error(e, response?.code)
                    }
                })
            }
        }
    }

    override fun changePassword(
        remoteUrlLoader: RemoteUrlLoader,
        token: String,
        newPassword: String
    ): LiveData<out NetworkResult<DsAccountLoginRecoveryResponse>> {
        // Follows the same Loading, execute and parse sequence as resetPassword, but sends the
        // token and new password.
        return MutableLiveData<NetworkResult<DsAccountLoginRecoveryResponse>>().apply {
            GlobalScope.launch {
                postValue(NetworkResult.Loading)
                postValue(withContext(ioDispatcher) {
                    var response: Response? = null
                    try {
                        response = RemoteUrlLoader.execute(buildChangePassword(remoteUrlLoader, token, newPassword))
                        NetworkResult.Success(handleResponse(response, ::parseDsAccountLoginRecoveryResponse))
                    } catch (e: Throwable) {
                        NetworkResult.Error(e, response?.code)
                    }
                })
            }
        }
    }

    override fun checkPasswordStrength(
        remoteUrlLoader: RemoteUrlLoader,
        password: String
    ): LiveData<out NetworkResult<DsAccountLoginPasswordCheckResponse>> {
        // Follows the same sequence again, this time sending only the candidate password.
        return MutableLiveData<NetworkResult<DsAccountLoginPasswordCheckResponse>>().apply {
            GlobalScope.launch {
                postValue(NetworkResult.Loading)
                postValue(withContext(ioDispatcher) {
                    var response: Response? = null
                    try {
                        response = RemoteUrlLoader.execute(buildCheckPasswordStrength(remoteUrlLoader, password))
                        NetworkResult.Success(handleResponse(response, ::parseDsAccountLoginPasswordCheckResponse))
                    } catch (e: Throwable) {
                        NetworkResult.Error(e, response?.code)
                    }
                })
            }
        }
    }

    /**
     * The map keys are the form field names the request carries. Here the branding value goes
     * under "branding" and the scheme id under "scheme".
     */
    @Throws(IOException::class)
    fun buildResetPassword(remoteUrlLoader: RemoteUrlLoader, email: String, appSchemeId: String, appBranding: String): Request =
        remoteUrlLoader.buildPostRequest(mutableMapOf(
            "email" to email,
            "branding" to appBranding,
            "scheme" to appSchemeId
        ))

    @Throws(IOException::class)
    fun buildChangePassword(remoteUrlLoader: RemoteUrlLoader, token: String, newPassword: String): Request =
        remoteUrlLoader.buildPostRequest(mutableMapOf(
            "token" to token,
            "newPassword" to newPassword
        ))

    @Throws(IOException::class)
    fun buildCheckPasswordStrength(remoteUrlLoader: RemoteUrlLoader, password: String): Request =
        remoteUrlLoader.buildPostRequest(mutableMapOf(
            "password" to password
        ))

    /**
     * Reads the whole body into memory with bytes() and maps it to the response class with the
     * shared object mapper. Any IOException reaches the catch in the calling method and becomes an
     * Error.
     */
    @Throws(IOException::class)
    private fun parseDsAccountLoginRecoveryResponse(responseBody: ResponseBody): DsAccountLoginRecoveryResponse =
        ObjectMapperFactory.getObjectMapper().readValue(responseBody.bytes(), DsAccountLoginRecoveryResponse::class.java)

    @Throws(IOException::class)
    private fun parseDsAccountLoginPasswordCheckResponse(responseBody: ResponseBody): DsAccountLoginPasswordCheckResponse =
        ObjectMapperFactory.getObjectMapper().readValue(responseBody.bytes(), DsAccountLoginPasswordCheckResponse::class.java)

    @Throws(IOException::class)
    private fun parseDsAccountLoginPasswordRecoveryResponse(responseBody: ResponseBody): DsAccountLoginPasswordRecoveryResponse =
        ObjectMapperFactory.getObjectMapper().readValue(responseBody.bytes(), DsAccountLoginPasswordRecoveryResponse::class.java)
}
