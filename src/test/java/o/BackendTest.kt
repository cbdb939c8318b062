/*
 * Exercises the app's HTTP helpers and data-loading classes against a local BackendServer, started
 * once from stubs/backend-data. Tests build OkHttp requests with Jackson-encoded JSON bodies and
 * pass each response through ApiClient.handleResponse, which parses the body or throws. failure()
 * turns that throw into its message, and errorCode() reads the error_code of a failed answer.
 * Before each test the server's address is written to the preference that ApiConfig reads, so URLs
 * from ApiClient and ApiUrls reach that server. Tests that create data use nanoTime-based names so
 * repeated runs do not collide.
 */
package o

import android.preference.PreferenceManager
import androidx.room.Room
import app.ApiService
import app.AppBrandingProvider
import app.AppContextStore
import app.EventRepository
import backend.BackendServer
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.module.kotlin.KotlinModule
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.domain.data.model.User
import com.prirero.android.domain.db.PrireRoDB
import com.prirero.android.models.DataSource
import com.prirero.android.models.ds.SourceLoader
import com.prirero.android.models.result.NetworkResult
import com.prirero.android.pushtoken.PushToken
import com.prirero.android.ui.virtualsessions.model.VirtualSession
import com.prirero.android.utils.RenderValues
import com.prirero.android.utils.websockets.model.RegisterToSignalMessage
import com.prirero.android.utils.websockets.model.SendSignalMessage
import core.ApiConfig
import core.DataRepository
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.PrintStream
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The app's server calls (ApiClient, ApiUrls, ApiConfig) against the local backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class BackendTest {
    private val client by lazy { ApiClient() }
    private val http = OkHttpClient()
    /**
     * Untyped mapper for request bodies and Map answers; models is used where the app's typed
     * classes are read.
     */
    private val json = ObjectMapper()
    /** Reads answers into the app's models, as the app's mapper does (Kotlin classes, unknown fields skipped). */
    private val models = ObjectMapper().registerModule(KotlinModule()).configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)

    @Before
    fun pointAppAtStandIn() {
        // AppContextStore gets the application before app code reads settings; commit is
        // synchronous, so the address is stored before the first call.
        val app = RuntimeEnvironment.getApplication()
        AppContextStore.getInstance().init(app)
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString(ApiConfig.KEY, server.url()).commit()
    }

    /**
     * A null body gives a request without one, as GET and DELETE need; the answer is parsed as a
     * map, and a throw from handleResponse on an error answer reaches the caller.
     */
    private fun call(method: String, url: String, body: Map<String, Any?>? = null): Map<*, *> {
        val request = Request.Builder().url(url)
            .method(method, body?.let { json.writeValueAsString(it).toRequestBody("application/json".toMediaType()) }).build()
        return client.handleResponse(http.newCall(request).execute(), { json.readValue(it.string(), Map::class.java) })
    }

    /**
     * Gives the empty string when the call succeeds, otherwise the trimmed exception message,
     * which tests compare with status texts such as Unauthorized or Not Found.
     */
    private fun failure(method: String, url: String, body: Map<String, Any?>? = null): String =
        try { call(method, url, body); "" } catch (e: Throwable) { e.message?.trim() ?: "" }

    /** The service error code of a failed call, read as the app reads it (ServiceErrorInfo's "error_code"). */
    private fun errorCode(method: String, url: String, body: Map<String, Any?>): Any? {
        val request = Request.Builder().url(url).method(method, json.writeValueAsString(body).toRequestBody("application/json".toMediaType())).build()
        // The third handler takes the error answer and yields its error_code, while the success
        // handler yields null.
        return client.handleResponse(http.newCall(request).execute(), { null }, { json.readValue(it.body!!.string(), Map::class.java)["error_code"] })
    }

    // Without the preference the app uses the address of its string resource, where the README starts the stand-in.
    @Test
    fun serverAddressFallsBackToTheResource() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().remove(ApiConfig.KEY).commit()
        assertEquals("http://127.0.0.1:8080/", ApiConfig.baseUrl())
    }

    // Sign-up, sign-in and a wrong password, at the platform's account endpoints.
    @Test
    fun accountSignUpThenSignIn() {
        // The nanoTime suffix gives each run a new address, so sign-up never meets an existing
        // account.
        val email = "grace${System.nanoTime()}@example.org"
        val account = mapOf("email" to email, "password" to "Secret-42", "branding" to "demo", "scheme" to "demo")
        val token = call("POST", ApiClient.signUp(), account)["token"]
        assertEquals(token, call("POST", ApiClient.signIn(), account)["token"])
        assertEquals(true, call("GET", ApiClient.checkExists() + "?email=$email")["exists"])
        assertEquals("Unauthorized", failure("POST", ApiClient.signIn(), account + ("password" to "wrong")))
        assertEquals(3, call("POST", ApiClient.passwordCheck(), mapOf("password" to "Secret-42"))["score"])
    }

    // The e-mail gets a PIN; the PIN gives the invitation's code and the account's invitations.
    @Test
    fun emailPinValidation() {
        val out = System.out
        val mail = ByteArrayOutputStream()
        // The server prints the PIN to standard output, so output is captured during the request
        // and restored in finally even if the call throws.
        System.setOut(PrintStream(mail, true))
        val token = try {
            call("POST", ApiClient.tokenValidate(), mapOf("code" to "", "token" to "", "page" to 0, "form" to mapOf("email" to "ada@example.org")))["token"]
        } finally {
            System.setOut(out)
        }
        // The PIN comes from the captured text, and the first answer's token ties the later
        // validations to the same request.
        val pin = Regex("PIN for ada@example.org: (\\d+)").find(mail.toString())!!.groupValues[1]
        // Prefixing x makes the code wrong, so the answer is an error with code 1161 instead of
        // the activation code.
        assertEquals(1161, errorCode("POST", ApiClient.tokenValidate(), mapOf("code" to "x$pin", "token" to token)))
        assertEquals("DEM-1234", call("POST", ApiClient.tokenValidate(), mapOf("code" to pin, "token" to token))["actcode"])
        val invitations = call("GET", ApiConfig.baseUrl() + "invitations?email=ada@example.org")["invitations"] as List<*>
        assertEquals("p1", (invitations[0] as Map<*, *>)["pid"])
        assertEquals("Unauthorized", failure("GET", ApiConfig.baseUrl() + "invitations?email=nobody@example.org"))
    }

    // Short code → node, activation with a code or a public-app code, the home nav doc's script data.
    @Test
    fun activationAndHomeData() {
        // The short code resolves to a node URL and an event id, which getNodeApiUrl combines into
        // the base of the event's endpoints.
        val node = call("GET", ApiUrls.getActivateByShortCodeUrl("DEM"))
        val nodeUrl = node["nodeUrl"] as String
        val eid = node["eventId"] as String
        // A wrong code, then a right code with a non-matching pax value, give two different error
        // codes; the third request, with the matching pax value, activates.
        assertEquals(2100, errorCode("POST", ApiUrls.getNodeApiUrl(nodeUrl, eid) + "/activate", mapOf("code" to "DEM-0000")))
        assertEquals(2105, errorCode("POST", ApiUrls.getNodeApiUrl(nodeUrl, eid) + "/activate",
            mapOf("code" to "DEM-1234", "pax_field" to "company", "pax_value" to "Bletchley Park")))
        val answer = call("POST", ApiUrls.getNodeApiUrl(nodeUrl, eid) + "/activate",
            mapOf("code" to "DEM-1234", "language" to "en", "pax_field" to "company", "pax_value" to "Analytical Engines"))
        // The activation answer is read as the app's PrireRoEvent, whose nodeUrl and eid then
        // address the user and bootstrap calls.
        val event = models.convertValue(answer, PrireRoEvent::class.java)
        assertEquals("p1", event.pid)
        val user = call("GET", ApiUrls.getNodeApiUrl(event.nodeUrl, event.eid) + "/users/" + event.pid)
        assertEquals("Ada Lovelace", models.convertValue(user, User::class.java).name)
        val navs = call("GET", ApiUrls.getNodeApiUrl(event.nodeUrl, event.eid) + "/bootstrap")["navs"] as Map<*, *>
        val home = navs["home"] as Map<*, *>
        // The home nav's data source is loaded through NodeOf, so its requests go out through
        // call() and the script's response becomes the loaded data.
        val source = SourceLoader(models.convertValue(home["data_source"], DataSource::class.java), "home", RenderValues(), repository = NodeOf(event))
        // Flow.single fails unless the load emits exactly one value.
        val data = runBlocking { source.load<Map<String, Any>>().single() }
        assertEquals(2, (data["rows"] as List<*>).size)
        assertEquals("Not Found", failure("POST", ApiUrls.getNodeApiAppScriptUrl(nodeUrl, eid, "no/such-script"), emptyMap()))
        val publicCode = call("GET", ApiConfig.baseUrl() + "public-app/code")["code"]
        // The public-app code activates as a generated participant whose pid starts with public-.
        assertTrue((call("POST", ApiUrls.getNodeApiUrl(nodeUrl, eid) + "/activate", mapOf("code" to publicCode))["pid"] as String).startsWith("public-"))
    }

    /** The event's node as the app's data sources reach it: params wrapped by the app, the script's "response" read. */
    private inner class NodeOf(override val activeEvent: PrireRoEvent) : DataRepository {
        override val hasActiveEvent = true
        override val dispatcher = Dispatchers.Unconfined
        /**
         * Wraps the loader's body under params, with the platform alongside, the same shape the
         * script calls in chatMessages send.
         */
        override fun params(body: Any) = mapOf("params" to body, "platform" to "android")
        /**
         * Headers and useCache are ignored; the answer's response field alone is re-encoded as
         * JSON text for the loader to parse.
         */
        override suspend fun fetch(method: String, uri: String, body: Map<String, Any>?, headers: Map<String, String>, useCache: Boolean): String =
            json.writeValueAsString(call(method, uri, body)["response"])
    }

    // A url data source read by POST, through the app's repository, gets the event's source, again on a second read.
    @Test
    fun urlSourceByPost() {
        // A separate in-memory database, so whatever the repository stores stays within this test
        // and is dropped by close().
        val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), PrireRoDB::class.java).build()
        try {
            val repository = EventRepository(ApiService(), db)
            // The node URL is the server address minus its trailing slash, as the other tests pass
            // nodeUrl to ApiUrls.
            repository.activeEvent = PrireRoEvent("demo", "p2", "demo-p2", "DEM-5678", "key", "", false, false, false, listOf("en"),
                "", "", "", emptyMap(), server.url().trimEnd('/'), "", "", emptyMap(), emptyMap(), emptyMap(), mapOf("en" to emptyMap<String, Any>()),
                User(), "UTC", "live", true, false, emptyMap())
            val source = models.convertValue(mapOf("type" to "url", "source" to mapOf("url" to "/session", "method" to "post")), DataSource::class.java)
            repeat(2) {
                val data = runBlocking { SourceLoader(source, "session", RenderValues(), repository = repository, dispatcher = Dispatchers.Unconfined).load<Map<String, Any>>().single() }
                assertEquals("Demo Conference", data["name"])
            }
        } finally {
            db.close()
        }
    }

    // The brand's texts from the platform, through the app's branding source.
    @Test
    fun branding() {
        // The cast fails the test if the known brand gives anything but NetworkResult.Success; an
        // unknown brand must give NetworkResult.Error.
        val result = AppBrandingProvider("demo").fetchBranding() as NetworkResult.Success
        assertEquals("Demo Events", (result.data["en"] as Map<*, *>)["app.name"])
        assertTrue(AppBrandingProvider("other").fetchBranding() is NetworkResult.Error)
    }

    // The event's legal requirements and the page that a requirement links to.
    @Test
    fun legalRequirements() {
        val event = call("GET", ApiConfig.baseUrl() + "legal/requirements/demo/DEM")["legalRequirements"] as List<*>
        val requirement = event[0] as Map<*, *>
        assertEquals("privacy-dem", requirement["id"])
        val page = Request.Builder().url(requirement["link"] as String).build()
        // The page behind the requirement's link is read as text and must contain its heading.
        assertTrue(client.handleResponse(http.newCall(page).execute(), { it.string() }).contains("Privacy policy"))
        assertEquals("Not Found", failure("GET", ApiConfig.baseUrl() + "legal/requirements/other"))
    }

    // Push registration and its removal, and a device status report, on the event's node.
    @Test
    fun pushRegistrationAndStatus() {
        val event = ApiUrls.getNodeApiUrl(server.url().trimEnd('/'), "demo")
        // The registration answer is read into the app's PushToken for its id, which addresses the
        // deletion; a second delete of that id gives Not Found.
        val id = json.convertValue(call("POST", "$event/push/register", mapOf("platform" to "android", "token" to "fcm-1")), PushToken::class.java).pushTokenId
        call("DELETE", "$event/push/$id")
        assertEquals("Not Found", failure("DELETE", "$event/push/$id"))
        // The answer is not checked: the test is that call() does not throw on an error status.
        call("POST", "$event/log/app/status", mapOf("platform" to "android"))
    }

    // A participant search, then a message sent by the nav doc's send script is read back with its conversation only.
    @Test
    fun chatMessages() {
        // Builds script URLs on event demo at the server's node.
        val script = { path: String -> ApiUrls.getNodeApiAppScriptUrl(server.url().trimEnd('/'), "demo", path) }
        val found = call("POST", script("chats/participants_search"), mapOf("params" to mapOf("searchTerm" to "ada")))["response"] as List<*>
        assertEquals("p1", (found.single() as Map<*, *>)["pid"])
        val conversation = "c${System.nanoTime()}"
        call("POST", script("chats/send-message"), mapOf("params" to mapOf("message" to mapOf("conversation_id" to conversation, "body" to "Hi"))))
        // Reads a conversation's messages from the rows of the script's response: the new
        // conversation holds just the sent message, and c1 its one existing message, m0.
        val read = { id: String -> (call("POST", script("chats/messages"), mapOf("params" to mapOf("conversation_id" to id)))["response"] as Map<*, *>)["rows"] as List<*> }
        assertEquals("Hi", (read(conversation).single() as Map<*, *>)["body"])
        assertEquals("m0", (read("c1").single() as Map<*, *>)["_id"])
    }

    // A meeting created by the nav doc's script is listed by the meetings source.
    @Test
    fun meetingIsCreatedAndListed() {
        val script = { path: String -> ApiUrls.getNodeApiAppScriptUrl(server.url().trimEnd('/'), "demo", path) }
        val meeting = mapOf("title" to "Stand-up", "participants" to listOf("p2"), "location" to "Room 1", "start_ts" to 1803978000, "duration" to 15)
        val id = (call("POST", script("meetings/create"), mapOf("params" to meeting))["response"] as Map<*, *>)["_id"]
        val listed = ((call("POST", script("meetings/list"), mapOf("params" to emptyMap<String, Any>()))["response"] as Map<*, *>)["rows"] as List<*>)
        // single with a predicate picks the meeting whose _id matches the created one, failing if
        // none or several match.
        assertEquals("Stand-up", (listed.single { (it as Map<*, *>)["_id"] == id } as Map<*, *>)["title"])
    }

    // A document is downloaded and its annotations are saved and read back; a started call shows as live.
    @Test
    fun annotationsAndCallState() {
        val nodeUrl = server.url().trimEnd('/')
        val pdf = Request.Builder().url(ApiUrls.getNodeApiMediaIdUrl(nodeUrl, "demo", "programme", "programme.pdf")).build()
        // The downloaded file is read as text and checked for the PDF header.
        assertTrue(client.handleResponse(http.newCall(pdf).execute(), { it.string() }).startsWith("%PDF"))
        // The first POST to this document URL reports created and the second, on the same URL,
        // updated; the GET then shows the second, empty list.
        val doc = ApiUrls.write(nodeUrl, "demo", "handout-${System.nanoTime()}")
        assertEquals("created", call("POST", doc, mapOf("doc" to mapOf("annotations" to listOf(mapOf("type" to "highlight")))))["documentStatus"])
        assertEquals("updated", call("POST", doc, mapOf("doc" to mapOf("annotations" to emptyList<Any>())))["documentStatus"])
        assertEquals(emptyList<Any>(), call("GET", doc)["annotations"])
        call("POST", ApiUrls.getNodeApiAppScriptUrl(nodeUrl, "demo", "chats/start-video-call"), mapOf("conversation_id" to "c1", "session_id" to "s1"))
        // The write URL keyed by conversation c1 reads the call state that start-video-call set.
        val state = call("GET", ApiUrls.write(nodeUrl, "demo", "c1"))
        assertEquals(true, state["is_live"])
        assertEquals("s1", state["session_id"])
    }

    // A note is saved with its image by a multipart script, listed with the image's media URL, then deleted.
    @Test
    fun noteWithImage() {
        val nodeUrl = server.url().trimEnd('/')
        val image = byteArrayOf(1, 2, 3)
        val note = mapOf("_id" to "n1", "rich_text_body" to listOf(mapOf("type" to "image", "media_key" to "media-1")))
        // The note JSON goes in the params part and the image in a part named by its media_key,
        // media-1, which is how the two are matched.
        val form = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("params", json.writeValueAsString(mapOf("note" to note)))
            .addFormDataPart("media-1", "photo.jpg", image.toRequestBody("image/jpeg".toMediaType())).build()
        // The save answer is closed unread; the list call below shows whether the save worked.
        http.newCall(Request.Builder().url(ApiUrls.getNodeApiAppScriptUrl(nodeUrl, "demo", "notes/save")).post(form).build()).execute().close()
        val list = ApiUrls.getNodeApiAppScriptUrl(nodeUrl, "demo", "notes/list")
        val saved = ((call("POST", list, emptyMap())["response"] as Map<*, *>)["rows"] as List<*>).single() as Map<*, *>
        val url = ((saved["rich_text_body"] as List<*>)[0] as Map<*, *>)["url"] as String
        // The first and last slash-separated segments of the stored URL give the two arguments of
        // getNodeApiMediaIdUrl.
        val parts = url.split("/")
        val media = Request.Builder().url(ApiUrls.getNodeApiMediaIdUrl(nodeUrl, "demo", parts.first(), parts.last())).build()
        // The served bytes must equal the three bytes uploaded.
        assertTrue(image.contentEquals(client.handleResponse(http.newCall(media).execute(), { it.bytes() })))
        call("POST", ApiUrls.getNodeApiAppScriptUrl(nodeUrl, "demo", "notes/delete"), mapOf("note" to mapOf("_id" to "n1")))
        assertEquals(emptyList<Any>(), (call("POST", list, emptyMap())["response"] as Map<*, *>)["rows"])
    }

    // saveattach: a document is read, put back with a new revision, and given an attachment against that revision.
    @Test
    fun documentWithAttachment() {
        // A nanoTime-named badge document does not exist yet, so the first GET gives Not Found.
        val doc = ApiUrls.getNodeApiUrl(server.url().trimEnd('/'), "demo") + "/badges/b${System.nanoTime()}"
        assertEquals("Not Found", failure("GET", doc))
        // PUT creates the document and returns its revision, which the attachment upload must
        // quote in its rev parameter.
        val rev = call("PUT", doc, mapOf("name" to "Ada"))["rev"]
        val file = Request.Builder().url("$doc/photo.jpg?rev=$rev").put(byteArrayOf(7).toRequestBody("image/jpeg".toMediaType())).build()
        // Adding the attachment gives a new revision beginning with 2-.
        assertTrue(client.handleResponse(http.newCall(file).execute(), { json.readValue(it.string(), Map::class.java)["rev"] as String }).startsWith("2-"))
        assertEquals(mapOf("photo.jpg" to mapOf("length" to 1)), call("GET", doc)["_attachments"])
    }

    // A live stream with its running poll; votes and claps are counted, a vote on another poll is refused.
    @Test
    fun liveStreamAndPoll() {
        val stream = server.url() + "api/v1/eid/demo/live-stream/keynote"
        val session = models.convertValue(call("GET", stream), VirtualSession::class.java)
        assertTrue(session.qna && session.isLive)
        // Votes are counted before voting, so the test holds when earlier runs have already voted.
        val before = votes(call("GET", "$stream/initial-state")["poll"])
        // The vote answer is wrapped under pollExecution to match the initial-state shape that
        // votes() reads.
        assertEquals(before + 1, votes(mapOf("pollExecution" to call("POST", "$stream/poll/1", mapOf("answerId" to "tea")))))
        assertEquals("Not Found", failure("POST", "$stream/poll/9", mapOf("answerId" to "tea")))
        val reactions = server.url() + "api/v1/eid/demo/log/live-stream/keynote/reactions"
        // Starts from the current clap total, or 0 when none is recorded; posting 3 must raise it
        // by 3.
        val claps = call("GET", reactions)["claps"] as Int? ?: 0
        assertEquals(claps + 3, (call("POST", reactions, mapOf("claps" to 3))["reactions"] as Map<*, *>)["claps"])
    }

    // An activated app's socket gets the signals it registered for; a socket without a known x-auth-token is closed.
    @Test
    fun signalsOverTheSocket() {
        val event = ApiUrls.getNodeApiUrl(server.url().trimEnd('/'), "demo")
        // Activation returns the authKey that the socket sends as x-auth-token.
        val authKey = call("POST", "$event/activate", mapOf("code" to "DEM-5678"))["authKey"] as String
        // Messages and close events share one queue, so the test reads them in arrival order, each
        // with a five-second timeout.
        val received = LinkedBlockingQueue<String>()
        val listener = object : WebSocketListener() {
            override fun onMessage(webSocket: WebSocket, text: String) { received.add(text) }
            override fun onClosing(webSocket: WebSocket, code: Int, reason: String) { received.add("closed $code") }
        }
        // Both sockets share the listener, so the close of the unknown-token socket lands in the
        // same queue.
        val socket = { token: String -> http.newWebSocket(Request.Builder().url("$event/ws").header("x-auth-token", token).build(), listener) }
        val app = socket(authKey)
        // After registering for the keynote questions signal, the socket receives the signal it
        // sends itself.
        app.send(RegisterToSignalMessage("liveStream/keynote/questions").toString())
        app.send(SendSignalMessage(mapOf("type" to "liveStream/keynote/questions", "questions" to emptyList<Any>())).toString())
        assertTrue(received.poll(5, TimeUnit.SECONDS)!!.contains("\"questions\":[]"))
        // A question posted over HTTP is pushed to the registered socket as a signal whose
        // questions list ends with it.
        call("POST", "$event/live-stream/keynote/questions", mapOf("question" to "Slides?", "anonymous" to true))
        val signal = json.readValue(received.poll(5, TimeUnit.SECONDS), Map::class.java)["signal"] as Map<*, *>
        assertEquals("Slides?", ((signal["questions"] as List<*>).last() as Map<*, *>)["question"])
        socket("unknown")
        assertEquals("closed 1008", received.poll(5, TimeUnit.SECONDS))
    }

    /**
     * Reads pollExecution.results.tea, giving 0 when tea has no count yet; a missing map level
     * makes the cast throw instead.
     */
    private fun votes(poll: Any?): Int = ((((poll as Map<*, *>)["pollExecution"] as Map<*, *>)["results"] as Map<*, *>)["tea"] as Int?) ?: 0

    companion object {
        /** One stand-in for all tests: ApiClient builds its URLs once. */
        val server: BackendServer by lazy { BackendServer.start(File("stubs/backend-data"), 0, true) }
    }
}
