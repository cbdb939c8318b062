/*
 * Exercises the account and password data models directly, with no activity, against the
 * BackendTest server. Before each test, the API base-URL preference is pointed at that server. The
 * outcome helper turns each returned LiveData into a settled result by observing it and pumping
 * the main looper until something other than Loading arrives.
 */
package com.prirero.android.activation.data

import android.os.Looper
import android.preference.PreferenceManager
import androidx.lifecycle.LiveData
import app.AppContextStore
import com.prirero.android.activation.account.AccountDataModel
import com.prirero.android.activation.account.AccountNetworkDataSource
import com.prirero.android.models.result.NetworkResult
import core.ApiConfig
import o.BackendTest
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

// Account login, sign-up and password recovery, against the backend stand-in.
@RunWith(RobolectricTestRunner::class)
class AccountLoginTest {
    @Before
    fun pointAppAtStandIn() {
        val app = RuntimeEnvironment.getApplication()
        AppContextStore.getInstance().init(app)
        // commit() writes synchronously, so the data sources see the server URL on their first
        // request.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString(ApiConfig.KEY, BackendTest.server.url()).commit()
    }

    @Test
    fun passwordStrengthComesFromTheServer() {
        val result = outcome(PasswordDataModel(PasswordNetworkDataSource()).checkPasswordStrength("Tr0ub4dor&3x"))
        // The whole Success value is compared, so any other field in the server's answer makes
        // this fail.
        assertEquals(NetworkResult.Success(DsAccountLoginPasswordCheckResponse(4)), result)
    }

    @Test
    fun wrongPasswordGivesAnErrorWithTheHttpCode() {
        val accounts = AccountDataModel(AccountNetworkDataSource())
        // nanoTime makes the address new on each run, so the sign-up never meets an account left
        // by an earlier test on the same server.
        val email = "login${System.nanoTime()}@example.com"
        // The sign-up's result is ignored; it only has to exist before the wrong-password sign-in.
        outcome(accounts.signUp(email, "Secret123", "demo", "demo"))
        // If the sign-in succeeds, stays Loading or times out to null, the cast throws instead of
        // comparing codes.
        assertEquals(401, (outcome(accounts.signIn(email, "wrong", "demo", "demo")) as NetworkResult.Error).httpCode)
    }

    /** The first result after Loading that the LiveData delivers on the main thread. */
    private fun <T> outcome(data: LiveData<out NetworkResult<T>>): NetworkResult<T>? {
        val results = mutableListOf<NetworkResult<T>>()
        // The observer is never removed; each LiveData here lives only for one call.
        data.observeForever { results.add(it) }
        val end = System.currentTimeMillis() + 10_000
        // Stops at the first non-Loading result or after 10 s. The last collected value is
        // returned, which on a timeout is still Loading, or null if nothing arrived.
        while (results.none { it !is NetworkResult.Loading } && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        return results.lastOrNull()
    }
}
