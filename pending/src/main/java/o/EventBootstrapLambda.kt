/*
 * Loads an event's data once its node is known. It attaches the node info, builds request headers
 * and refreshes the device status document. It then starts the session, user and bootstrap fetches
 * together in the given scope, waits for all three and handles them in that order. Each Error
 * result goes to onError on the owner's callback context, so one load can call onError up to three
 * times. invoke returns the raw bootstrap result whatever the other two outcomes were.
 */
package o

import android.text.AndroidCharacter
import android.util.TypedValue
import com.prirero.android.domain.data.model.Session
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.domain.data.model.User
import com.prirero.android.domain.data.model.node.NodeInfo
import com.prirero.android.models.DeviceStatus
import com.prirero.android.models.result.NetworkResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

class EventBootstrapLambda(private val event: PrireRoEvent, private val nodeInfo: NodeInfo, private val owner: EventLoader, private val onError: (Throwable?, Int?) -> Unit, private val onLoaded: (PrireRoEvent) -> Unit) {
    // Loads session, user and bootstrap data in parallel and returns the bootstrap result
    suspend operator fun invoke(scope: CoroutineScope): NetworkResult<*> {
        event.nodeInfo = nodeInfo
        val nodeUrl = event.nodeUrl
        val eid = event.eid
        val pid = event.pid
        // LinkedHashMap keeps insertion order, and the User-Agent put afterwards replaces any
        // User-Agent already in the auth headers.
        val headers = LinkedHashMap<String, String>()
        headers.putAll(event.serverAuthHeaders)
        headers.put(
            "User-Agent",
            AppManager.getInstance().getUserAgent()
        )
        DeviceStatus.updateDeviceStatusDocument()
        // All three async calls start before any await, so the fetches run concurrently.
        val sessionDeferred = scope.async { owner.fetchSession(nodeUrl, eid, headers) }
        val userDeferred = scope.async { owner.fetchUser(nodeUrl, eid, pid, headers) }
        val bootstrapDeferred = scope.async { owner.fetchBootstrap(nodeUrl, eid, headers) }
        val sessionResult = sessionDeferred.await()
        val userResult = userDeferred.await()
        val bootstrapResult = bootstrapDeferred.await()
        // Handlers run only after every await returns, so the session and user data are set on the
        // event before bootstrap handling saves it.
        handleSession(sessionResult)
        handleUser(userResult)
        handleBootstrap(bootstrapResult)
        return bootstrapResult
    }

    private suspend fun handleSession(result: NetworkResult<*>) {
        // Results that are neither Success nor Error are ignored here and in the other handlers.
        if (result is NetworkResult.Success) {
            event.setSessionData(result.data as Session)
        }
        if (result is NetworkResult.Error) {
            withContext(owner.callbackContext) {
                onError(result.exception, result.httpCode)
            }
        }
    }

    private suspend fun handleUser(result: NetworkResult<*>) {
        if (result is NetworkResult.Success) {
            val data = result.data as User
            event.setUser(data)
            EventLoader.updateUser(event, data)
        }
        if (result is NetworkResult.Error) {
            withContext(owner.callbackContext) {
                onError(result.exception, result.httpCode)
            }
        }
    }

    private suspend fun handleBootstrap(result: NetworkResult<*>) {
        if (result is NetworkResult.Success) {
            // Unchecked cast; if the data has another shape, the failure shows up only where a
            // value is used.
            val bootstrapData = result.data as Map<String, Any>
            event.setBootstrapData(bootstrapData)
            // The event is saved after the bootstrap data is set but before navs and config are
            // applied.
            owner.eventRepository.saveEvent(this.event)
            val navs = bootstrapData["navs"] as MutableMap<String, Map<String, Any>>
            val navData = owner.loadNav(event, event.eventConfig)
            // applyNavs changes navs in place, so setNavs receives the merged map.
            applyNavs(navs, navData)
            AppManager.getInstance().setNavs(navs)
            EventLoader.updateEvent(event)
            val config = bootstrapData[decodeString(AndroidCharacter.getMirror('0').code - 47, charArrayOf()).intern()] as Map<String, Any>
            EventLoader.applyConfig(config)
            EventLoader.refreshEvent(event)
            // onLoaded fires only on success, after the config is applied and the event refreshed.
            withContext(owner.callbackContext) {
                onLoaded(event)
            }
        }
        if (result is NetworkResult.Error) {
            withContext(owner.callbackContext) {
                onError(result.exception, result.httpCode)
            }
        }
    }

    private fun applyNavs(result: MutableMap<String, Map<String, Any>>, navs: Map<String, Any>?) {
        // Merge the loaded nav data with the bootstrap nav of the same id
        if (navs == null) return
        // The id comes from the empty-string key first and falls back to "nav_id". A non-String id
        // means nothing is merged.
        val navId = (navs[""] ?: navs["nav_id"]) as? String
        if (navId != null) {
            val layoutNavs = result[navId]
            // Copying leaves the bootstrap entry untouched, and loaded values win on key clashes:
            // bootstrap {a:1,b:2} plus loaded {b:3} gives {a:1,b:3}.
            val navLayout = layoutNavs?.toMutableMap() ?: LinkedHashMap()
            navLayout.putAll(navs)
            val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
            result[decodeString((if (fraction > 0.0f) 1 else if (fraction == 0.0f) 0 else -1) + 1, charArrayOf()).intern()] = navLayout
        }
    }

    companion object {
        private const val STRING_KEY: Long = 6164614012409983465L

        // Decodes an obfuscated string constant
        private fun decodeString(seed: Int, chars: CharArray): String {
            val decoded = StringCipher.decrypt(STRING_KEY, chars, seed)
            // Each char from index 4 onward is XORed with prefix char index % 4 and with (index -
            // 4) * STRING_KEY, then narrowed to Int and Char.
            for (index in 4 until decoded.size) {
                decoded[index] = ((decoded[index].code xor decoded[index % 4].code).toLong() xor (index - 4) * STRING_KEY).toInt().toChar()
            }
            // The four prefix chars are dropped from the result.
            return String(decoded, 4, decoded.size - 4)
        }
    }
}
