package com.prirero.android.activation.data

import android.os.Looper
import android.preference.PreferenceManager
import app.AppContextStore
import com.prirero.android.models.result.NetworkResult
import core.ApiConfig
import o.BackendTest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

// J11: account login, sign-up and password recovery: the password-strength check.
@RunWith(RobolectricTestRunner::class)
class AccountLoginTest {
    @Test
    fun passwordStrengthComesFromTheServer() {
        val app = RuntimeEnvironment.getApplication()
        AppContextStore.getInstance().init(app)
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString(ApiConfig.KEY, BackendTest.server.url()).commit()
        val results = mutableListOf<NetworkResult<DsAccountLoginPasswordCheckResponse>>()
        PasswordDataModel(PasswordNetworkDataSource()).checkPasswordStrength("Tr0ub4dor&3x").observeForever { results.add(it) }
        val end = System.currentTimeMillis() + 10_000
        while (results.none { it !is NetworkResult.Loading } && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals(NetworkResult.Success(DsAccountLoginPasswordCheckResponse(4)), results.last())
    }
}
