package o

import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.domain.db.PrireRoDB
import core.EventAccountStore
import retrofit2.Response

/** findDeserializerRequest's name for the node's request-by-path API. */
typealias ApiRepository = app.ApiRepository

val ApiRepository.apiService: app.ApiRepository.Api get() = api

/** POSTs [data] (empty when null) to the path [method] with [params] as headers. */
@Suppress("UNUSED_TYPE_PARAMETER")
suspend fun <T, R> app.ApiRepository.Api.request(
    method: String?, params: Map<String, String>, data: Map<String, Any>?
): Response<Any> = postWithBody(method.orEmpty(), data.orEmpty(), params)

/** The storage that the repository's local reads go through: the app's database. */
val ApiRepository.storageProvider: PrireRoDB get() = Injection.prireRoDB

fun PrireRoDB.storageService(): EventAccountStore = appDao()

fun PrireRoDB.eventDao(): EventAccountStore = appDao()

fun PrireRoDB.itemReceiver(): EventAccountStore = appDao()

/** Drops the stored event of the id (its lock goes with it): the DAO's one delete by id. */
suspend fun EventAccountStore.requestById(eid: String) = deleteForEvent(eid)

/** The stored events. */
suspend fun EventAccountStore.fetch(): List<PrireRoEvent> = getEvents()

suspend fun EventAccountStore.fetchList(): List<PrireRoEvent>? = getEvents()

/** The stored event of the event and participant ids. */
suspend fun EventAccountStore.lookup(eid: String, pid: String) = getEvent(eid, pid)

/** The event stored as active, or null. */
suspend fun EventAccountStore.query() = getActiveEvent()
