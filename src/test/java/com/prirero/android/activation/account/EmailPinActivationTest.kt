/*
 * Requests a PIN for an e-mail address, reads that PIN from standard output, and sends it back
 * with the token from the first reply, expecting the same token in return. Both calls go through
 * validateTokenInvitation. outcome turns each LiveData reply into its settled result by driving
 * the main looper.
 */
package com.prirero.android.activation.account

import android.os.Looper
import androidx.lifecycle.LiveData
import com.prirero.android.activation.data.EmailPinRequestData
import com.prirero.android.models.result.NetworkResult
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

// An e-mail gets a mailed PIN and a token; the PIN with that token is accepted. The fragments
// and presenters of activation/emaillogin are still in pending/, so this runs their data model.
@RunWith(RobolectricTestRunner::class)
class EmailPinActivationTest {
    @Test
    fun emailThenPinIsAccepted() {
        val accounts = AccountDataModel(AccountNetworkDataSource())
        val out = System.out
        val mail = ByteArrayOutputStream()
        // The mailed PIN only appears as a printed line, so standard output is captured here with
        // autoflush on.
        System.setOut(PrintStream(mail, true))
        val sent = try {
            outcome(accounts.validateTokenInvitation(EmailPinRequestData("", "", mapOf("email" to "ada@example.org")), 0))
        } finally {
            // Restored even when the call throws, so later output is not swallowed.
            System.setOut(out)
        }
        val token = (sent as NetworkResult.Success).data!!.token
        val pin = Regex("PIN for ada@example.org: (\\d+)").find(mail.toString())!!.groupValues[1]
        val checked = outcome(accounts.validateTokenInvitation(EmailPinRequestData(pin, token, emptyMap()), 0))
        assertEquals(token, (checked as NetworkResult.Success).data?.token)
    }

    /**
     * Waits up to ten seconds for any result other than Loading; on timeout it returns the last
     * Loading result, or null if nothing arrived.
     */
    private fun <T> outcome(data: LiveData<out NetworkResult<T>>): NetworkResult<T>? {
        val results = mutableListOf<NetworkResult<T>>()
        data.observeForever { results.add(it) }
        val end = System.currentTimeMillis() + 10_000
        while (results.none { it !is NetworkResult.Loading } && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        return results.lastOrNull()
    }
}
