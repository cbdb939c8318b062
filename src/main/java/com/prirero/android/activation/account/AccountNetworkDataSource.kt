/*
 * Sends account requests (existence check, sign-in, sign-up, invitation-token revoke and
 * validation) and reports each outcome through a new LiveData. Each public call builds an OkHttp
 * request with one of the test-visible builders, runs it with RemoteUrlLoader.executeRequest on
 * the inherited ioDispatcher inside a GlobalScope coroutine, and passes the body to a private
 * parser through the inherited handleResponse. Observers of the returned instance get Loading and
 * then Success or Error, and every call creates its own LiveData and request. The RemoteUrlLoader
 * argument supplies the base URL, headers and POST construction, so the builders here only choose
 * body fields or query parameters.
 */
package com.prirero.android.activation.account

import androidx.annotation.VisibleForTesting
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.prirero.android.activation.data.DsPublicLoginExtraResponse
import com.prirero.android.activation.data.EmailPinRequestData
import com.prirero.android.dto.ServiceErrorInfo
import com.prirero.android.models.result.NetworkResult
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import o.ApiClient as BaseNetworkDataSource
import network.RemoteUrlLoader
import network.UrlBuilder
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody

class AccountNetworkDataSource(
        uiDispatcher: CoroutineDispatcher = Dispatchers.Main,
        ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : BaseNetworkDataSource(uiDispatcher, ioDispatcher), AccountDataSource {

    override fun checkExists(
            remoteUrlLoader: RemoteUrlLoader,
            email: String,
            appSchemeId: String,
            appBranding: String
    ): LiveData<out NetworkResult<DsPrireRoAccountExistsResponse>> =
            MutableLiveData<NetworkResult<DsPrireRoAccountExistsResponse>>().apply {
                // The coroutine is not tied to any lifecycle, so the request finishes even if
                // nobody observes the LiveData any more; postValue is used because this code does
                // not run on the main thread.
                GlobalScope.launch {
                    // Loading is posted before the result, but postValue only delivers the latest
                    // pending value, so a very fast result can replace Loading before an observer
                    // sees it.
                    postValue(NetworkResult.Loading)
                    postValue(withContext(ioDispatcher) {
                        // The variable is declared outside the try so the catch can still report
                        // the HTTP status when the request succeeded but handling or parsing threw
                        // afterwards.
                        var response: Response? = null
                        try {
                            response = RemoteUrlLoader.executeRequest(
                                    buildCheckExistsRequest(remoteUrlLoader, email, appSchemeId, appBranding))
                            NetworkResult.Success(handleResponse(response, ::parseDsPrireRoAccountExistsResponse))
                        } catch (e: Throwable) {
                            // The code is null when executeRequest itself threw, because no
                            // response was ever assigned.
                            NetworkResult.Error(e, response?.code)
                        }
                    })
                }
            }


    /**
     * Same flow as checkExists, with a POST body built by buildSignInRequest and parsed as
     * DsInvitationTokenResponse.
     */
    override fun singIn(
            remoteUrlLoader: RemoteUrlLoader,
            email: String,
            password: String,
            branding: String,
            scheme: String
    ): LiveData<out NetworkResult<DsInvitationTokenResponse>> =
            MutableLiveData<NetworkResult<DsInvitationTokenResponse>>().apply {
                GlobalScope.launch {
                    postValue(NetworkResult.Loading)
                    postValue(withContext(ioDispatcher) {
                        var response: Response? = null
                        try {
                            response = RemoteUrlLoader.executeRequest(
                                    buildSignInRequest(remoteUrlLoader, email, password, branding, scheme))
                            NetworkResult.Success(handleResponse(response, ::parseDsInvitationTokenResponse))
                        } catch (e: Throwable) {
                            NetworkResult.Error(e, response?.code)
                        }
                    })
                }
            }


    /**
     * The body has the same keys as sign-in, so only the loader passed in and the parsed type
     * DsAccountLoginSignUpResponse tell the two apart.
     */
    override fun singUp(
            remoteUrlLoader: RemoteUrlLoader,
            email: String,
            password: String,
            branding: String,
            scheme: String
    ): LiveData<out NetworkResult<DsAccountLoginSignUpResponse>> =
            MutableLiveData<NetworkResult<DsAccountLoginSignUpResponse>>().apply {
                GlobalScope.launch {
                    postValue(NetworkResult.Loading)
                    postValue(withContext(ioDispatcher) {
                        var response: Response? = null
                        try {
                            response = RemoteUrlLoader.executeRequest(
                                    buildSignUpRequest(remoteUrlLoader, email, password, branding, scheme))
                            NetworkResult.Success(handleResponse(response, ::parseDsAccountLoginSignUpResponse))
                        } catch (e: Throwable) {
                            NetworkResult.Error(e, response?.code)
                        }
                    })
                }
            }


    /**
     * Posts only the token and expects a DsPublicLoginExtraResponse back.
     */
    override fun revokeTokenInvitation(
            remoteUrlLoader: RemoteUrlLoader,
            token: String
    ): LiveData<out NetworkResult<DsPublicLoginExtraResponse>> =
            MutableLiveData<NetworkResult<DsPublicLoginExtraResponse>>().apply {
                GlobalScope.launch {
                    postValue(NetworkResult.Loading)
                    postValue(withContext(ioDispatcher) {
                        var response: Response? = null
                        try {
                            response = RemoteUrlLoader.executeRequest(
                                    buildRevokeTokenInvitation(remoteUrlLoader, token))
                            NetworkResult.Success(handleResponse(response, ::parseDsPublicLoginExtraResponse))
                        } catch (e: Throwable) {
                            NetworkResult.Error(e, response?.code)
                        }
                    })
                }
            }

    /**
     * Unlike the other calls, this one gives handleResponse a failure handler, so the server's
     * error body can become the Error instead of a generic failure.
     */
    override fun validateTokenInvitation(
            remoteUrlLoader: RemoteUrlLoader,
            emailPinRequestData: EmailPinRequestData,
            pageIndex: Int
    ): LiveData<out NetworkResult<DsInvitationTokenResponse>> =
            MutableLiveData<NetworkResult<DsInvitationTokenResponse>>().apply {
                GlobalScope.launch {
                    postValue(NetworkResult.Loading)
                    postValue(withContext(ioDispatcher) {
                        var response: Response? = null
                        try {
                            response = RemoteUrlLoader.executeRequest(
                                    buildValidateTokenInvitation(remoteUrlLoader, emailPinRequestData, pageIndex))
                            // The result is untyped because it is either the parsed token response
                            // or the ServiceErrorInfo that handleFailedTokenValidation produced.
                            val result = handleResponse(response,
                                    ::parseDsInvitationTokenResponse,
                                    ::handleFailedTokenValidation)
                            // A failed validation yields the parsed service error instead of a token response
                            when (result) {
                                // A null result, for example a failed response with no body, maps
                                // to null here and falls through to the elvis, which builds an
                                // Error from the HTTP message and status; a ServiceErrorInfo
                                // instead reports its own errorText and errorCode taken from the
                                // body.
                                null -> null
                                is DsInvitationTokenResponse -> NetworkResult.Success(result)
                                is ServiceErrorInfo -> NetworkResult.Error(Exception(result.errorText), result.errorCode)
                                else -> NetworkResult.Error(Exception(response.message), response.code)
                            } ?: NetworkResult.Error(Exception(response.message), response.code)
                        } catch (e: Throwable) {
                            NetworkResult.Error(e, response?.code)
                        }
                    })
                }
            }

    /**
     * Builds a POST body of the PIN digits, temporary token, page index and a nested form map; for
     * page 2 and formValues {name=A} the body is {code, token, page=2, form={name=A}}.
     */
    @VisibleForTesting
    fun buildValidateTokenInvitation(
            remoteUrlLoader: RemoteUrlLoader,
            emailPinRequestData: EmailPinRequestData,
            page: Int): Request {
        val body = mutableMapOf<String, Any?>()

        body["code"] = emailPinRequestData.pinDigits
        body["token"] = emailPinRequestData.temporaryPinToken
        body["page"] = page

        // Copies formValues into a new map, so the body does not share the caller's map; an empty
        // formValues still sends an empty form object.
        body["form"] = mutableMapOf<String, Any?>().apply {
            emailPinRequestData.formValues.keys.forEach {
                put(it, emailPinRequestData.formValues[it])
            }
        }
        return remoteUrlLoader.buildPostRequest(body)
    }

    @VisibleForTesting
    fun buildRevokeTokenInvitation(
            remoteUrlLoader: RemoteUrlLoader,
            token: String
    ): Request {
        val body = mutableMapOf<String, Any?>()
        body["token"] = token


        return remoteUrlLoader.buildPostRequest(body)
    }


    @VisibleForTesting
    fun buildSignUpRequest(
            remoteUrlLoader: RemoteUrlLoader,
            email: String,
            password: String,
            branding: String,
            scheme: String
    ): Request {
        val body = mutableMapOf<String, Any?>()
        body["email"] = email
        body["password"] = password
        body["branding"] = branding
        body["scheme"] = scheme

        return remoteUrlLoader.buildPostRequest(body)
    }


    @VisibleForTesting
    fun buildSignInRequest(
            remoteUrlLoader: RemoteUrlLoader,
            email: String,
            password: String,
            branding: String,
            scheme: String
    ): Request {
        val body = mutableMapOf<String, Any?>()
        body["email"] = email
        body["password"] = password
        body["branding"] = branding
        body["scheme"] = scheme

        return remoteUrlLoader.buildPostRequest(body)
    }


    /**
     * Unlike the other builders this makes a GET: the values go into the query string, with
     * appBranding sent as branding and appSchemeId as scheme.
     */
    @VisibleForTesting
    fun buildCheckExistsRequest(
            remoteUrlLoader: RemoteUrlLoader,
            email: String,
            appSchemeId: String,
            appBranding: String
    ): Request {
        val params = mutableMapOf<String, String>()
        params["email"] = email
        params["branding"] = appBranding
        params["scheme"] = appSchemeId

        // The loader's headers are applied by hand here because buildPostRequest, which the POST
        // builders use, is not involved.
        return Request.Builder().url(UrlBuilder.buildUrl(remoteUrlLoader.baseUrl, params)).get().headers(remoteUrlLoader.headers).build()
    }


    /**
     * Returns null when the response has no body; otherwise it reads the body as a
     * ServiceErrorInfo.
     */
    private fun handleFailedTokenValidation(response: Response) = response.body?.run {
        parseServiceErrorInfo(this)
    }

    /**
     * bytes() reads the whole body into memory, and an OkHttp body can be consumed only once, so
     * each response must reach just one of these parsers.
     */
    private fun parseServiceErrorInfo(responseBody: ResponseBody): ServiceErrorInfo =
            ObjectMapperFactory.getObjectMapper().readValue(responseBody.bytes(), ServiceErrorInfo::class.java)


    /**
     * Maps the existence-check JSON onto DsPrireRoAccountExistsResponse with the shared object
     * mapper.
     */
    private fun parseDsPrireRoAccountExistsResponse(responseBody: ResponseBody): DsPrireRoAccountExistsResponse =
            ObjectMapperFactory.getObjectMapper().readValue(responseBody.bytes(), DsPrireRoAccountExistsResponse::class.java)


    /**
     * Used by both sign-in and token validation, which return the same response type.
     */
    private fun parseDsInvitationTokenResponse(responseBody: ResponseBody): DsInvitationTokenResponse =
            ObjectMapperFactory.getObjectMapper().readValue(responseBody.bytes(), DsInvitationTokenResponse::class.java)

    /**
     * Parser for the sign-up response.
     */
    private fun parseDsAccountLoginSignUpResponse(responseBody: ResponseBody): DsAccountLoginSignUpResponse =
            ObjectMapperFactory.getObjectMapper().readValue(responseBody.bytes(), DsAccountLoginSignUpResponse::class.java)


    /**
     * Parser for the revoke response.
     */
    private fun parseDsPublicLoginExtraResponse(responseBody: ResponseBody): DsPublicLoginExtraResponse =
            ObjectMapperFactory.getObjectMapper().readValue(responseBody.bytes(), DsPublicLoginExtraResponse::class.java)
}
