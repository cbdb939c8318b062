/*
 * Shows a navigation screen built from a list of block descriptions, loading that list once and
 * caching it so a recreated view reuses it without reloading. The list comes from the navigation
 * document's source loader, either converted directly from an inline source or fetched through the
 * repository with GET or POST. For fetched sources, the loader also observes the cached response,
 * parses it with Jackson and renders every emission. The block creators collect user input,
 * receive visibility and reload callbacks, and save and restore their state across configuration
 * changes.
 */
package com.prirero.android.fragments

import android.graphics.PointF
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import androidx.lifecycle.asLiveData
import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.R
import com.prirero.android.helpers.Themer
import com.prirero.android.models.DataSource
import com.prirero.android.models.block.BlockCreator
import com.prirero.android.models.block.BlockInfo
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.ui.views.BlocksFragmentView
import com.prirero.android.utils.ReloadTriggers
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import com.prirero.android.models.ds.BodyFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import o.ErrorReporter
import common.ClassResolver
import java.util.Locale

class BlocksNavFragment : NavFragment<NavDoc, BlocksFragmentView>() {
    /**
     * Last loaded block list; non-null means onCreateView skips loading, and an empty list is
     * stored after a load error so the screen stays empty rather than retrying.
     */
    private var blocks: List<BlockInfo<*, *>>? = null

    /**
     * Creators whose input keys and values feed the "send_data" navigation action, saved state and
     * the resume, pause and reload-trigger callbacks below.
     */
    @JvmField
    var blockCreators: MutableList<BlockCreator<*, *, *>> = ArrayList()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val rootView = inflateFragmentView(inflater, container, R.layout.fragment_blocks_nav)
        navView = BlocksFragmentView(this, navDoc, rootView as ViewGroup)
        // Reuse cached blocks when present; otherwise start a load whose results arrive later
        // through the LiveData observer.
        blocks?.also {
            setupView(it, savedInstanceState)
        } ?: run {
            trackDsLoadStart()
            // With no source loader nothing is loaded and the empty view is returned.
            navDoc!!.sourceLoader?.also { sourceLoader ->
                val blockInfosFlow: Flow<List<BlockInfo<*, *>>?>? = when (sourceLoader.dataSource.sourceType) {
                    // Inline sources need no network: the raw source object is converted straight
                    // into the block list on the loader's dispatcher.
                    DataSource.Type.Enum -> flow {
                        emit(ObjectMapperFactory.getObjectMapper().convertValue(sourceLoader.dataSource.source, object : TypeReference<List<BlockInfo<*, *>>>() {}))
                    }.flowOn(sourceLoader.dispatcher)
                    else -> {
                        // Without an active event, emptyFlow completes without emitting, so the
                        // observer never runs, nothing is rendered and trackDsLoadFinished is not
                        // called.
                        if (!sourceLoader.repository.hasActiveEvent) {
                            emptyFlow()
                        } else {
                            val activeEvent = sourceLoader.repository.activeEvent
                            val headers = sourceLoader.getRenderedHeaders()

                            val method: String
                            val url: String
                            val params: Map<String, Any>?
                            when (sourceLoader.dataSource.sourceType) {
                                // JavaScript sources are always sent as POST, with the URL built
                                // from the node URL, event id and rendered script path.
                                DataSource.Type.JavaScript -> {
                                    val nodeUrl = activeEvent.nodeUrl
                                    val eid = activeEvent.eid
                                    val jsPath = sourceLoader.getRenderedString(sourceLoader.dataSource.jsPath)
                                    // the URL helper class is looked up at runtime
                                    url = try {
                                        (ClassResolver.resolve(
                                            (ViewConfiguration.getKeyRepeatDelay() shr 16).toChar(),
                                            -1 - TextUtils.indexOf("", '0', 0, 0),
                                            17 - (ViewConfiguration.getDoubleTapTimeout() shr 16)
                                        ) as Class<*>).getMethod("read", String::class.java, String::class.java, String::class.java)
                                            .invoke(null, nodeUrl, eid, jsPath) as String
                                    } catch (e: Throwable) {
                                        // Reflective invoke wraps exceptions thrown by the target
                                        // method, so the cause is rethrown to surface the real
                                        // error; exceptions without a cause, such as a failed
                                        // cast, are rethrown as they are.
                                        throw e.cause ?: e
                                    }
                                    params = sourceLoader.getRenderedParams()
                                    method = "POST"
                                }
                                DataSource.Type.URL -> {
                                    // A missing method becomes an empty string, which matches
                                    // neither branch below and throws.
                                    method = (sourceLoader.dataSource.method ?: "").uppercase(Locale.getDefault())
                                    val nodeUrl = activeEvent.nodeUrl
                                    val eid = activeEvent.eid
                                    val nodeApiUrl = try {
                                        (ClassResolver.resolve(
                                            (1 - ViewConfiguration.getZoomControlsTimeout().compareTo(0L)).toChar(),
                                            TextUtils.getOffsetAfter("", 0),
                                            PointF.length(0f, 0f).compareTo(0f) + 17
                                        ) as Class<*>).getMethod("read", String::class.java, String::class.java)
                                            .invoke(null, nodeUrl, eid) as String?
                                    } catch (e: Throwable) {
                                        throw e.cause ?: e
                                    }
                                    // The rendered source URL is appended to the base URL returned
                                    // by the reflected call.
                                    url = nodeApiUrl + sourceLoader.getRenderedString(sourceLoader.dataSource.sourceUrl)
                                    params = null
                                }
                                else -> throw IllegalStateException("Unknown ds type for: ${sourceLoader.docId}")
                            }

                            // GET responses are stored under id 0, while POST responses are stored
                            // under the hash of the request body, so the same URL called with
                            // different parameters is observed under different ids.
                            when (method) {
                                "GET" -> {
                                    val repository = sourceLoader.repository
                                    val deviceId = if (repository.hasActiveEvent) {
                                        repository.activeEvent.appEIDPID
                                    } else ""
                                    val typeReference = object : TypeReference<List<BlockInfo<*, *>>>() {}

                                    BodyFlow(
                                        repository.observeResponse(url, 0, deviceId).distinctUntilChanged()
                                    ).map { json ->
                                        ObjectMapperFactory.getObjectMapper().readValue(json, typeReference)
                                    }.flowOn(repository.dispatcher).onStart {
                                        // onStart triggers the network fetch when collection
                                        // begins; a failure is only reported, so the observed
                                        // cached response can still emit.
                                        try {
                                            repository.fetch("GET", url, headers = headers, useCache = true)
                                        } catch (e: Exception) {
                                            ErrorReporter.report(e)
                                        }
                                    }
                                }
                                "POST" -> {
                                    val repository = sourceLoader.repository
                                    // The body parameters are built once and used both for the
                                    // response id and for the request, so the fetch and the
                                    // observation refer to the same entry.
                                    val bodyParams = repository.params(params ?: emptyMap<String, Any>())
                                    val id = bodyParams.hashCode()
                                    val deviceId = if (repository.hasActiveEvent) {
                                        repository.activeEvent.appEIDPID
                                    } else ""
                                    val typeReference = object : TypeReference<List<BlockInfo<*, *>>>() {}

                                    BodyFlow(
                                        repository.observeResponse(url, id, deviceId).distinctUntilChanged()
                                    ).map { json ->
                                        ObjectMapperFactory.getObjectMapper().readValue(json, typeReference)
                                    }.flowOn(repository.dispatcher).onStart {
                                        try {
                                            repository.fetch("POST", url, bodyParams, headers, true)
                                        } catch (e: Exception) {
                                            ErrorReporter.report(e)
                                        }
                                    }
                                }
                                else -> throw IllegalStateException("Unknown method type for: ${sourceLoader.docId}")
                            }
                        }
                    }
                }

                // catch swallows the error without emitting, so the observer is not called and the
                // cached empty list takes effect only when the view is next created.
                blockInfosFlow?.catch {
                    blocks = emptyList()
                    ErrorReporter.report(it)
                }?.asLiveData()?.observe(viewLifecycleOwner) {
                    trackDsLoadFinished()
                    blocks = it
                    setupView(it, savedInstanceState)
                }
            }
        }

        return navView!!.getView()
    }

    override fun initAnalyticsTracking() {
        super.initAnalyticsTracking()
        // Adds the document's data source to the analytics navigation event set up by the base
        // class.
        analyticsNavEvent.setDataSource(navDoc!!.dataSource)
    }

    /**
     * Hands the list to the view, renders it and updates the layout, then restores creator state.
     */
    private fun setupView(blocks: List<BlockInfo<*, *>>?, savedInstanceState: Bundle?) {
        navView!!.blockInfos = blocks
        navView!!.renderBlocks()
        navView!!.updateLayout()

        if (savedInstanceState != null) {
            // Restoration runs after renderBlocks and applies to the creators in the list at that
            // point; each creator receives the whole saved bundle, not just its own nested entry.
            navView!!.getFragment()?.also { blocksFragment: BlocksNavFragment ->
                blocksFragment.blockCreators.forEach { creator ->
                    creator.restoreFromBundle(savedInstanceState)
                }
            }
        }
        // The navigation icon is tinted again after each render.
        toolbar?.also {
            Themer.tintNavigationIcon(it)
        }
    }

    override fun addParamsToNavigationAction(actionKey: String, params: MutableMap<String, Any>) {
        super.addParamsToNavigationAction(actionKey, params)
        // Only the "send_data" action gathers input. Each creator with a non-empty key must have a
        // non-null value here, or the !! throws.
        if ("send_data" == actionKey) {
            blockCreators.forEach { creator ->
                val key = creator.blockInputKey
                if (key != null && !TextUtils.isEmpty(key)) {
                    params[key] = creator.blockInputValue!!
                }
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Each creator's state is saved as a nested bundle under its prefixed key; for example,
        // key "email" is stored as "blocks_nav_email". TextUtils.isEmpty treats null as empty, so
        // keyless creators are skipped.
        blockCreators.forEach { creator ->
            if (!TextUtils.isEmpty(creator.blockInputKey)) {
                outState.putBundle("blocks_nav_${creator.blockInputKey}", creator.getBundleToRestore())
            }
        }
    }

    override fun onDestroyView() {
        // The view is detached before the base class tears the fragment view down.
        if (navView != null) navView!!.detach()
        super.onDestroyView()
    }

    override fun unRegisterReloadTriggers() {
        super.unRegisterReloadTriggers()
        // Creators stop listening for changes when the base class removes its reload triggers.
        navView?.getFragment()?.also { blocksFragment: BlocksNavFragment ->
            blocksFragment.blockCreators.forEach { creator ->
                creator.unregisterFromChanges()
            }
        }
    }

    override fun getReloadTriggers(): ReloadTriggers = super.getReloadTriggers()

    /**
     * A reload trigger reloads through the source loader rather than by rebuilding this view
     * directly.
     */
    override fun onReloadTriggered() = reloadBlockInfo()

    override fun onResume() {
        super.onResume()

        // Each creator is told its block became visible on resume and hidden on pause, matching
        // the fragment's lifecycle.
        navView!!.getFragment()?.also { blocksFragment: BlocksNavFragment ->
            blocksFragment.blockCreators.forEach { creator ->
                creator.onBlockVisible()
            }
        }
    }

    override fun onPause() {
        super.onPause()

        navView!!.getFragment()?.also { blocksFragment: BlocksNavFragment ->
            blocksFragment.blockCreators.forEach { creator ->
                creator.onBlockHidden()
            }
        }
    }

    private fun reloadBlockInfo() {
        // Does nothing when the document has no source loader.
        navDoc!!.sourceLoader?.also {
            it.reload()
        }
    }

    companion object {
        private val TAG = BlocksNavFragment::class.java.simpleName
    }
}
