package com.prirero.android.activation.data

import androidx.lifecycle.LiveData
import com.prirero.android.models.result.NetworkResult
import o.ApiClient
import network.RemoteUrlLoader as Endpoint

/**
 * Each call builds its endpoint fresh from ApiClient's URLs and passes it to the data source
 * with the caller's arguments unchanged.
 */
class PasswordDataModel<out T : PasswordDataSource>(private val dataSource: T) {
    fun resetPassword(email: String, appSchemeId: String, appBranding: String): LiveData<out NetworkResult<DsAccountLoginPasswordRecoveryResponse>> {

        return dataSource.resetPassword(Endpoint(ApiClient.passwordReset()), email, appSchemeId, appBranding)
    }

    fun changePassword(token: String, newPassword: String): LiveData<out NetworkResult<DsAccountLoginRecoveryResponse>> {

        return dataSource.changePassword(Endpoint(ApiClient.passwordChange()), token, newPassword)
    }

    fun checkPasswordStrength(password: String): LiveData<out NetworkResult<DsAccountLoginPasswordCheckResponse>> {

        // The password goes to the server for checking; no strength rule is applied here.
        return dataSource.checkPasswordStrength(Endpoint(ApiClient.passwordCheck()), password)
    }
}
