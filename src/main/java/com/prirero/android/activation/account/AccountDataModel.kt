/*
 * Wraps an AccountDataSource so that each account operation goes to its own endpoint: every method
 * builds an Endpoint from the matching ApiClient address and hands it, with the caller's arguments
 * unchanged, to the source, returning whatever the source returns.
 */
package com.prirero.android.activation.account

import com.prirero.android.activation.data.EmailPinRequestData

import network.RemoteUrlLoader as Endpoint
import o.ApiClient

/**
 * The type parameter is covariant, so a model over a more specific source can be used where one
 * over AccountDataSource is expected; the source is the only state.
 */
class AccountDataModel<out T : AccountDataSource>(private val dataSource: T) {

    fun checkExists(email: String, appSchemeId: String, appBranding: String) =
        dataSource.checkExists(Endpoint(ApiClient.checkExists()), email, appSchemeId, appBranding)

    fun signIn(email: String, password: String, branding: String, scheme: String) =
        dataSource.singIn(Endpoint(ApiClient.signIn()), email, password, branding, scheme)

    fun signUp(email: String, password: String, branding: String, scheme: String) =
        dataSource.singUp(Endpoint(ApiClient.signUp()), email, password, branding, scheme)

    fun validateTokenInvitation(emailPinRequestData: EmailPinRequestData, pageIndex: Int) =
        dataSource.validateTokenInvitation(Endpoint(ApiClient.tokenValidate()), emailPinRequestData, pageIndex)

    fun revokeTokenInvitation(token: String) =
        dataSource.revokeTokenInvitation(Endpoint(ApiClient.tokenRevoke()), token)

}
