/*
 * Runs the public-app activation flow and exposes its outcome and the resulting activation code as
 * LiveData. Reading publicAppActivation.value loads activation info, online or offline. When the
 * data model allows public-app activation, the flow then switchMaps into requesting a code through
 * it. Every branch writes into the one shared state LiveData and returns it, so observers keep a
 * single source as results move from Loading to Success or Error.
 */
package com.prirero.android.activation

import androidx.lifecycle.LiveData

import com.prirero.android.activation.data.ActivationDataModel
import com.prirero.android.models.result.NetworkResult

import androidx.arch.core.util.Function
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import com.prirero.android.models.ActivationInfo
import common.NetworkInfo as Connectivity
import o.Logger

class ActivationViewModel : ViewModel() {

    /**
     * ACTIVATE means a code was obtained. FAILED covers load errors, code errors and a data model
     * that does not allow public-app activation.
     */
    enum class ActivationState {
        ACTIVATE,
        ALREADY_ACTIVATED,
        FAILED
    }

    private val publicAppActivationState by lazy { MutableLiveData<ActivationState>() }
    /**
     * Lazy, so no loading starts until .value is first read; later reads return the same LiveData.
     */
    val publicAppActivation: Lazy<LiveData<ActivationState>> = lazy { activateWithPublicApp() }

    private val activationCodeData by lazy { MutableLiveData<String>() }
    /**
     * Reading the lazy property here creates activationCodeData as soon as the view model is
     * built.
     */
    val activationCode: LiveData<String> = activationCodeData

    /** Opens what the start's ActivationObserver chooses for the public app's activation. */
    val navigator = o.ActivationDialogNavigator(activationCode)

    private val activationDataModel: ActivationDataModel by lazy {
        ActivationDataModel()
    }

    private fun activateWithPublicApp(): LiveData<ActivationState> {
        // The network check happens once, when the flow starts; a later change in connectivity
        // does not switch sources.
        val activationInfo = if (Connectivity.isOnline()) {
            activationDataModel.loadActivationInfoOnline()
        } else {
            activationDataModel.loadActivationInfoOffline()
        }
        val activationInfoMapper = Function<NetworkResult<ActivationInfo>, LiveData<ActivationState>> { result: NetworkResult<ActivationInfo> ->
            when (result) {
                is NetworkResult.Success -> {
                    // Checked only after info has loaded successfully; if false, no code is
                    // requested and the state goes straight to FAILED.
                    if (activationDataModel.canActivateWithPublicApp) {
                        val activationCode = activationDataModel.activateViaPublicApp()
                        val activationCodeMapper = Function<NetworkResult<String>, LiveData<ActivationState>> { activationCodeResult: NetworkResult<String> ->
                            when (activationCodeResult) {
                                is NetworkResult.Success -> {
                                    // The code is set before the state, so an observer reacting
                                    // synchronously to ACTIVATE already finds it in
                                    // activationCode.
                                    activationCodeData.setValue(activationCodeResult.data)
                                    publicAppActivationState.setValue(ActivationState.ACTIVATE)
                                    publicAppActivationState
                                }
                                is NetworkResult.Error -> {
                                    publicAppActivationState.setValue(ActivationState.FAILED)
                                    Logger.error(activationCodeResult.exception)
                                    publicAppActivationState
                                }
                                is NetworkResult.Loading -> {
                                    // Loading leaves the state as it was; returning the same
                                    // LiveData keeps observers attached without emitting.
                                    Logger.info("loading activation code...")
                                    publicAppActivationState
                                }
                            }
                        }
                        // Follows whichever LiveData the mapper returns for the latest activation code result
                        @Suppress("UNCHECKED_CAST")
                        Transformations.switchMap(activationCode as LiveData<NetworkResult<String>>, activationCodeMapper)
                    } else {
                        publicAppActivationState.setValue(ActivationState.FAILED)
                        publicAppActivationState
                    }
                }
                is NetworkResult.Error -> {
                    publicAppActivationState.setValue(ActivationState.FAILED)
                    Logger.error(result.exception)
                    publicAppActivationState
                }
                is NetworkResult.Loading -> {
                    Logger.info("loading activation info...")
                    publicAppActivationState
                }
            }
        }
        // Follows whichever LiveData the mapper returns for the latest activation info result
        @Suppress("UNCHECKED_CAST")
        return Transformations.switchMap(activationInfo as LiveData<NetworkResult<ActivationInfo>>, activationInfoMapper)
    }
}
