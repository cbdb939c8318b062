package com.prirero.android.functions

import android.os.Looper
import androidx.navigation.fragment.NavHostFragment
import com.fasterxml.jackson.databind.ObjectMapper
import com.prirero.android.PrireRoActivity
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.domain.data.model.User
import com.prirero.android.domain.db.dto.DBAccount
import com.prirero.gocab17.R
import common.ServiceLocator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import o.ApiClient
import o.BackendTest
import o.PrireRoUri
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The logout function, run on the app's current screen for an invitation event, revokes the
 * stored account's token at the platform (the backend stand-in then no longer knows it), drops the
 * event from the device and leaves the app on the event list. Its push unregistering stops before
 * any call: the event's node URL builder is a hidden class name (common.ClassResolver), so no push
 * token is ever registered and none is deleted.
 */
@RunWith(RobolectricTestRunner::class)
class LogoutFunctionTest {
    private val start = Robolectric.buildActivity(PrireRoActivity::class.java)

    @After
    fun close() {
        start.pause().stop().destroy()
    }

    @Test
    fun logoutRevokesTheAccountTokenAndOpensTheEventList() {
        val email = "ada${System.nanoTime()}@example.org"
        val token = post(ApiClient.signUp(), mapOf("email" to email, "password" to "Secret-42", "branding" to "demo", "scheme" to "demo"))["token"]
        val host = logOut(DBAccount(email, DBAccount.Type.Email, token = token as String))

        assertEquals(R.id.fragment_event_list, host.navController.currentDestination?.id)
        assertEquals(false, post(ApiClient.tokenRevoke(), mapOf("token" to token))["revoked"])
        assertEquals(0, onIo { ServiceLocator.eventRepository().database.appDao().countEvents() })
    }

    @Test
    fun logoutOfAnInvitationWhoseAccountHoldsNoTokenOpensTheEventList() {
        val host = logOut(DBAccount("ada${System.nanoTime()}@example.org", DBAccount.Type.Email))

        assertEquals(R.id.fragment_event_list, host.navController.currentDestination?.id)
    }

    /** Logs out of an invitation event stored with the account, on the app's current screen. */
    private fun logOut(account: DBAccount): NavHostFragment {
        val event = PrireRoEvent("demo", "p1", "demo-p1", "CODE1", "key", "", false, true, false, listOf("en"), "", "", "",
            emptyMap(), BackendTest.server.url().trimEnd('/'), "", "", emptyMap(), emptyMap(), emptyMap(),
            mapOf("en" to emptyMap<String, Any>()), User(), "UTC", "live", true, false, emptyMap())
        // stored once the start has chosen its first screen, which would otherwise be the active event's sync
        val host = start.setup().get().supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        for (i in 0 until 100) if (host.navController.currentDestination?.id == R.id.fragment_splash) {
            shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50)
        }
        val repository = ServiceLocator.eventRepository()
        onIo {
            repository.saveEvent(event)
            repository.saveAccount(account)
        }
        repository.activeEvent = event

        PrireRoUri.fromMap(mapOf("method" to "logout", "params" to emptyMap<String, Any>())).toFunction()
            .execute(host.childFragmentManager.primaryNavigationFragment!!)
        for (i in 0 until 100) if (host.navController.currentDestination?.id != R.id.fragment_event_list) {
            shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50)
        }
        return host
    }

    private fun post(url: String, body: Map<String, Any?>): Map<*, *> {
        val request = Request.Builder().url(url).post(ObjectMapper().writeValueAsString(body).toRequestBody("application/json".toMediaType())).build()
        return OkHttpClient().newCall(request).execute().use { ObjectMapper().readValue(it.body!!.string(), Map::class.java) }
    }

    /** Runs the block on Dispatchers.IO while the main looper keeps running. */
    private fun <T> onIo(block: suspend () -> T): T {
        val result = CoroutineScope(Dispatchers.IO).async { block() }
        while (!result.isCompleted) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
        return runBlocking { result.await() }
    }
}
