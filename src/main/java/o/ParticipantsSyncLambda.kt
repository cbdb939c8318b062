/*
 * Refreshes the participant list of the meeting being edited from the participants' source loader.
 * It builds one flow by source type: Enum sources load locally, while JavaScript and URL sources
 * build a remote request from the active event. Each remote request has a fallback attached
 * through catch. Only the first emitted value is taken and passed to owner.refreshParticipants
 * with the given id. If the flow emits nothing, as with the empty flow for a missing event,
 * first() throws NoSuchElementException.
 */
package o

import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.prirero.android.models.DataSource
import common.ClassResolver
import com.prirero.android.modules.meeting.data.MeetingNavDoc
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import o.CreateMeetingPresenter
import o.MapListTypeRef

class ParticipantsSyncLambda(private val owner: CreateMeetingPresenter, private val id: String) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The double-bang and cast throw if navDoc is null or is not a MeetingNavDoc; without a
        // source loader the method returns and leaves the participants untouched.
        val navDoc = owner.navDoc!! as MeetingNavDoc
        val loader = navDoc.participants.sourceLoader ?: return

        val flow: Flow<Any?> = when (DataSource.Type.Enum == loader.dataSource.sourceType) {
            true -> {
                val reference = MapListTypeRef()
                // Local data is produced by LocalDataLoadCoroutine inside a cold flow, so nothing
                // runs until first() collects it on the loader's dispatcher.
                flow { LocalDataLoadCoroutine(loader, reference).run(this) }.flowOn(loader.dispatcher)
            }

            else -> {
                // activeEvent is lateinit; treat an uninitialized event as missing
                val activeEvent = try {
                    loader.repository.activeEvent
                } catch (e: UninitializedPropertyAccessException) {
                    null
                }
                if (activeEvent == null) emptyFlow()
                else {
                    // Headers are rendered once and shared by both the GET and POST branches
                    // below.
                    val renderedHeaders = loader.getRenderedHeaders()
                    // Each branch yields Pair(Pair(method, url), params); JavaScript sources are
                    // always POST with rendered params, while URL sources take their configured
                    // method and carry null params.
                    val (pair, renderedParams) = when (loader.dataSource.sourceType) {
                        DataSource.Type.JavaScript -> {
                            val nodeUrl = activeEvent.nodeUrl
                            val eid = activeEvent.eid
                            // The rendered jsPath is passed to read together with the event's
                            // nodeUrl and eid to produce the POST url.
                            val renderedString = loader.getRenderedString(loader.dataSource.jsPath)
                            // the URL helper class is resolved at runtime
                            val url = try {
                                (ClassResolver.resolve(
                                    (ViewConfiguration.getMaximumDrawingCacheSize() shr 24).toChar(),
                                    ViewConfiguration.getMaximumDrawingCacheSize() shr 24,
                                    17 - (ViewConfiguration.getJumpTapTimeout() shr 16)
                                ) as Class<*>)
                                    .getMethod(
                                        "read",
                                        String::class.java,
                                        String::class.java,
                                        String::class.java
                                    )
                                    .invoke(null, nodeUrl, eid, renderedString) as String
                            } catch (e: Throwable) {
                                // A reflective call wraps exceptions thrown by the target in
                                // InvocationTargetException, so rethrowing the cause surfaces the
                                // original error; errors without a cause are rethrown as they are.
                                throw e.cause ?: e
                            }
                            Pair("POST", url) to loader.getRenderedParams()
                        }
                        DataSource.Type.URL -> {
                            val method = loader.dataSource.method ?: ""
                            val nodeUrl = activeEvent.nodeUrl
                            val eid = activeEvent.eid
                            val url = try {
                                (ClassResolver.resolve(
                                    ExpandableListView.getPackedPositionType(0L).toChar(),
                                    ViewConfiguration.getDoubleTapTimeout() shr 16,
                                    (ViewConfiguration.getScrollDefaultDelay() shr 16) + 17
                                ) as Class<*>)
                                    .getMethod("read", String::class.java, String::class.java)
                                    .invoke(null, nodeUrl, eid) as String?
                            } catch (e: Throwable) {
                                throw e.cause ?: e
                            }
                            // The method is uppercased so a configured "get" matches the GET
                            // branch, and the rendered sourceUrl is appended to the base url
                            // returned by read.
                            Pair(method.uppercase(Locale.getDefault()), url + loader.getRenderedString(loader.dataSource.sourceUrl)) to null
                        }
                        else -> error("Unknown ds type for: ${loader.docId}")
                    }
                    // The method chooses the request type; any value other than GET or POST ends
                    // in the error below.
                    val (method, url) = pair

                    when (method) {
                        "GET" -> {
                            val repository = loader.repository
                            val item = flow {
                                GetRequestCoroutine(
                                    repository,
                                    url,
                                    renderedHeaders,
                                    false,
                                    MapListTypeRef()
                                ).run(this)
                            }

                            // catch only handles failures raised upstream by the GET request, and
                            // GetResponseLambda then emits the item receiver's first response
                            // instead. flowOn moves both the request and the fallback onto the
                            // repository dispatcher.
                            item.catch(GetResponseLambda(repository, url)).flowOn(repository.dispatcher)
                        }
                        "POST" -> {
                            val repository = loader.repository
                            // URL sources carry null params, so a POST from them sends
                            // repository.params of an empty map.
                            val params = repository.params(renderedParams ?: emptyMap<String, Any>())
                            val responses = flow {
                                PostRequestCoroutine(
                                    repository,
                                    url,
                                    params,
                                    renderedHeaders,
                                    false,
                                    MapListTypeRef()
                                ).run(this)
                            }

                            // If the POST fails, EventRequestCoroutine retries with the same url
                            // and params and emits into the same downstream collector.
                            responses.catch { EventRequestCoroutine(repository, url, params).run(this) }
                        }
                        else -> error("Unknown method type for: ${loader.docId}")
                    }
                }
            }
        }

        // grab first response
        val response = flow.first() as List<Map<String, Any?>>?
        if (response != null) owner.refreshParticipants(id, response as List<Map<String, Any>>)
    }
}
