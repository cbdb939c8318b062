/*
 * Runs app scripts through the event repository, turns their JSON replies into typed values and
 * dispatches any events the replies carry. The executeAppScript overloads launch in the shared
 * scope and collect executeAppScriptFlow. That flow fetches the reply on the background
 * dispatcher, passes it to handleEvents, then converts its "response" entry with Jackson.
 * handleEvents can start more scripts by calling executeAppScript again for openDocument events.
 * The multipart helpers rewrite script params and attach media files before convertParamsToPart
 * serialises the params, and the on-load, show and hide entry points build a URL for the active
 * event and launch its scripts.
 */
package com.prirero.android.appscripts

import android.net.Uri
import android.text.AndroidCharacter
import android.text.TextUtils
import android.view.View
import android.view.ViewConfiguration
import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import com.fasterxml.jackson.module.kotlin.jacksonTypeRef
import com.prirero.android.models.AppScriptInfo
import app.AppContextStore
import app.EventRepository
import common.ClassResolver
import common.ServiceLocator as Dependencies
import core.DispatcherProvider
import o.Logger
import o.ScriptRunner
import o.UriPathResolver
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File
import kotlin.io.extension

/**
 * The collaborators default to the service locator and the background dispatcher; passing others
 * replaces the repository, the scope that fire-and-forget calls run in, and the thread used for
 * network and JSON work.
 */
class AppScriptsExecutor(
    val repository: EventRepository = Dependencies.eventRepository(),
    val scope: CoroutineScope = Dependencies.appScope,
    val dispatcher: CoroutineDispatcher = DispatcherProvider.background()
) {

    /**
     * Returns at once without the result; errorCallback only ever receives a failure cause. The
     * name first goes through fixOpenDocumentPath, so "openDocument" runs "actions/open-document".
     */
    @JvmOverloads
    fun executeAppScript(
        jsSourceName: String,
        params: Map<String, Any> = emptyMap(),
        errorCallback: ((Throwable) -> Unit)? = null
    ) {
        scope.launch {
            // onCompletion does not catch, so after the callback the exception still reaches the
            // scope's handler; the empty collect() only drives the flow so that handleEvents runs
            // for its side effects.
            executeAppScriptFlow<Any>(AppScriptInfo(fixOpenDocumentPath(jsSourceName), params)).onCompletion { cause ->
                if (cause != null) errorCallback?.invoke(cause)
            }.collect()
        }
    }

    /**
     * A prebuilt AppScriptInfo is used as given, so no path rewrite is applied here.
     */
    @JvmOverloads
    fun executeAppScript(
        appScriptInfo: AppScriptInfo,
        errorCallback: ((Throwable) -> Unit)? = null
    ) {
        scope.launch {
            executeAppScriptFlow<Any>(appScriptInfo).onCompletion { cause ->
                if (cause != null) errorCallback?.invoke(cause)
            }.collect()
        }
    }

    /**
     * It is inline and reified so that jacksonTypeRef captures T's full generic type; being public
     * and inline, it can only reach public members, which is why repository, dispatcher and
     * handleEvents are not private.
     */
    inline fun <reified T> executeAppScriptFlow(appScriptInfo: AppScriptInfo): Flow<T> {
        val typeReference: TypeReference<T> = jacksonTypeRef()
        // The flow is cold, so each collection repeats the repository call, and flowOn moves that
        // call, handleEvents and the conversion onto dispatcher. A reply whose "response" is
        // missing or null still has its events handled but emits nothing.
        return flow { emit(repository.executeAppScript(appScriptInfo)) }
            .onEach { handleEvents(it) }
            .mapNotNull { it["response"] }
            .map { jacksonObjectMapper().convertValue(it, typeReference) }
            .flowOn(dispatcher)
    }

    /**
     * Returns the serialised params part plus zero to two file parts. Only a "data" path ending in
     * "jpg" or "mp4" (case-sensitive) yields parts, so "photo.JPG" or a missing "data" key gives
     * an empty list.
     */
    suspend fun postFeedImageOrVideoMultipart(appScriptParams: Map<String, Any>): Pair<MultipartBody.Part, List<MultipartBody.Part>> {
        val modifiedParams = appScriptParams.toMutableMap()

        val mediaMeta: MutableMap<String, Any> =
            appScriptParams["_media_meta"] as MutableMap<String, Any>
        val mediaMultiparts: MutableList<MultipartBody.Part> = mutableListOf()

        if (mediaMeta.containsKey("data")) {
            val mediaFile = File(mediaMeta["data"] as String)

            if (mediaFile.extension == "jpg") {
                val requestFile: RequestBody =
                    mediaFile.asRequestBody("image/jpeg".toMediaType())

                // The form field is "media" and the file name is used as the part's filename.
                val mediaMultipart =
                    MultipartBody.Part.createFormData("media", mediaFile.name, requestFile)
                mediaMultiparts.add(mediaMultipart)
            } else if (mediaFile.extension == "mp4") {
                // toMutableMap copies shallowly, so mediaMeta is the same map in the copy and in
                // the caller's params. Removing "thumbnail" leaves the thumbnail once at the top
                // level as "_thumbnail_meta" in the serialised JSON.
                modifiedParams["_thumbnail_meta"] = mediaMeta["thumbnail"] as Map<String, Any>
                mediaMeta.remove("thumbnail")

                val videoFile: RequestBody =
                    mediaFile.asRequestBody("video/mp4".toMediaType())
                val videoMultipart =
                    MultipartBody.Part.createFormData("media", mediaFile.name, videoFile)
                mediaMultiparts.add(videoMultipart)

                val thumbnailMeta = modifiedParams["_thumbnail_meta"] as Map<String, Any>
                val thumbnailFile = File(thumbnailMeta["data"] as String)
                // The thumbnail is always sent as image/jpeg under the field "thumbnail", whatever
                // its file extension.
                val thumbnailData = thumbnailFile.asRequestBody("image/jpeg".toMediaType())
                val thumbnailMultipart =
                    MultipartBody.Part.createFormData("thumbnail", thumbnailFile.name, thumbnailData)
                mediaMultiparts.add(thumbnailMultipart)
            }
        }

        val paramsPart = convertParamsToPart(modifiedParams)

        return paramsPart to mediaMultiparts
    }

    /**
     * Only rich_text_body entries typed "image" are handled. Each entry is the same map object
     * that sits inside the note, so the edits below appear in the serialised params as well as in
     * the caller's note.
     */
    suspend fun postNoteImagesMultipart(appScriptParams: Map<String, Any>): Pair<MultipartBody.Part, List<MultipartBody.Part>> {
        val modifiedParams = appScriptParams.toMutableMap()

        val note: MutableMap<String, Any>? =
            appScriptParams["note"] as MutableMap<String, Any>?

        val images =
            (note?.get("rich_text_body") as List<MutableMap<String, Any>>?)?.filter { it["type"] == "image" }

        val mediaMultiparts: MutableList<MultipartBody.Part> = mutableListOf()

        images!!.forEach { imageMeta ->
            val mediaMeta = imageMeta["image_data"] as Map<String, Any>?

            if (mediaMeta != null) {

                // For example, timestamp 1700 gives the key "media-1700", which also names the
                // file part, so each body entry can be paired with its upload.
                imageMeta["media_key"] = "media-${imageMeta["timestamp"]}"
                imageMeta["content_type"] = mediaMeta["content_type"] as String

                val mediaFile =
                    File(
                        UriPathResolver.getPath(
                            AppContextStore.getInstance().context,
                            Uri.parse(mediaMeta["data"] as String?)
                        )
                    )
                // A missing content_type gives a null media type, so the part carries no content
                // type.
                val requestFile: RequestBody =
                    mediaFile.asRequestBody((mediaMeta["content_type"] as String?)?.toMediaType())

                // The local file location is dropped before serialisation, leaving only media_key
                // and content_type in the entry.
                imageMeta.remove("image_data")

                val mediaMultipart = MultipartBody.Part.createFormData(
                    imageMeta["media_key"] as String,
                    mediaFile.name,
                    requestFile
                )
                mediaMultiparts.add(mediaMultipart)
            } else {
                // Already uploaded images are referenced by the first path segment of their url
                val split = (imageMeta["url"] as String).split("/").filter { it.isNotEmpty() }
                // For example, the url "/abc/def" splits to ["abc", "def"], so id becomes "abc".
                imageMeta["id"] = split[0]
            }
        }

        val paramsPart = convertParamsToPart(modifiedParams)

        return paramsPart to mediaMultiparts
    }

    /**
     * The whole map goes into a single "params" form field as JSON, with no filename, and
     * serialisation runs on dispatcher.
     */
    suspend fun convertParamsToPart(appScriptParams: Map<String, Any>): MultipartBody.Part {
        return withContext(dispatcher) {
            MultipartBody.Part.createFormData("params", jacksonObjectMapper().writeValueAsString(appScriptParams))
        }
    }

    /**
     * If "events" is absent, nothing happens. Any exception, such as a failed cast, is logged, and
     * the events after the failing one are skipped.
     */
    fun handleEvents(responseJSON: Map<out String?, Any?>) {
        try {
            val events = responseJSON["events"] as List<HashMap<String, Any>>? ?: return

            val steps = events.filter {
                // Elvis binds tighter than ==, so a missing method compares as "" and is not
                // counted as a step.
                it["method"] as? String ?: "" == "steps"
            }.mapNotNull { (it["params"] as? Map<String, Any>) }.filter { it.isNotEmpty() }

            // Several "steps" events are merged into a single one carrying all their params
            var wasntStatusBarEvents = false
            // With two or more step events that have non-empty params, a single merged event
            // {"method":"steps","params":{"list":[...]}} is sent and the loop skips the individual
            // ones. With two steps where one has empty params, the size is 1, so both are sent
            // separately.
            if (steps.size > 1) {
                wasntStatusBarEvents = true
                Logger.debug(steps.toString())
                ScriptRunner.sendAnalyticsEvent(mapOf("method" to "steps", "params" to mapOf("list" to steps)))
            }

            for (it in events) {
                val method = it["method"] as? String ?: ""
                when (method) {
                    "openDocument" -> {
                        @Suppress("UNCHECKED_CAST")
                        val params = it["params"] as? Map<String, Any> ?: emptyMap()
                        // The new script runs asynchronously, and its own reply goes through
                        // handleEvents too, so openDocument events can chain.
                        executeAppScript(method, params)
                    }
                    "steps" -> {
                        if (!wasntStatusBarEvents) {
                            ScriptRunner.sendAnalyticsEvent(it)
                        }
                    }
                    else -> {
                        ScriptRunner.sendAnalyticsEvent(it)
                    }
                }
            }
        } catch (ex: Exception) {
            Logger.error(ex, "AppscriptsExecutor - handleDataEvents")
        }
    }

    fun executeOnLoadAppScripts() {
        // Nothing runs until the repository has an active event.
        if (repository.isActiveEventInitialized()) {
            val activeEvent = repository.activeEvent
            val endpoint = activeEvent.nodeUrl
            val eid = activeEvent.eid
            // The url builder is resolved and invoked by name at runtime
            val appScriptUrl = try {
                (ClassResolver.resolve(
                    (ViewConfiguration.getJumpTapTimeout() shr 16).toChar(),
                    ViewConfiguration.getScrollDefaultDelay() shr 16,
                    AndroidCharacter.getMirror('0').code - 31
                ) as Class<*>)
                    .getMethod("MediaBrowserCompat\$ItemReceiver", String::class.java, String::class.java)
                    .invoke(null, endpoint, eid) as String
            } catch (e: Throwable) {
                // Reflection wraps the builder's exceptions in InvocationTargetException;
                // rethrowing the cause surfaces the real error on the caller's thread before any
                // coroutine is launched.
                throw e.cause ?: e
            }
            executeAppEventAppScripts(appScriptUrl)
        }
    }

    fun executeOnShowAppScripts() {
        if (repository.isActiveEventInitialized()) {
            val activeEvent = repository.activeEvent
            val endpoint = activeEvent.nodeUrl
            val eid = activeEvent.eid
            // The url builder is resolved and invoked by name at runtime
            val appScriptUrl = try {
                (ClassResolver.resolve(
                    (ViewConfiguration.getKeyRepeatDelay() shr 16).toChar(),
                    -1 - TextUtils.indexOf("", '0'),
                    17 - View.resolveSize(0, 0)
                ) as Class<*>)
                    .getMethod("AudioAttributesImplBaseParcelizer", String::class.java, String::class.java)
                    .invoke(null, endpoint, eid) as String
            } catch (e: Throwable) {
                // As in executeOnLoadAppScripts, the builder's own exception is rethrown, and no
                // script is launched.
                throw e.cause ?: e
            }
            executeAppEventAppScripts(appScriptUrl)
        }
    }

    fun executeOnHideAppScripts() {
        if (repository.isActiveEventInitialized()) {
            val activeEvent = repository.activeEvent
            val endpoint = activeEvent.nodeUrl
            val eid = activeEvent.eid
            // The url builder is resolved and invoked by name at runtime
            val appScriptUrl = try {
                val scrollFriction = ViewConfiguration.getScrollFriction()
                (ClassResolver.resolve(
                    (ViewConfiguration.getLongPressTimeout() shr 16).toChar(),
                    View.combineMeasuredStates(0, 0),
                    (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1) + 16
                ) as Class<*>)
                    .getMethod("write", String::class.java, String::class.java)
                    .invoke(null, endpoint, eid) as String
            } catch (e: Throwable) {
                // Unwrapped the same way, so a failing builder throws to the caller of
                // executeOnHideAppScripts.
                throw e.cause ?: e
            }
            executeAppEventAppScripts(appScriptUrl)
        }
    }

    private fun executeAppEventAppScripts(url: String) {
        // Returns immediately, and failures go to the scope's exception handler instead of the
        // caller.
        scope.launch {
            executeAppEventAppScriptsCoroutine(url)
        }
    }

    fun fixOpenDocumentPath(path: String): String {
        // Only the exact name "openDocument" is rewritten, so "actions/open-document" or any other
        // path passes through unchanged.
        return when (path) {
            "openDocument" -> "actions/open-document"
            else -> path
        }
    }
}
