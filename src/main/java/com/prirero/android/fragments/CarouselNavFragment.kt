/*
 * Shows a carousel of slides, each slide a string-keyed map, in a pager view. Slides are loaded
 * only while mData is null. Once loaded they stay in mData and are redisplayed on later view
 * creations. onCreateView picks a flow by data source type. Enum sources convert content embedded
 * in the source. JavaScript sources POST to a script URL. URL sources use their configured GET or
 * POST method against the node base URL. Every emitted list hides the progress bar and passes
 * through LiveData tied to the view lifecycle into displaySlides. displaySlides stores the list
 * and selects mPagerPosition.
 */
package com.prirero.android.fragments

import android.graphics.Color
import android.os.Bundle
import android.telephony.cdma.CdmaCellLocation
import android.text.AndroidCharacter
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.prirero.android.R
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.models.DataSource
import com.prirero.android.models.navdoc.NavDoc
import java.util.Locale
import androidx.lifecycle.asLiveData
import com.prirero.android.models.ds.BodyFlow
import kotlinx.coroutines.flow.flow
import o.CarouselPagerHandler as CarouselNavView
import common.ClassResolver
import kotlinx.coroutines.flow.Flow
import core.DataRepository as DataSourceRepository
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart

class CarouselNavFragment : NavFragment<NavDoc, CarouselNavView>() {
    /**
     * Page to select whenever slides are displayed. It is saved under "pager_position", restored
     * in onCreate and changed by setPosition.
     */
    protected var mPagerPosition = 0
    /**
     * Last displayed slide list. It is an instance field that is not written to the bundle, so it
     * survives only while this fragment instance does. While it is non-null, onCreateView skips
     * loading.
     */
    protected var mData: List<Map<String, Any?>>? = null
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putInt("pager_position", mPagerPosition)
        super.onSaveInstanceState(outState)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            // getInt returns 0 when the key is absent, so the first page is the default.
            mPagerPosition = savedInstanceState.getInt("pager_position")
        }
    }

    override fun onStart() {
        super.onStart()
        // Marks the root view with WITH_PAGER_TAG on every start. It needs the view from
        // onCreateView to exist.
        view!!.tag = WITH_PAGER_TAG
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        val layout = R.layout.fragment_carousel_nav
        val root = inflateFragmentView(inflater, container, layout)

        // A new pager view is built for each view creation, around the inflated root.
        navView = CarouselNavView(this, navDoc, root)
        if (mData == null) {
            navView!!.onStartNavigation()
            // trackDsLoadFinished is called only when the LiveData delivers a list. An empty flow
            // or a caught error leaves this start without a finish.
            trackDsLoadStart()
            val sources = navDoc!!.sourceLoader
            // Without a source loader nothing is loaded and displaySlides is not called.
            if (sources != null) {
                val slidesFlow: Flow<List<Map<String, Any?>>> =
                    if (DataSource.Type.Enum == sources.dataSource.sourceType) {
                        // Slides come straight from the data source's own content
                        val typeReference = SlidesTypeReference()
                        // Collecting runs the action, which converts the embedded source and emits
                        // it once, on the loader's dispatcher.
                        flow<List<Map<String, Any?>>> {
                            SourceDataLoadAction(sources, typeReference)(this)
                        }.flowOn(sources.dispatcher)
                    } else {
                        // With no active event the flow completes without emitting, so the
                        // observer never fires.
                        val event = activeEventOrNull(sources.repository)
                        if (event == null) {
                            emptyFlow()
                        } else {
                            // Headers are rendered once and shared by the GET and POST branches.
                            val renderedHeaders = sources.getRenderedHeaders()
                            val method: String
                            val url: String
                            val params: Map<String, Any?>?
                            when (sources.dataSource.sourceType) {
                                DataSource.Type.JavaScript -> {
                                    val nodeUrl = event.nodeUrl
                                    val eid = event.eid
                                    val jsPath = sources.getRenderedString(sources.dataSource.jsPath)
                                    // App script URL on the event's node, built by a reflectively loaded helper
                                    url = try {
                                        (ClassResolver.resolve(
                                            (-16777216 - Color.rgb(0, 0, 0)).toChar(),
                                            MotionEvent.axisFromString("") + 1,
                                            AndroidCharacter.getMirror('0').code - 31
                                        ) as Class<*>)
                                            .getMethod("read", String::class.java, String::class.java, String::class.java)
                                            .invoke(null, nodeUrl, eid, jsPath) as String
                                    } catch (e: Throwable) {
                                        // Method.invoke wraps a thrown error in
                                        // InvocationTargetException. Rethrowing its cause lets the
                                        // real error leave onCreateView.
                                        throw e.cause ?: e
                                    }
                                    params = sources.getRenderedParams()
                                    // JavaScript sources always use POST with the rendered params.
                                    method = "POST"
                                }
                                DataSource.Type.URL -> {
                                    // The method is upper-cased, so "get" becomes "GET". A null
                                    // method becomes "" and later hits the unknown-method
                                    // exception.
                                    method = (sources.dataSource.method ?: "").uppercase(Locale.getDefault())
                                    val nodeUrl = event.nodeUrl
                                    val eid = event.eid
                                    // Base URL of the event's node, built by a reflectively loaded helper
                                    val nodeApiUrl = try {
                                        val key = KeyEvent.getDeadChar(0, 0).toChar()
                                        val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                                        (ClassResolver.resolve(
                                            key,
                                            if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1,
                                            TextUtils.getOffsetAfter("", 0) + 17
                                        ) as Class<*>)
                                            .getMethod("read", String::class.java, String::class.java)
                                            .invoke(null, nodeUrl, eid) as String?
                                    } catch (e: Throwable) {
                                        throw e.cause ?: e
                                    }
                                    // The request URL is the node base followed by the rendered
                                    // sourceUrl. URL sources carry no params, so a POST here sends
                                    // an empty map.
                                    url = nodeApiUrl + sources.getRenderedString(sources.dataSource.sourceUrl)
                                    params = null
                                }
                                else -> throw IllegalStateException("Unknown ds type for: " + sources.docId)
                            }
                            // storedResponse takes url, a params hash and appEidPid. GET has no
                            // params, so 0 fills the hash slot.
                            if (method == "GET") {
                                val repository = sources.repository
                                val activeEvent = activeEventOrNull(repository)
                                val appEidPid = if (activeEvent != null) activeEvent.appEIDPID else ""
                                val typeReference = GetSlidesTypeReference()
                                // The flow is cold, so storedResponse is read only when collected,
                                // after the onStart fetch has run.
                                val cachedFlow = flow { emit(repository.storedResponse(url, 0, appEidPid)) }
                                // BodyFlow wraps the stored response, and SlidesFlow parses each
                                // emitted value from a JSON string, both on the repository
                                // dispatcher.
                                val parsedFlow = SlidesFlow(BodyFlow(cachedFlow), typeReference).flowOn(repository.dispatcher)
                                // onStart runs the GET fetch before the stored response is read.
                                // GetSlidesLoadAction reports and swallows fetch exceptions, so
                                // the read still happens. This onStart flow is the value of the
                                // branch.
                                parsedFlow.onStart { GetSlidesLoadAction(repository, url, renderedHeaders, true)() }
                            } else {
                                // Any other method, including "", throws here, synchronously
                                // inside onCreateView.
                                if (method != "POST") {
                                    throw IllegalStateException("Unknown method type for: " + sources.docId)
                                }
                                val repository = sources.repository
                                // Null params, as in the URL case, become an empty map before the
                                // repository prepares them.
                                val preparedParams = repository.params(params ?: emptyMap<String, Any>())
                                // The hash of the prepared params is passed to storedResponse, so
                                // the read depends on the exact POST body.
                                val paramsHash = preparedParams.hashCode()
                                val activeEvent = activeEventOrNull(repository)
                                val appEidPid = if (activeEvent != null) activeEvent.appEIDPID else ""
                                val typeReference = PostSlidesTypeReference()
                                val cachedFlow = flow { emit(repository.storedResponse(url, paramsHash, appEidPid)) }
                                val parsedFlow = PostSlidesFlow(BodyFlow(cachedFlow), typeReference).flowOn(repository.dispatcher)
                                // Same order as GET: the POST fetch runs first, and its exceptions
                                // are reported without stopping the stored-response read.
                                parsedFlow.onStart { PostSlidesLoadAction(repository, url, renderedHeaders, preparedParams, true)() }
                            }
                        }
                    }
                // The progress bar is hidden on each emitted list. catch logs upstream failures,
                // such as a parse error or a reflective lookup failure, and then completes without
                // emitting. Errors thrown inside the observer are not caught by it.
                slidesFlow.onEach {
                            navView?.holder()?.progressBar?.isVisible = false
                        }.catch { error -> LoadErrorHandler()(error) }
                    .asLiveData().observe(viewLifecycleOwner) { list ->
                    trackDsLoadFinished()
                    displaySlides(list)
                }
            }
        } else {
            // The retained list is redisplayed without any load or tracking.
            displaySlides(mData)
        }
        return navView!!.view
    }

    /** The repository's active event, or null while it has not been set. */
    private fun activeEventOrNull(repository: DataSourceRepository): PrireRoEvent? =
        try {
            // Reading activeEvent before it is set throws UninitializedPropertyAccessException.
            // That case is turned into null.
            repository.activeEvent
        } catch (e: UninitializedPropertyAccessException) {
            null
        }

    override fun initAnalyticsTracking() {
        super.initAnalyticsTracking()
        // The analytics nav event records the nav doc's data source.
        analyticsNavEvent.setDataSource(navDoc!!.dataSource)
    }

    override fun onReloadTriggered() {
        // Asks the source loader to reload. It does nothing when there is no loader.
        navDoc!!.sourceLoader?.reload()
    }

    /**
     * Stores the list in mData and replaces the adapter items, with null becoming an empty list.
     * It then notifies the adapter before selecting the page, so the selected index refers to the
     * new items.
     */
    protected fun displaySlides(slidesData: List<Map<String, Any?>>?) {
        mData = slidesData
        val carouselView = navView as CarouselNavView
        val position = mPagerPosition
        val adapter = carouselView.pagerAdapter
        adapter.items = slidesData ?: emptyList()
        adapter.notifyDataSetChanged()
        carouselView.selectPage(position)
    }

    fun setPosition(position: Int) {
        // Only records the position. The pager moves to it on the next displaySlides call.
        mPagerPosition = position
    }

    companion object {
        const val WITH_PAGER_TAG = "with_pager"
    }
}
