/*
 * Declares the account requests a data source must carry out, each taking the Endpoint to call
 * plus its request fields and returning LiveData that delivers a NetworkResult whose payload may
 * be null. The caller, such as AccountDataModel, picks the endpoint, so an implementation only
 * performs the request and reports its outcome through the LiveData.
 */
package com.prirero.android.activation.account

import androidx.lifecycle.LiveData

import com.prirero.android.activation.data.DsPublicLoginExtraResponse
import com.prirero.android.activation.data.EmailPinRequestData
import com.prirero.android.models.result.NetworkResult

import network.RemoteUrlLoader as Endpoint

interface AccountDataSource {
    fun checkExists(
        endpoint: Endpoint,
        email: String,
        appSchemeId: String,
        appBranding: String
    ): LiveData<out NetworkResult<DsPrireRoAccountExistsResponse?>>

    fun singIn(
        endpoint: Endpoint,
        email: String,
        password: String,
        branding: String,
        scheme: String
    ): LiveData<out NetworkResult<DsInvitationTokenResponse?>>

    fun singUp(
        endpoint: Endpoint,
        email: String,
        password: String,
        branding: String,
        scheme: String
    ): LiveData<out NetworkResult<DsAccountLoginSignUpResponse?>>

    /**
     * pageIndex travels alongside the PIN request data and is not part of it.
     */
    fun validateTokenInvitation(
        endpoint: Endpoint,
        emailPinRequestData: EmailPinRequestData,
        pageIndex: Int
    ): LiveData<out NetworkResult<DsInvitationTokenResponse?>>

    /**
     * Takes only the token string to revoke, with no email or branding.
     */
    fun revokeTokenInvitation(
        endpoint: Endpoint,
        token: String
    ): LiveData<out NetworkResult<DsPublicLoginExtraResponse?>>

}
