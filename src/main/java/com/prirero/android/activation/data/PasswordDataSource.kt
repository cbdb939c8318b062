/*
 * Declares three password operations: changing a password with a token, checking a password's
 * strength, and resetting a password with a confirmation and a token. Each takes a RemoteUrlLoader
 * and returns LiveData that delivers a NetworkResult.
 */
package com.prirero.android.activation.data

import androidx.lifecycle.LiveData
import com.prirero.android.models.result.NetworkResult
import network.RemoteUrlLoader

interface PasswordDataSource {

    fun changePassword(
        remoteUrlLoader: RemoteUrlLoader,
        token: String,
        password: String
    ): LiveData<out NetworkResult<DsAccountLoginRecoveryResponse>>

    fun checkPasswordStrength(
        remoteUrlLoader: RemoteUrlLoader,
        password: String
    ): LiveData<out NetworkResult<DsAccountLoginPasswordCheckResponse>>

    /**
     * Both the password and its confirmation are passed on, so this signature does not compare
     * them.
     */
    fun resetPassword(
        remoteUrlLoader: RemoteUrlLoader,
        password: String,
        password_confirmation: String,
        token: String
    ): LiveData<out NetworkResult<DsAccountLoginPasswordRecoveryResponse>>
}
