/*
 * Loads activation info, either online or from a fallback, into a shared field, and exposes the
 * activation actions as LiveData. Both load methods store their result in activationInfo, which
 * canActivateWithPublicApp and activateViaPublicApp read. When no public app code is stored,
 * activateViaPublicApp reads that field, so a load must have finished first or the lateinit read
 * throws. The fetched code is kept in SharedPreferences under a fixed key, so later calls emit it
 * without a network request. The third-party and public login calls pass straight through to the
 * data source.
 */
package com.prirero.android.activation.data

import android.content.SharedPreferences
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.prirero.android.models.ActivationInfo
import com.prirero.android.models.result.NetworkResult
import kotlinx.coroutines.withContext
import app.ActivationRepository
import core.DispatcherProvider as AppDispatchers
import o.LoginConfig as ActivationInfoLoader
import o.Injection

/**
 * Because repository defaults to dataSource, one instance serves both roles unless a separate
 * repository is passed.
 */
class ActivationDataModel(
        private val dataSource: ActivationRepository = Injection.provideActivationRepository(),
        private val pref: SharedPreferences = Injection.provideSharedPreferences(SHARED_PREF_NAME),
        private val repository: ActivationRepository = dataSource
) {
    private lateinit var activationInfo: ActivationInfo

    fun loadActivationInfoOnline(): LiveData<out NetworkResult<ActivationInfo>> = liveData {
        withContext(AppDispatchers.background()) {
            // The field is assigned before emitting, so anything observing the emitted value can
            // already rely on canActivateWithPublicApp.
            activationInfo = ActivationInfoLoader.load()
            emit(NetworkResult.Success(activationInfo))
        }
    }

    fun loadActivationInfoOffline(): LiveData<out NetworkResult<ActivationInfo>> = liveData {
        withContext(AppDispatchers.background()) {
            activationInfo = ActivationInfoLoader.fallback()
            emit(NetworkResult.Success(activationInfo))
        }
    }

    // Evaluated on each read; false while the activation info has not been loaded yet.
    val canActivateWithPublicApp get() =
        this::activationInfo.isInitialized && activationInfo.run { !universalAppMode && publicApp && publicAppUrl != null }

    private fun checkPublicAppCode() = pref.getString(PUBLIC_APP_CODE_KEY, null)

    // Reuses a stored public app code; otherwise fetches one and stores it.
    fun activateViaPublicApp(): LiveData<out NetworkResult<String>> = liveData {

        val code = checkPublicAppCode()

        // An empty stored string counts as missing, so it also triggers a fetch.
        if (code.isNullOrEmpty()) {
            when (val result = repository.fetchPublicAppCode(activationInfo.publicAppUrl)) {
                is NetworkResult.Success -> {
                    val resultCode = result.data.code
                    pref.edit().apply {
                        putString(PUBLIC_APP_CODE_KEY, resultCode)
                        // commit writes synchronously, so the code is stored before it is emitted.
                        commit()
                    }
                    emit(NetworkResult.Success(resultCode))
                }
                is NetworkResult.Error -> {
                    // Errors are not stored, so the next call tries the fetch again.
                    emit(NetworkResult.Error(result.exception, result.httpCode))
                }
                is NetworkResult.Loading -> {}
            }
        } else {
            emit(NetworkResult.Success(code))
        }

    }

    fun activateViaThirdPartyLogin(endpoint: String, branding: String, params: Map<String, String>): LiveData<out NetworkResult<TplInvitationResponse>> =
            dataSource.activateViaThirdPartyLogin(endpoint, branding, params)

    fun activateViaPublicLogin(endpoint: String, branding: String, params: Map<String, String>): LiveData<out NetworkResult<DsPublicLoginExtraResponse>> =
            dataSource.activateViaPublicLogin(endpoint, branding, params)

    companion object {
        const val PUBLIC_APP_CODE_KEY = "ActivationDataModel::publicAppCode"
        const val SHARED_PREF_NAME = "ActivationDataModel.class"
    }
}
