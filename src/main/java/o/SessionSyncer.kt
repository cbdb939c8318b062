/*
 * Syncs one event with its node. It attaches the node info and refreshes the device status, then
 * starts three fetches at once on the caller's scope: session data, user and bootstrap data. Each
 * result is awaited and each success is written into the event. Each failure goes to onError on
 * the syncer's main dispatcher, so a single call can report up to three errors. Only a successful
 * bootstrap saves the event, rebuilds and caches the nav map, applies the theme and calls
 * onSuccess.
 */
package o

import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import app.AppEnvironment
import common.NavDocCache
import com.prirero.android.domain.data.model.Session
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.domain.data.model.User
import com.prirero.android.domain.data.model.node.NodeInfo
import com.prirero.android.models.DeviceStatus
import com.prirero.android.models.result.NetworkResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import core.TextCipher as CharBlockCipher
import o.SyncActivationUseCase as EventSyncer

class SessionSyncer(
    private val event: PrireRoEvent,
    private val info: NodeInfo,
    private val syncer: EventSyncer,
    private val onError: (Throwable, Int?) -> Unit,
    private val onSuccess: (PrireRoEvent) -> Unit,
) {

    /**
     * Fetches session, user and bootstrap data from the node and updates the event with them
     */
    suspend operator fun invoke(scope: CoroutineScope): NetworkResult<*> {
        (event.setNodeInfo(info))

        val baseUrl = event.nodeUrl
        val eid = event.eid
        val pid = event.pid

        // The copy keeps the event's header map unchanged, and LinkedHashMap keeps insertion
        // order. User-Agent goes in last, so it replaces any User-Agent entry taken from
        // serverAuthHeaders.
        val headerList = LinkedHashMap<String, Any>()
        headerList.putAll(event.serverAuthHeaders)
        headerList.put("User-Agent", AppEnvironment.instance.userAgent())

        (DeviceStatus.updateDeviceStatusDocument())

        // prepare requests
        val sessionSync = scope.async { syncer.fetchSessionData(baseUrl, eid, headerList) }
        // All three async blocks start before any await, so the requests run concurrently;
        // awaiting the session first does not delay the other two.
        val userFetch = scope.async { syncer.fetchUser(baseUrl, eid, pid, headerList) }
        val bootstrapFetch = scope.async { syncer.fetchBootstrapData(baseUrl, eid, headerList) }

        // wait for completion
        val sessionDataResponse = sessionSync.await()
        val userDbResponse = userFetch.await()
        val bootstrapDataResponse = bootstrapFetch.await()

        if (sessionDataResponse is NetworkResult.Success) {
            (event.setSessionData(sessionDataResponse.data))
        }
        // Each response is checked on its own rather than through else branches, so a session or
        // user failure does not stop the later steps.
        if (sessionDataResponse is NetworkResult.Error) {
            val exception: Throwable = sessionDataResponse.exception
            val code: Int? = sessionDataResponse.httpCode
            withContext(syncer.mainDispatcher) { onError(exception, code) }
        }

        if (userDbResponse is NetworkResult.Success) {
            val user = userDbResponse.data
            (event.setUser(user))
            // The user is stored on the event and also passed to the syncer's attachUser.
            EventSyncer.attachUser(event, user)
        }
        if (userDbResponse is NetworkResult.Error) {
            val exception: Throwable = userDbResponse.exception
            val code: Int? = userDbResponse.httpCode
            withContext(syncer.mainDispatcher) { onError(exception, code) }
        }

        // The event is saved after setBootstrapData, so the saved copy includes the bootstrap
        // data.
        if (bootstrapDataResponse is NetworkResult.Success) {
            val data = bootstrapDataResponse.data
            (event.setBootstrapData(data))

            (syncer.repository.saveEvent(event))

            val lastEvent = event.eventConfig
            // The nav map is taken from the bootstrap data and changed in place, so the merge
            // below also changes the data map.
            val navs = data["navs"] as MutableMap<String, Map<String, Any>>

            val eventConfigFromBootstrap = syncer.loadHomeData(event, lastEvent)
            if (eventConfigFromBootstrap != null) {
                // The id comes from "_id", or from "nav_id" when "_id" is missing; a value that is
                // not a String skips the merge.
                val id = eventConfigFromBootstrap["_id"] ?: eventConfigFromBootstrap["nav_id"]
                val navId = id as? String

                if (navId != null) {
                    // Config entries override same-named nav fields. For example, {title=A, x=1}
                    // merged with {title=B} gives {title=B, x=1}; an unknown navId starts from an
                    // empty map.
                    val existingNav = navs[navId] ?: mapOf<String, Any>()
                    val mutableExistingNav = existingNav.toMutableMap()
                    mutableExistingNav.putAll(eventConfigFromBootstrap)
                    // The merged nav is stored under a decoded key, not under navId.
                    val key = decodeString(8 - TextUtils.getTrimmedLength(""), intArrayOf(2103126746, 1413763243, 3956696, 1197031772)).intern()
                    navs.set(key, mutableExistingNav)
                }
            }

            (NavDocCache.instance.setNavs(navs))
            EventSyncer.storeI18n(event)

            // The theme section is read from the bootstrap data under a second decoded key.
            val key = decodeString(5 - CdmaCellLocation.convertQuartSecToDecDegrees(0).compareTo(0.0), intArrayOf(-610480567, 1060543320, 960909781, -1512409159)).intern()
            val configSection = data[key]

            EventSyncer.applyEventTheme(configSection as Map<String, Any>)
            EventSyncer.readEvent(event)

            // onSuccess runs whenever bootstrap succeeds, even if the session or user fetch
            // failed.
            withContext(syncer.mainDispatcher) { onSuccess(event) }
        }

        if (bootstrapDataResponse is NetworkResult.Error) {
            val exception: Throwable = bootstrapDataResponse.exception
            val code: Int? = bootstrapDataResponse.httpCode
            withContext(syncer.mainDispatcher) { onError(exception, code) }
        }

        // The caller gets only the bootstrap outcome.
        return bootstrapDataResponse
    }

    companion object {
        private val STRING_KEY = intArrayOf(
            1361731414, -1399490320, 826689231, 1269049796, 21155712, -261320784,
            -215273475, -18384874, 208660698, 1210815400, 240424311, 234281610, 421243058, -384831685, -1322533452,
            55130285, 108803101, -1823424501,
        )

        // Decodes an encoded string, two chars per int, in blocks of four chars
        private fun decodeString(length: Int, data: IntArray): String {
            // Each int yields two chars, its high 16 bits then its low 16 bits, and each pair of
            // ints fills one four-char block. The loop reads data[i + 1], so data needs an even
            // size. length cuts the output and must not exceed twice data.size.
            val block = CharArray(4)
            val out = CharArray(data.size shl 1)
            // Cloning gives every call a fresh copy of the key, whatever transform does to the
            // array it receives.
            val key = STRING_KEY.clone()
            var i = 0
            while (i < data.size) {
                block[0] = (data[i] shr 16).toChar()
                block[1] = data[i].toChar()
                val next = i + 1
                block[2] = (data[next] shr 16).toChar()
                block[3] = data[next].toChar()
                CharBlockCipher.transform(block, key, false)
                // For i = 2, pos is 4, so the second block fills out[4] through out[7].
                val pos = i shl 1
                out[pos] = block[0]
                out[pos + 1] = block[1]
                out[pos + 2] = block[2]
                out[pos + 3] = block[3]
                i += 2
            }
            return String(out, 0, length)
        }
    }
}
