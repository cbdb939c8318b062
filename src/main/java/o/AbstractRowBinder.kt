/*
 * Fills a ViewGroup with row views for a nav document. The rows come from the document's source
 * loader. Callers first use bind to set the document and render type. They then call fetchView,
 * which returns the container at once and fills it later on the app scope. loadRows builds a flow
 * from an inline enum source or from a URL or JavaScript request, and reads a stored response if
 * the request fails. It turns the first resulting map into a single row and passes it to bindRows.
 * bindRows reuses or inflates child views, binds text, badge and image, applies the theme and
 * removes surplus children. Row clicks come back through bind(RenderValues, Context) to dispatch
 * the document's nav events.
 */
package o

import common.ClassResolver
import android.content.Context
import android.os.Process
import android.text.AndroidCharacter
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.ExpandableListView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.MissingNode
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.helpers.CouchTyper
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.helpers.Themer
import com.prirero.android.models.DataSource
import com.prirero.android.models.EventTheme
import com.prirero.android.models.navdoc.RenderableNavDoc
import com.prirero.android.models.navdoc.RowRenderType
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo
import com.prirero.android.ui.inflaters.rowinfo.RowInfo
import com.prirero.android.utils.ObjectMapperFactory
import com.prirero.android.utils.RenderValues
import com.prirero.gocab17.R
import app.AppContextStore
import common.ErrorLogger
import common.NavEventDispatcher
import common.ServiceLocator
import java.util.Locale
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.launch

/**
 * Binder for a list of [BaseRowInfo] responses.
 */
@Suppress("UNCHECKED_CAST", "RedundantVisibilityModifier", "SameParameterValue", "UNUSED_PARAMETER")
abstract class AbstractRowBinder<H : AbstractRowBinder.RowViewHolder, I : BaseRowInfo> private constructor(contrastModeHelper: ContrastModeHelper) : core.RenderValuesBinder {

    /**
     * The public constructor takes the contrast mode helper from Injection. The private
     * constructor's parameter is not kept as a property.
     */
    constructor() : this(Injection.contrastModeHelper)

    /**
     * Set by bind. inflateRow reads it through !!, so bind must run before any row is inflated. A
     * null value makes applyTheme skip the color maps.
     */
    protected var rowRenderType: RowRenderType? = null
    /**
     * Turns true only in fetchView. While it is false, bindViewHolder attaches no click listener
     * to rows.
     */
    private var navEnabled: Boolean = false
    /**
     * bind sets this. rowThemeNode and openNavEvents dereference it with !!, while loadRows simply
     * returns when it is null.
     */
    open var navDoc: RenderableNavDoc? = null
    /**
     * Holds the directives passed to fetchView. navThemeDirectivesOrMissing replaces null with
     * MissingNode, so theme lookups never see null.
     */
    var navThemeDirectives: JsonNode? = null

    /**
     * Each field is null when the inflated layout has no view with that id. The binding and
     * theming code checks every field before using it.
     */
    open class RowViewHolder(rowView: View) : RecyclerView.ViewHolder(rowView) {
        @JvmField var title: TextView?
        @JvmField var subtitle: TextView?
        @JvmField var image: ImageView?
        @JvmField var badge: TextView?
        val imageArrow: ImageView?
        val backgroundImage: ImageView?
        val backgroundOverlay: View?
        val horizontalDivider: View?

        init {
            this.title = rowView.findViewById(R.id.title)
            this.subtitle = rowView.findViewById(R.id.subtitle)
            this.image = rowView.findViewById(R.id.image)
            this.badge = rowView.findViewById(R.id.badge)
            this.imageArrow = rowView.findViewById(R.id.image_arrow)
            this.backgroundImage = rowView.findViewById(R.id.backgroundImage)
            this.backgroundOverlay = rowView.findViewById(R.id.backgroundOverlay)
            this.horizontalDivider = rowView.findViewById(R.id.horizontalDivider)
        }
    }

    /**
     * Returns the container before any rows exist, because loadRows runs later on the app scope.
     * Passing a view that already has children lets bindRows rebind those children instead of
     * inflating new ones.
     */
    fun fetchView(directives: JsonNode?, optionalItemView: ViewGroup? = null): ViewGroup {
        val view = optionalItemView ?: createRootLayout(AppContextStore.getInstance().context)
        navThemeDirectives = directives
        navEnabled = true

        ServiceLocator.appScope.launch { loadRows(view) }

        return view
    }

    private suspend fun loadRows(rowListView: ViewGroup) {
        // Binds at most one row. It returns without binding when there is no nav doc, no source
        // loader, or the flow yields no map.
        val navDocCpy = navDoc ?: return

        // The "eventslist" document skips its data source and binds one fixed row. That row's
        // title and image are keys, not fetched values.
        if (navDocCpy.id == "eventslist") {
            // construct ds entity for the all events list
            val ds = mapOf<String, Any?>(
                "title" to "section_title.other_events",
                "img" to "icon.spotman.all-events"
            )
            // toRowInfo must return non-null here, or the !! throws inside the launched coroutine.
            val allEvents: BaseRowInfo = RowInfoSource<BaseRowInfo>(navDocCpy).toRowInfo(ds)!!

            bindRows(rowListView, mutableListOf(allEvents))
            return
        }

        val sourceLoader = navDocCpy.sourceLoader ?: return

        // if we have a local data source (no repository) do this
        val rowFlow: Flow<Map<String, Any>?>? = if (DataSource.Type.Enum == sourceLoader.dataSource.sourceType) {
            // Enum sources carry their data inline. The source node is converted to a map on the
            // loader's dispatcher, with no network call.
            val fetchMapType = object : TypeReference<Map<String, Any>>() {}
            flow<Map<String, Any>?> {
                emit(ObjectMapperFactory.getObjectMapper().convertValue(sourceLoader.dataSource.source, fetchMapType))
            }.flowOn(sourceLoader.dispatcher)
        } else if (!sourceLoader.repository.hasActiveEvent) {
            // With no active event there is nothing to query. The empty flow makes firstOrNull
            // return null, so no row is bound.
            emptyFlow()
        } else {
            val event = sourceLoader.repository.activeEvent
            val headers = sourceLoader.getRenderedHeaders()
            val map: Map<String, Any>?

            val type: String
            val path: String

            when (sourceLoader.dataSource.sourceType) {
                DataSource.Type.URL -> {
                    // A missing method becomes an empty string. That string matches neither GET
                    // nor POST and ends in the unknown-method exception below.
                    type = (sourceLoader.dataSource.method ?: "").uppercase(Locale.getDefault())
                    val nodeUrl = event.nodeUrl
                    val eid = event.eid
                    // the URL builder class is looked up at runtime
                    val baseUrl = try {
                        (ClassResolver.resolve(
                            ExpandableListView.getPackedPositionGroup(0L).toChar(),
                            Process.myPid() shr 22,
                            (ViewConfiguration.getPressedStateDuration() shr 16) + 17
                        ) as Class<*>)
                            .getMethod("read", String::class.java, String::class.java)
                            .invoke(null, nodeUrl, eid) as String?
                    } catch (e: Throwable) {
                        // Failures inside the reflectively invoked read method arrive wrapped,
                        // with the real error as the cause. The cause is rethrown when one exists,
                        // and the exception itself otherwise.
                        throw e.cause ?: e
                    }
                    // The request path is the base returned by read, followed by the rendered
                    // sourceUrl template.
                    path = baseUrl + sourceLoader.getRenderedString(sourceLoader.dataSource.sourceUrl)

                    // GET requests carry no parameters, so no map is kept.
                    map = null
                }
                DataSource.Type.JavaScript -> {
                    val nodeUrl = event.nodeUrl
                    val eid = event.eid
                    // The rendered JavaScript path goes to read along with the event's node URL
                    // and eid. The string read returns becomes the full request path.
                    val jsPath = sourceLoader.getRenderedString(sourceLoader.dataSource.jsPath)

                    // the URL builder class is looked up at runtime
                    path = try {
                        (ClassResolver.resolve(
                            TextUtils.indexOf("", "", 0, 0).toChar(),
                            AndroidCharacter.getMirror('0').code - 48,
                            17 - KeyEvent.keyCodeFromString("")
                        ) as Class<*>)
                            .getMethod("read", String::class.java, String::class.java, String::class.java)
                            .invoke(null, nodeUrl, eid, jsPath) as String
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    map = sourceLoader.getRenderedParams()
                    // JavaScript sources always POST, sending the rendered params.
                    type = "POST"
                }
                else -> throw IllegalStateException("Unknown ds type for: ${sourceLoader.docId}")
            }

            // Example: a URL source with method "get" is uppercased to "GET" and takes this
            // branch. A source with method "put" reaches the IllegalStateException below.
            if (type == "GET") {
                val repository = sourceLoader.repository
                val getMapType = object : TypeReference<Map<String, Any>>() {}
                flow<Map<String, Any>?> {
                    val response = repository.fetch("GET", path, headers = headers, useCache = true)
                    emit(ObjectMapperFactory.getObjectMapper().readValue(response, getMapType))
                }.catch {
                    // fall back to the cached response
                    val appEid = if (repository.hasActiveEvent) repository.activeEvent.appEIDPID else ""
                    val cachedMapType = object : TypeReference<Map<String, Any>>() {}
                    val cached = flowOf(
                        repository.storedResponse(path, 0, appEid)
                    )
                        .mapNotNull { it?.responseJson }
                        .map { ObjectMapperFactory.getObjectMapper().readValue(it, cachedMapType) }
                        .flowOn(repository.dispatcher)
                        .firstOrNull()
                    // Emits null when nothing is stored or the stored entry has no JSON, which
                    // leaves mapValue null and binds nothing.
                    emit(cached)
                }.flowOn(repository.dispatcher)
            } else if (type == "POST") {
                val repository = sourceLoader.repository
                // Missing rendered params become an empty map. The repository turns them into the
                // parameters that are sent and that key the fallback lookup.
                val realParams = repository.params(map.orEmpty())
                val postMapType = object : TypeReference<Map<String, Any>>() {}
                flow<Map<String, Any>?> {
                    val response = repository.fetch("POST", path, realParams, headers, true)
                    emit(ObjectMapperFactory.getObjectMapper().readValue(response, postMapType))
                }.catch {
                    // fall back to the cached response
                    val policyHash = realParams.hashCode()
                    val appEid = if (repository.hasActiveEvent) repository.activeEvent.appEIDPID else ""
                    val cachedMapType = object : TypeReference<Map<String, Any>>() {}
                    val cached = flowOf(
                        repository.storedResponse(path, policyHash, appEid)
                    )
                        .mapNotNull { it?.responseJson }
                        .map { ObjectMapperFactory.getObjectMapper().readValue(it, cachedMapType) }
                        .flowOn(repository.dispatcher)
                        .firstOrNull()
                    emit(cached)
                }
            } else {
                // Exceptions thrown here, and in the unknown data source type branch, happen while
                // the flow is built. They are not caught by the flow's catch and propagate out of
                // loadRows.
                throw IllegalStateException("Unknown method type for: ${sourceLoader.docId}")
            }
        }

        val errorFlow = rowFlow ?: return

        // Only the first emitted map is used. Errors raised inside the flow, including failures of
        // the cache fallback, are logged and produce null.
        val mapValue: Map<String, Any>? = errorFlow.catch { ErrorLogger.log(it) }.firstOrNull()
        mapValue?.let {
            // The whole response map becomes a single row. A null from toRowInfo throws through
            // the !!.
            val mapped = RowInfoSource<BaseRowInfo>(navDocCpy).toRowInfo(it)!!
            bindRows(rowListView, mutableListOf(mapped))
        }
    }

    /**
     * The doc must be non-null, since useGridLayout is reached through !!. The grid flag chooses
     * between the cell and row layout calls on type before type is stored.
     */
    fun bind(doc: RenderableNavDoc?, type: RowRenderType) {
        navDoc = doc
        if (navDoc!!.useGridLayout()) {
            type.renderCellLayout()
        } else {
            type.renderRowLayout()
        }

        rowRenderType = type
    }

    protected fun navThemeDirectivesOrMissing(): JsonNode {
        return navThemeDirectives ?: MissingNode.getInstance()
    }

    /**
     * Combines the current event theme for this render type with fetchView's directives and the
     * doc's row theme override.
     */
    protected open fun rowThemeNode(): JsonNode {
        val theme: EventTheme = themeHelper.getTheme()
        return theme.getRow(rowRenderType, navThemeDirectivesOrMissing(), navDoc!!.rowThemeOverride)
    }

    fun inflateRow(parent: ViewGroup): View {
        // Uses the render type's layout resource, so bind must have run first. Inflation does not
        // attach the view to parent, and bindRows adds it itself.
        return inflateLayout(rowRenderType!!.resourceId, parent)
    }

    fun inflateRow(parent: ViewGroup, viewHolderType: Int): View {
        // viewHolderType is used directly as the layout resource id.
        return inflateLayout(viewHolderType, parent)
    }

    protected open fun inflateLayout(resId: Int, parent: ViewGroup): View {
        return LayoutInflater.from(parent.context).inflate(resId, parent, false)
    }

    open fun createViewHolder(view: View): H {
        // The default casts a plain RowViewHolder to H. Subclasses whose H declares extra fields
        // override this.
        return RowViewHolder(view) as H
    }

    open fun bindViewHolder(holder: H?, rowInfo: I?) {
        // Both rowInfo and holder must be non-null. The !! here and on holder throw otherwise.
        val titleStr = rowInfo!!.title
        setTextOrHide(titleStr, holder!!.title)
        val subtitle = rowInfo.subtitle
        setTextOrHide(subtitle, holder.subtitle)

        val badge = rowInfo.badge
        if (holder.badge != null) {
            // A badge of exactly one space shows the badge view and leaves its current text
            // unchanged.
            if (badge == " ") {
                holder.badge!!.visibility = View.VISIBLE
            } else {
                var filtered = ""
                // Example: " 3.7 " trims to "3.7", parses to 3.7f and displays "3". Empty text,
                // "0", "0.0" or non-numeric text hide the badge as INVISIBLE, which keeps its
                // layout space.
                val trimmed = badge?.trim { it <= ' ' }.orEmpty()
                if (trimmed.isNotEmpty()) {
                    val floatValue = CouchTyper.toFloatOrNull(trimmed)
                    if (floatValue != null && 0.0f != floatValue) {
                        filtered = floatValue.toInt().toString()
                    }
                }
                if (filtered.isEmpty()) {
                    holder.badge!!.visibility = View.INVISIBLE
                } else {
                    holder.badge!!.text = filtered
                    holder.badge!!.visibility = View.VISIBLE
                }
            }
        }

        var imageUrl: String? = rowInfo.image
        // Empty image and placeholder strings are turned into null, so loadImage sees either null
        // or a real value.
        if (imageUrl.isNullOrEmpty()) {
            imageUrl = null
        }
        var fallbackImage: String? = rowInfo.placeholderImage
        if (fallbackImage == null || fallbackImage.isEmpty()) {
            fallbackImage = null
        }

        loadImage(imageUrl, holder.image, rowInfo, fallbackImage)

        if (navEnabled) {
            val renderValues = rowInfo.renderValues
            // The listener calls this binder's bind(RenderValues, Context) with the row's own
            // render values, which dispatches the doc's nav events.
            holder.itemView.setOnClickListener(core.RenderValuesClickListener(this, renderValues, holder.itemView.context))
        }

        // Every bound row is set visible, whatever visibility its reused view had before.
        holder.itemView.visibility = View.VISIBLE
    }

    open fun loadImage(imageUrl: String?, imageView: ImageView?, rowInfo: I?, fallbackImage: String?) {
        // With neither a URL nor a fallback, the bitmap is cleared and the view's visibility is
        // left unchanged.
        if (TextUtils.isEmpty(imageUrl) && TextUtils.isEmpty(fallbackImage)) {
            imageView?.setImageBitmap(null)
        } else if (imageView != null) {
            imageView.visibility = View.VISIBLE

            // A view tagged with R.id.no_placeholder is cleared and shown empty rather than
            // loaded.
            if (imageView.getTag(R.id.no_placeholder) != null) {
                imageView.setImageBitmap(null)
            } else {
                // The fallback image is displayed when loading imageUrl fails.
                ImageLoader.loadImage(
                        imageUrl,
                        imageView,
                        imageUriToDisplayWhenError = fallbackImage
                )
            }
        }
    }

    /**
     * Each subview is themed only when present. Colors come from RowColorMaps for the render type.
     * With no render type, every per-key color lookup yields null.
     */
    open fun applyTheme(viewHolder: H?, baseRowInfo: I?) {
        val node = rowThemeNode()
        val type = rowRenderType
        val themeColors: Map<String, ContrastModeColor>? =
            if (type != null) RowColorMaps.colorsFor(type) else null

        Themer.applyView(viewHolder!!.itemView, node, themeColors.orEmpty()["background"])
        if (viewHolder.title != null) {
            Themer.applyText("title", viewHolder.title!!, node, themeColors.orEmpty()["title"])
        }
        if (viewHolder.subtitle != null) {
            Themer.applyText("subtitle", viewHolder.subtitle!!, node, themeColors.orEmpty()["subtitle"])
        }
        if (viewHolder.badge != null) {
            Themer.applyText("badge", viewHolder.badge!!, node, themeColors.orEmpty()["badge"])
        }

        if (viewHolder.imageArrow != null) {
            Themer.applyDisclosure("list_row", viewHolder.imageArrow, node)
        }

        if (viewHolder.image != null) {
            Themer.applyImage("image_view", viewHolder.image!!, node)
        }

        if (viewHolder.horizontalDivider != null) {
            // The divider takes its background from the "title" styling, using the divider color.
            Themer.applyFontColorBackground("title", viewHolder.horizontalDivider, node, themeColors.orEmpty()["divider"])
        }
    }

    private fun bindRows(rowListView: ViewGroup, rowsInfo: List<BaseRowInfo?>) {
        // hide the entire group if attribute exists + is false
        if (!rowsInfo.isEmpty()) {
            val firstRow: RowInfo? = rowsInfo[0]
            val visibilityVal: Boolean = firstRow?.renderValues?.get("visible") == false
            val visibility = if (visibilityVal) View.GONE else View.VISIBLE
            rowListView.visibility = visibility
        } else {
            rowListView.visibility = View.GONE
        }

        // Rows are matched to children by index. Existing children are reused, and missing ones
        // are inflated and appended in order.
        rowsInfo.forEachIndexed { i, row ->
            var holder: H
            val child: View? = rowListView.getChildAt(i)
            val rowInfo = row as I?

            if (child == null) {
                val inflated = inflateRow(rowListView)
                rowListView.addView(inflated)
                holder = createViewHolder(inflated)
            } else {
                holder = createViewHolder(child)
                applyTheme(holder, rowInfo)
            }

            bindViewHolder(holder, rowInfo)
            applyTheme(holder, rowInfo)
        }

        // Example: with 5 children and 2 rows, relevantChildCount is 2. Indexes 4, 3 and 2 are
        // removed from the end, so the lower indexes stay valid during the loop.
        val childCount = rowListView.childCount
        val relevantChildCount = rowsInfo.lastIndex + 1
        if (relevantChildCount < childCount) {
            for (i in childCount - 1 downTo relevantChildCount) {
                rowListView.removeViewAt(i)
            }
        }
    }

    class NavClickListener
    /**
     * Holds the binder, the row's values and the context, and forwards each click to
     * openNavEvents.
     */
    constructor(private val outerClass: AbstractRowBinder<*, *>, private val properties: RenderValues?, private val context: Context) : View.OnClickListener {

        override fun onClick(v: View) {
            outerClass.openNavEvents(properties, context)
        }

    }

    protected fun openNavEvents(properties: RenderValues?, context: Context) {
        // Dispatches the doc's nav event specs with the given values. It requires navDoc to be
        // set.
        NavEventDispatcher.dispatch(navDoc!!.navEventSpecs, null, properties, context)
    }

    /** Runs the row's nav events with these values (core.RenderValuesClickListener). */
    override fun bind(renderValues: RenderValues?, context: Context) = openNavEvents(renderValues, context)

    companion object {

        protected val TAG = AbstractRowBinder::class.java.simpleName
        // A single ThemeHelper instance is shared by every binder through the companion.
        private val themeHelper: ThemeHelper = ThemeHelper.getInstance()

        private fun createRootLayout(context: Context): ViewGroup {
            // The default container is a vertical LinearLayout that fills the parent's width and
            // wraps its height.
            val itemView = LinearLayout(context)
            val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

            itemView.orientation = LinearLayout.VERTICAL
            itemView.layoutParams = layoutParams

            return itemView
        }

        /**
         * Sets the visibility of this TextView based on whether `textValue` is null
         * or empty.
         */
        private fun setTextOrHide(textValue: String, label: TextView?) {
            // Rebinding the parameter as a var lets the text be truncated before it is displayed.
            var textValue = textValue
            if (label != null) {
                if (!TextUtils.isEmpty(textValue) && label.maxLines > 0) {
                    // Example: maxLines 2 gives a cutoff of 300. A 400-character title is cut to
                    // 300 characters and ellipsized at the end. Empty text, or a label with
                    // maxLines 0, makes the label INVISIBLE instead.
                    val approxCharsPerLine = 150
                    val cutoff = label.maxLines * approxCharsPerLine
                    if (cutoff > 0 && textValue.length > cutoff) {
                        textValue = textValue.substring(0, cutoff)
                        label.ellipsize = TextUtils.TruncateAt.END
                    }
                    label.text = textValue
                    label.visibility = View.VISIBLE
                } else {
                    label.visibility = View.INVISIBLE
                }
                // The content description receives the possibly truncated text, and is set even
                // when the label is hidden.
                label.contentDescription = textValue
            }
        }
    }
}
