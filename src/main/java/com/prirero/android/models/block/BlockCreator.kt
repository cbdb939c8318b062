/*
 * Defines the shared base for building one content block's view: its data comes either embedded in
 * its block info or loaded on demand, and it drives the view holder's setup, theming and layout. A
 * caller attaches a block info with initInfo, creates or attaches a view holder, and calls
 * loadLazyBlockData before anything reads blockData, blockContent or actions. Loading runs on the
 * application coroutine scope through an enum loader, a GET request or a POST request, and
 * notifies a listener only when data arrived. Reload broadcasts re-enter the same loading path and
 * then re-run setup and theming on the view.
 */
package com.prirero.android.models.block

import android.graphics.Color
import android.graphics.PointF
import android.os.Bundle
import android.os.Process
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.AccessibilityDelegateCompat
import androidx.recyclerview.widget.RecyclerView
import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.MissingNode
import com.prirero.android.appreload.AppReloadFilter
import com.prirero.android.appreload.BaseAppReloadReceiver
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.helpers.Themer
import com.prirero.android.models.DataSource
import com.prirero.android.utils.DoNotRenderValues
import com.prirero.android.utils.ReloadTriggers
import com.prirero.android.utils.RenderValues
import com.prirero.gocab17.R
import core.get
import core.loadEnum
import core.onRequestFailed
import core.post
import o.DelayableReloadHandler
import o.BlockColors
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import common.ClassResolver
import kotlinx.coroutines.flow.Flow
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import common.ServiceLocator
import app.AppContextStore
import core.TemplateRenderer
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import java.util.Arrays
import java.util.Locale
import java.util.concurrent.CountDownLatch

/**
 * Subclasses fix the content type C, the actions type A and the holder type H, and supply
 * setupActions; everything else has default behaviour.
 */
@Suppress("UNCHECKED_CAST")
abstract class BlockCreator<C : BlockContent, A : Any, H : BlockCreator.BlockViewHolder> {

    /**
     * Tracks whether a lazy load is in flight: a count of 1 means loading has started and not
     * finished, 0 means it finished, and null means it never started.
     */
    private var lazyDataLoadingLatch: CountDownLatch? = null
    /**
     * Filled only by a successful lazy load, so it stays null while a load is pending or when the
     * load produced nothing.
     */
    private var lazyblockData: BlockData<C, A>? = null
    private var blockInfo: BlockInfo<C, A>? = null
    /**
     * Replaced by newRv on every setup, so values gathered during one render do not carry over
     * into the next.
     */
    private var renderValues: RenderValues = RenderValues()

    /**
     * Decides which holder variant createNewBlockView builds.
     */
    protected var elevated: Boolean = false
    /**
     * Navigation-level theme directives merged under the block's own theme when blockDirectives is
     * computed.
     */
    protected var navThemeDirectives: JsonNode? = null

    fun interface BlockDataLoadedListener {
        fun onBlockDataLoaded()
    }

    /**
     * Kept so that unregisterFromChanges removes the same receiver instance that
     * registerReloadTriggers registered.
     */
    private var updateReceiver: BaseAppReloadReceiver? = null
    /**
     * Must be set through createNewBlockView or withViewHolder before any view setup, theming or
     * layout call.
     */
    lateinit var viewHolder: H

    open class BlockViewHolder(blockView: ViewGroup) : RecyclerView.ViewHolder(blockView) {

        /**
         * The field is public and mutable; nothing shown here sets it.
         */
        var blockCreator: BlockCreator<*, *, *>? = null
        @JvmField
        val titleView: TextView?
        open val inputValue: Any? = null

        /**
         * blockTitleId is read from this base initializer, so an override runs before the
         * subclass's own fields are set and should return a constant.
         */
        init {
            titleView = blockView.findViewById(blockTitleId)
        }

        val blockView: ViewGroup
            get() = itemView as ViewGroup

        private fun setBlockViewId(viewId: Int) {
            blockView.id = viewId
        }

        /**
         * Subclasses whose layouts use a different title id override this; a missing id leaves
         * titleView null and the title step is skipped.
         */
        protected open val blockTitleId: Int get() = R.id.block_title

        fun onViewRecycled() {
        }
    }

    open fun getBundleToRestore(): Bundle? {
        return null
    }

    open fun restoreFromBundle(bundle: Bundle) {
    }

    open fun removeBlockClickFeedback() {
    }

    open fun onBlockVisible() {
    }

    open fun onBlockHidden() {
    }

    fun getRenderValues(): RenderValues {
        return renderValues
    }

    /**
     * Loads block data once per reload and calls the listener only when data is available. With
     * embedded data the listener runs at once on the caller's thread; otherwise it runs inside a
     * coroutine on the application scope.
     */
    fun loadLazyBlockData(blockDataLoadedListener: BlockDataLoadedListener) {
        // MAX_SIMULTANEOUS_DATA_LOADING is 1, so a latch still at count 1 means a load is already
        // running and this second request is dropped.
        if (lazyDataLoadingLatch != null && lazyDataLoadingLatch!!.count == MAX_SIMULTANEOUS_DATA_LOADING.toLong()) {
            return
        }

        // A fresh latch per load lets a finished latch, now at 0, be replaced when a reload
        // arrives.
        lazyDataLoadingLatch = CountDownLatch(MAX_SIMULTANEOUS_DATA_LOADING)
        // Embedded data needs no fetch, so the latch is released immediately and the listener runs
        // synchronously.
        if (blockInfo!!.embeddedBlockData != null) {
            lazyDataLoadingLatch!!.countDown()
            blockDataLoadedListener.onBlockDataLoaded()
            return
        }
        ServiceLocator.getApplicationScope().launch {
            val sourceLoader = blockInfo?.sourceLoader ?: return@launch
            // Picks one of three sources: a local enum load, no load when the repository has no
            // active event, or a network request built from the event.
            val loadedFlow: Flow<BlockData<C, A>?>? = if (DataSource.Type.Enum == sourceLoader.dataSource.sourceType) {
                val reference = object : TypeReference<BlockData<C, A>>() {
                }
                // The anonymous TypeReference subclass keeps the generic type so the loader can
                // map into BlockData<C, A>.
                flow { emit(sourceLoader.loadEnum(reference)) }
                    .flowOn(sourceLoader.dispatcher)
            } else if (!sourceLoader.repository.hasActiveEvent) {
                // With no active event the flow emits nothing, so firstOrNull below yields null
                // and the listener is not called.
                emptyFlow()
            } else {
                // The active event supplies the node URL and id that both request types pass to
                // the reflective URL builder.
                val event = sourceLoader.repository.activeEvent
                val renderedHeaders = sourceLoader.getRenderedHeaders()
                val method: String
                val url: String
                val params: Map<String, Any?>?
                when (sourceLoader.dataSource.sourceType) {
                    DataSource.Type.JavaScript -> {
                        val nodeUrl = event.nodeUrl
                        val eid = event.eid
                        // The script path is rendered through the loader's templates before being
                        // passed to the builder.
                        val renderedString = sourceLoader.getRenderedString(sourceLoader.dataSource.jsPath)
                        // The URL builder is resolved by reflection from an encoded class reference
                        url = try {
                            (ClassResolver.resolve(
                                View.MeasureSpec.getMode(0).toChar(),
                                MotionEvent.axisFromString("") + 1,
                                (ViewConfiguration.getPressedStateDuration() shr 16) + 17
                            ) as Class<*>)
                                .getMethod("read", String::class.java, String::class.java, String::class.java)
                                .invoke(null, nodeUrl, eid, renderedString) as String
                        } catch (e: Throwable) {
                            // Reflective calls wrap the target's exception, so the underlying
                            // cause is rethrown when there is one.
                            throw e.cause ?: e
                        }
                        params = sourceLoader.getRenderedParams()
                        method = "POST"
                    }
                    DataSource.Type.URL -> {
                        // A missing method becomes an empty string, which matches neither GET nor
                        // POST and reaches the unknown-method exception below.
                        method = (sourceLoader.dataSource.method ?: "").uppercase(Locale.getDefault())
                        val nodeUrl = event.nodeUrl
                        val eid = event.eid
                        val length = PointF.length(0.0f, 0.0f)
                        val baseUrl: String? = try {
                            (ClassResolver.resolve(
                                Color.red(0).toChar(),
                                if (length > 0.0f) 1 else if (length == 0.0f) 0 else -1,
                                (Process.myPid() shr 22) + 17
                            ) as Class<*>)
                                .getMethod("read", String::class.java, String::class.java)
                                .invoke(null, nodeUrl, eid) as String?
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        // The final URL is the builder's base URL followed by the rendered source
                        // URL.
                        url = baseUrl + sourceLoader.getRenderedString(sourceLoader.dataSource.sourceUrl)
                        params = null
                    }
                    else -> throw IllegalStateException("Unknown ds type for: ${sourceLoader.docId}")
                }
                // Request failures are reported through onRequestFailed and end the flow without a
                // value.
                if (method == "GET") {
                    val repository = sourceLoader.repository
                    val reference = object : TypeReference<BlockData<C, A>>() {
                    }
                    flow { emit(repository.get(url, renderedHeaders, false, reference)) }
                        .catch { error -> repository.onRequestFailed(url, error) }
                        .flowOn(repository.dispatcher)
                } else {
                    // Any method other than GET or POST throws inside the coroutine, so no flow is
                    // built and the listener is not called.
                    if (method != "POST") {
                        throw IllegalStateException("Unknown method type for: ${sourceLoader.docId}")
                    }
                    val repository = sourceLoader.repository
                    // Data sources of the URL type pass null params, which become an empty map
                    // here.
                    val requestParams = repository.params(params ?: emptyMap<String, Any>())
                    val reference = object : TypeReference<BlockData<C, A>>() {
                    }
                    flow { emit(repository.post(url, requestParams, renderedHeaders, false, reference)) }
                        .catch { error -> repository.onRequestFailed(url, requestParams, error) }
                }
            }
            val dataFlow = loadedFlow ?: return@launch

            // Any remaining error is swallowed so that a failing load ends as a missing value
            // instead of an exception.
            val objectDeferred = dataFlow.catch {}

            val blockData = objectDeferred.firstOrNull()
            // The latch is released whether or not data arrived, so a later reload is allowed to
            // start.
            lazyDataLoadingLatch!!.countDown()

            // A null result leaves earlier lazy data in place and skips the listener.
            if (blockData != null) {
                initBlockData(blockData)
                blockDataLoadedListener.onBlockDataLoaded()
            }
        }
    }

    fun initInfo(blockInfo: BlockInfo<C, A>?): BlockCreator<C, A, H> {
        this.blockInfo = blockInfo
        return this
    }

    /**
     * Rejects null so that lazyblockData only ever holds real data.
     */
    private fun initBlockData(lazyblockData: BlockData<C, A>?): BlockCreator<*, *, *> {
        if (lazyblockData == null) {
            throw RuntimeException("Null lazy block data for id: $id")
        }
        this.lazyblockData = lazyblockData
        return this
    }

    fun withNavThemeDirectives(navThemeDirectives: JsonNode?): BlockCreator<*, *, *> {
        this.navThemeDirectives = navThemeDirectives
        return this
    }

    /**
     * Embedded data wins over lazy data. Reading it before a lazy load has finished throws, either
     * from lazyBlockData or from the null assertion.
     */
    open val blockData: BlockData<C, A>
        get() = if (blockInfo!!.embeddedBlockData != null) blockInfo!!.embeddedBlockData!! else lazyBlockData!!

    /**
     * Throws when loadLazyBlockData was never called, and returns null while a load is still
     * pending.
     */
    private val lazyBlockData: BlockData<C, A>?
        get() {
            if (lazyDataLoadingLatch == null) {
                throw RuntimeException("Lazy data loading was never started")
            }
            return lazyblockData
        }

    val blockContent: C get() = blockData.getContent()

    val actions: A? get() = blockData.getActions()

    fun getBlockInfo(): BlockInfo<*, *>? {
        return blockInfo
    }

    val id: String get() = blockInfo!!.id

    val uiInfo: BlockInfo.UiInfo? get() = blockInfo?.uiInfo

    private val blockType: BlockType get() = blockInfo!!.blockType

    /**
     * Blocks without a data source get an empty trigger set.
     */
    open val reloadTriggers: ReloadTriggers
        get() = if (blockInfo!!.dataSource != null) blockInfo!!.dataSource.getReloadTriggers() else ReloadTriggers()

    val blockInputValue: Any?
        get() = viewHolder.inputValue

    val blockInputKey: String? get() = blockInfo!!.blockInputKey

    /**
     * Builds the holder for this block's view type and gives its root view the given id. An
     * explicit forceElevate wins; otherwise the block type's default applies and a boolean "card"
     * entry in the embedded theme overrides it.
     */
    @JvmOverloads
    fun createNewBlockView(blocksContainer: ViewGroup, viewId: Int, forceElevate: Boolean? = null): BlockCreator<C, A, H> {
        val viewHolderLayoutId = blockInfo!!.blockType.viewType
        if (forceElevate != null) {
            elevated = forceElevate
        } else {
            elevated = blockInfo!!.blockType.isDefaultElevation
            // When there is no embedded data or no block theme, the exception is ignored and the
            // block type's default elevation stays.
            try {
                if (blockInfo!!.embeddedBlockData.blockTheme.has("card")) {
                    elevated = blockInfo!!.embeddedBlockData.blockTheme["card"].asBoolean()
                }
            } catch (ignored: Exception) {
            }
        }
        viewHolder = BlockType.fromViewType(viewHolderLayoutId)
                .createBlockViewHolder(blocksContainer, elevated) as H
        viewHolder.blockView.id = viewId
        return this
    }

    protected abstract fun setupActions(): BlockCreator<C, A, H>

    /**
     * Non-banner blocks get margin m on the sides and m/2 above and below; banners only get m/2
     * below. A height of k units becomes k times the single height plus (m/2)*2 for each of the
     * k-1 gaps: with height 100, m 16 and k 2 the result is 200 + 16 = 216.
     */
    open fun adjustViewHeight(): BlockCreator<C, A, H> {
        val layoutParams = viewHolder.blockView.layoutParams as ViewGroup.MarginLayoutParams
        val margin = viewHolder.blockView.context.resources.getDimension(R.dimen.card_margin).toInt()
        if (blockType !== BlockType.BANNER_IMAGE) {
            val halfMargin = margin / 2
            layoutParams.setMargins(margin, halfMargin,
                    margin, halfMargin)
        } else {
            layoutParams.bottomMargin = margin / 2
        }

        if (viewHeight != BlockInfo.UiInfo.Height.SINGLE) {
            val heightMultiplier = viewHeight.heightMultiplier
            layoutParams.height = layoutParams.height * heightMultiplier
            // Integer division comes first, so with a margin of 15 each gap adds 14 rather than
            // 15.
            layoutParams.height = layoutParams.height + margin / 2 * 2 * (heightMultiplier - 1)
        }

        return this
    }

    /**
     * Renders the template against renderValues unless the data source turns off response
     * rendering; blocks without a data source always render.
     */
    protected fun optionalRender(templateToRenderWithDsResult: String): String {
        val shouldRenderObligatory = if (blockInfo!!.dataSource != null) blockInfo!!.dataSource.shouldRenderResponse() else true
        return if (shouldRenderObligatory) obligatoryRender(templateToRenderWithDsResult) else templateToRenderWithDsResult
    }

    private fun obligatoryRender(templateToRenderWithDsResult: String): String {
        return TemplateRenderer.execute(templateToRenderWithDsResult, renderValues)
    }

    fun reSetupBlockView(): BlockCreator<C, A, H> {
        return setupBlockView()
    }

    /**
     * Sets up the title and actions from the current block content, so block data must already be
     * available.
     */
    open fun setupBlockView(): BlockCreator<C, A, H> {
        // Resetting render values before rendering the title keeps each setup independent of the
        // previous one.
        newRv()
        if (viewHolder.titleView != null) {
            viewHolder.titleView!!.text = optionalRender(blockContent.titleText)
        }
        setupActions()
        return this
    }

    /**
     * The title and background take the merged block directives, falling back to the
     * per-block-type colours under the keys "title" and "background".
     */
    open fun themeBlockView(): BlockCreator<C, A, H> {
        val blockDirectives = this.blockDirectives
        Themer.themeText(
            "title", viewHolder.titleView, blockDirectives,
            BlockColors.colorsFor(blockType)["title"]
        )
        Themer.themeBackground(
            viewHolder.blockView as View, blockDirectives,
            BlockColors.colorsFor(blockType)["background"]
        )
        return this
    }

    open fun reThemeBlockView(): BlockCreator<C, A, H> {
        themeBlockView()
        return this
    }

    fun validate() {
    }

    /**
     * Yields MissingNode when the block data has no theme, so the theme merge always receives a
     * node.
     */
    private val blockThemeOverrideDirectives: JsonNode
        private get() {
            return if (blockData == null || blockData.getBlockTheme() == null) {
                MissingNode.getInstance()
            } else {
                blockData.getBlockTheme()
            }
        }

    /**
     * Each call builds a new receiver from blockReloadReceiver and stores only the latest, which
     * unregisterFromChanges later removes.
     */
    fun registerReloadTriggers(): BlockCreator<C, A, H> {
        updateReceiver = blockReloadReceiver
        LocalBroadcastManager.getInstance(AppContextStore.getInstance().context).registerReceiver(updateReceiver!!, AppReloadFilter(reloadTriggers))
        return this
    }

    /**
     * The getter builds a new handler object on every read, so only the stored updateReceiver can
     * be unregistered.
     */
    protected open val blockReloadReceiver: BaseAppReloadReceiver
        protected get() = object : DelayableReloadHandler() {
            override fun onReloadTriggered() {
                this@BlockCreator.onReloadTriggered()
            }
        }

    fun withViewHolder(viewHolder: H): BlockCreator<C, A, H> {
        this.viewHolder = viewHolder
        return this
    }

    open fun unregisterFromChanges() {
        if (updateReceiver != null) {
            LocalBroadcastManager.getInstance(AppContextStore.getInstance().context).unregisterReceiver(updateReceiver!!)
        }
    }

    /**
     * Re-fetches the data and, once it arrives, rebuilds and rethemes the view; a load already in
     * progress makes this call do nothing.
     */
    open fun onReloadTriggered() {
        loadLazyBlockData(object : BlockDataLoadedListener {
            override fun onBlockDataLoaded() {
                reSetupBlockView()
                themeBlockView()
            }
        })
    }

    /**
     * Merges, for this block type, the shared theme, the navigation directives and the block's own
     * theme overrides.
     */
    protected val blockDirectives: JsonNode
        protected get() {
            val blockDirectives = themeHelper.getTheme()
                    .getBlock(blockType, navThemeDirectives, blockThemeOverrideDirectives)
            return blockDirectives
        }

    fun getThemeHelper(): ThemeHelper {
        return themeHelper
    }

    /**
     * Blocks without UI info, or without a height, count as single height.
     */
    protected val viewHeight: BlockInfo.UiInfo.Height
        get() = uiInfo?.getHeight() ?: BlockInfo.UiInfo.Height.SINGLE

    fun isFromBlockInfo(blockInfo: BlockInfo<*, *>): Boolean {
        return this.blockInfo == blockInfo
    }

    fun withUpdatedBlockInfo(blockInfo: BlockInfo<C, A>?): BlockCreator<C, A, H> {
        return initInfo(blockInfo)
    }

    fun withNewViewId(viewId: Int): BlockCreator<C, A, H> {
        viewHolder.blockView.id = viewId
        return this
    }

    /**
     * Compares the laid-out pixel height exactly against the single-card dimension, so a view not
     * yet laid out, with height 0, does not match.
     */
    protected open val isSingleHeightBlock: Boolean
        protected get() = viewHolder.blockView.height.toFloat() == viewHolder.blockView.context.resources.getDimension(R.dimen.card_height_single)

    /**
     * Blocks whose data source turns off response rendering get the shared DoNotRenderValues
     * instance; all others get a fresh RenderValues.
     */
    fun newRv(){
        if(blockInfo!!.dataSource != null){
            if(!blockInfo!!.dataSource.shouldRenderResponse()){
                renderValues = DoNotRenderValues.INSTANCE
                return
            }
        }
        renderValues = RenderValues()
    }

    fun setBlockInfoForUnitTest(blockInfo: BlockInfo<C, A>?) {
        this.blockInfo = blockInfo
    }

    /**
     * Equality uses blockInfo, content and actions, so both sides need block data available when
     * compared.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false

        val defaultBlockCreator = other as BlockCreator<*, *, *>

        if (blockInfo != defaultBlockCreator.blockInfo) return false
        if (if (blockContent != null) blockContent != defaultBlockCreator.blockContent else defaultBlockCreator.blockContent != null) return false
        return if (actions != null) actions == defaultBlockCreator.actions else defaultBlockCreator.actions == null
    }

    /**
     * Hashes the same three values that equals compares, so equal creators get equal hashes.
     */
    override fun hashCode(): Int {
        var result = Arrays.hashCode(arrayOf<Any?>(blockInfo, blockContent, actions))
        return result
    }

    companion object {
        /**
         * Caps lazy loading at one active load per creator; loadLazyBlockData's in-flight check
         * compares the latch count against this value.
         */
        private const val MAX_SIMULTANEOUS_DATA_LOADING = 1
        protected val TAG: String = BlockCreator::class.java.simpleName
        @JvmStatic
        @get:JvmName("sharedThemeHelper")
        protected val themeHelper: ThemeHelper = ThemeHelper.getInstance()

        /**
         * Adds a click action to the accessibility node so accessibility services present the host
         * view as clickable.
         */
        protected var accessibilityClickDelegate: AccessibilityDelegateCompat = object : AccessibilityDelegateCompat() {
            override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
                super.onInitializeAccessibilityNodeInfo(host, info)
                info.addAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK)
            }
        }
    }
}
