/*
 * Drives a real send from start to finish. The active event's node URL is the server that
 * BackendTest starts, and the view model is built from a parsed nav doc whose send_button action
 * names the chats/send-message script. The test then waits for sendResult by pumping the main
 * looper and reads the conversation back through the chats/messages script. A fresh conversation
 * id keeps messages from other runs on the shared server out of the check.
 */
package app

import android.os.Looper
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.domain.data.model.User
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.models.navdoc.MessageNavDoc
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.utils.ObjectMapperFactory
import common.ServiceLocator
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.runBlocking
import o.BackendTest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * A conversation screen's view model sends a message through its nav doc's send script on the
 * active event's node (the backend stand-in); the conversation's messages then hold it.
 */
@RunWith(RobolectricTestRunner::class)
class ConversationSendTest {
    @Test
    fun sentMessageIsInTheConversation() {
        ServiceLocator.eventRepository().activeEvent = PrireRoEvent("demo", "p1", "demo-p1", "CODE1", "key", "", false, false, false,
            listOf("en"), "", "", "", emptyMap(), BackendTest.server.url().trimEnd('/'), "", "", emptyMap(), emptyMap(), emptyMap(),
            emptyMap(), User(), "UTC", "live", true, false, emptyMap())
        val navDoc = ObjectMapperFactory.getObjectMapper().readValue(
            "{\"_id\": \"chat\", \"type\": \"conversation_nav\", \"actions\": {\"send_button\": {\"path\": \"chats/send-message\"}}}", NavDoc::class.java) as MessageNavDoc
        // nanoTime makes the id unique, so rows.single() below sees only this test's message.
        val conversation = "c${System.nanoTime()}"
        // as ConversationNavFragment creates it
        val viewModel = ConversationViewModel.Factory(navDoc, conversation).create(ConversationViewModel::class.java)
        val results = mutableListOf<Map<String, Any?>>()
        // observeForever needs no lifecycle owner, which a plain test does not have.
        viewModel.sendResult.observeForever { results.add(it) }
        // An error posted by the send is rethrown while the looper is idled, so a failed send
        // fails the test instead of timing out.
        viewModel.errorEvent.observeForever { throw it }

        viewModel.sendMessage("Hi", mapOf("p1" to "Ada Lovelace"))
        // Waits at most 50 × 100 ms = 5 s, idling the main looper each round so that values posted
        // to sendResult are delivered.
        for (i in 0 until 50) {
            if (results.isNotEmpty()) break
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idle()
        }

        assertEquals(1, results.size)
        val rows = runBlocking {
            ServiceLocator.appScriptsExecutor().executeAppScriptFlow<Map<String, Any>>(AppScriptInfo("chats/messages", mapOf("conversation_id" to conversation))).single()
        }["rows"] as List<*>
        assertEquals("Hi", (rows.single() as Map<*, *>)["body"])
    }
}
