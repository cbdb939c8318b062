/*
 * Runs the app script executor against an in-memory Room database and an active event whose server
 * URL is the mock server of EventRepositoryTest. One test reads a script's answer as a typed list
 * through the returned flow. The other passes handleEvents an answer with three events and
 * captures the function broadcasts it sends on the local broadcast manager.
 */
package com.prirero.android.appscripts

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.room.Room
import app.ApiService
import app.AppContextStore
import app.EventRepository
import app.EventRepositoryTest
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.domain.data.model.User
import com.prirero.android.domain.db.PrireRoDB
import com.prirero.android.models.AppScriptInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.runBlocking
import o.ScriptRunner
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A server app script runs on the active event's node; the events of its answer run as functions. */
@RunWith(RobolectricTestRunner::class)
class AppScriptsExecutorTest {
    /**
     * The context store is initialised while this property is set, so it is ready before the
     * repository and executor below are built.
     */
    private val app = RuntimeEnvironment.getApplication().also { AppContextStore.getInstance().init(it) }
    /**
     * An in-memory database keeps each test's data apart. trimEnd('/') drops the trailing slash of
     * the mock server's URL before it is stored as the event's server address.
     */
    private val repository = EventRepository(ApiService(), Room.inMemoryDatabaseBuilder(app, PrireRoDB::class.java).build()).apply {
        activeEvent = PrireRoEvent("demo", "p1", "demo-p1", "CODE1", "key", "", false, false, false, listOf("en"), "", "", "",
            emptyMap(), EventRepositoryTest.server.url().trimEnd('/'), "", "", emptyMap(), emptyMap(), emptyMap(), emptyMap(),
            User(), "UTC", "live", true, false, emptyMap())
    }
    private val executor = AppScriptsExecutor(repository, MainScope(), Dispatchers.Unconfined)

    @Test
    fun scriptAnswerIsReadAsTheAskedType() = runBlocking {
        // The type argument decides what the answer is read as. single() takes the flow's only
        // value and throws if the flow emits none or more than one.
        val found = executor.executeAppScriptFlow<List<Map<String, Any>>>(
            AppScriptInfo("chats/participants_search", mapOf("searchTerm" to "ada"))).single()
        // The mock answer is expected to hold exactly one participant, whose pid is p1.
        assertEquals("p1", found.single()["pid"])
    }

    @Test
    fun severalStepsEventsRunAsOneFunctionAndOthersEachAsTheirOwn() {
        val functions = mutableListOf<Map<*, *>>()
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // Each function arrives as a serializable map under the extra target_object.
                functions.add(intent.getSerializableExtra("target_object") as Map<*, *>)
            }
        }
        LocalBroadcastManager.getInstance(app).registerReceiver(receiver, IntentFilter(ScriptRunner.ACTION_EXECUTE_FUNCTION))
        // The expected result merges the two steps events into one function whose params.list
        // holds both param maps in order. The alert goes out alone after it.
        executor.handleEvents(mapOf("events" to listOf(
            hashMapOf("method" to "steps", "params" to mapOf("from" to 1)),
            hashMapOf("method" to "steps", "params" to mapOf("from" to 2)),
            hashMapOf("method" to "alert", "params" to mapOf("text" to "Hi")))))
        // LocalBroadcastManager delivers asynchronous broadcasts through the main looper, so
        // nothing reaches the receiver until the looper is idled.
        shadowOf(Looper.getMainLooper()).idle()
        LocalBroadcastManager.getInstance(app).unregisterReceiver(receiver)
        assertEquals(listOf(
            mapOf("method" to "steps", "params" to mapOf("list" to listOf(mapOf("from" to 1), mapOf("from" to 2)))),
            mapOf("method" to "alert", "params" to mapOf("text" to "Hi"))), functions)
    }
}
