/*
 * Renders one inline feed block (avatar, name, time, message, optional image or video) with a
 * footer of script-driven action buttons and, below it, a list of nested inline blocks.
 * setupBlockView binds the header and footer and then calls createInnerBlocks. createInnerBlocks
 * rebuilds the nested list from blockContent.inlineBlocks. It reuses creators kept in
 * cachedBlockCreators and builds, themes and fades in new ones. The load-more button fetches an
 * earlier page through an app script flow, puts the results at the front of the list and calls
 * createInnerBlocks again. When a footer action returns a result, the left action with the same
 * order is replaced and the footer is redrawn on the item view's queue.
 */
package com.prirero.android.modules.feed

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.fasterxml.jackson.databind.node.NullNode
import com.prirero.android.PrireRoActivity
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.FeedHelper
import com.prirero.android.helpers.Themer
import com.prirero.android.models.AppScriptButton
import com.prirero.android.models.AppScriptButtonClickListener
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.models.block.AdjustableSizeBlockInfo
import com.prirero.android.models.block.BlockCreator
import com.prirero.android.models.block.BlockInfo
import com.prirero.android.models.block.BlockType
import com.prirero.android.models.block.MultipleActionBlockData
import com.prirero.android.modules.feed.data.InlineContent
import com.prirero.android.modules.feed.toolbar.FooterToolbarAction
import com.prirero.android.ui.player.PlayerFragment
import com.prirero.android.utils.ObjectMapperFactory
import com.prirero.gocab17.R
import o.ViewHelper as ActivityResolver
import common.AppContext
import o.BlockColors as BlockStyleRegistry
import o.ErrorReporter as CrashReporter
import shared.addDivider
import shared.applySelectableBackground
import common.ErrorLogger
import o.ImageLoader
import androidx.core.widget.TextViewCompat
import shared.MediaUrlResolver as VideoPathResolver
import common.translate
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch

class InlineBlockCreator : BaseFeedBlockCreator<InlineContent, InlineBlockCreator.InlineBlockViewHolder>() {

    /**
     * Creators from the last createInnerBlocks pass, replaced wholesale at its end; used for reuse
     * lookups and for cascading unregisterFromChanges. Only non-null creators are ever added,
     * which getCachedBlockCreator relies on through its !!.
     */
    private val cachedBlockCreators: MutableList<BlockCreator<*, *, *>?> = ArrayList()
    /**
     * Reset to TOP_LEVEL at the start of each createInnerBlocks pass and incremented only for
     * newly created nested views. Example: three blocks where the first is cached give the two new
     * views ids 1 and 2.
     */
    var viewId = TOP_LEVEL
    /**
     * Set when the load-more button is tapped and cleared when the request finishes or fails, so a
     * second tap while a request runs does nothing.
     */
    private var isLoading = false

    /**
     * Nested creators are unregistered too, but only those still in the cache from the latest
     * rebuild.
     */
    override fun unregisterFromChanges() {
        super.unregisterFromChanges()
        for (blockCreator: BlockCreator<*, *, *>? in cachedBlockCreators) {
            blockCreator?.unregisterFromChanges()
        }
    }

    override fun setupBlockView(): InlineBlockCreator {
        super.setupBlockView()
        val feedContent: InlineContent
        feedContent = this.blockContent

        val inlineViewHolder: InlineBlockViewHolder = this.viewHolder

        inlineViewHolder.let { holder ->
            holder.ivProfile.setImageDrawable(null)
            // Only nested (non-top-level) blocks lose the avatar's left margin; top-level blocks
            // keep the layout's margin.
            if (feedContent.level != TOP_LEVEL) {
                val lp: ViewGroup.MarginLayoutParams = inlineViewHolder.ivProfile.layoutParams as ConstraintLayout.LayoutParams
                lp.leftMargin = 0
                holder.ivProfile.setLayoutParams(lp)
            }

            ImageLoader.loadImage(feedContent.avatarUrl, inlineViewHolder.ivProfile)
            inlineViewHolder.tvName.text = feedContent.titleText
            inlineViewHolder.tvTime.setText(feedContent.time)
            inlineViewHolder.tvComment.text = feedContent.message
            // Must run before bindImage, which reads videoUrlWithPath that setVideoUri fills in.
            setupVideoView()
            FeedHelper.bindImage(feedContent.imageUrl,
                inlineViewHolder.imageLayout,
                inlineViewHolder.ivImage,
                inlineViewHolder.imageProgress,
                feedContent.isVideoContent,
                inlineViewHolder.videoUrlWithPath,
                feedContent.imageAspectRatio)
            // A link range that does not fit the message throws IndexOutOfBoundsException; it is
            // logged and the rest of the binding continues.
            try {
                FeedHelper.applyTextLinks(inlineViewHolder.tvComment, feedContent.links, this.actions!!.links)
            } catch (e: IndexOutOfBoundsException) {
                ErrorLogger.log(javaClass.simpleName, "Error while applying feed links: ", e)
            }

            // The block's embedded data must be MultipleActionBlockData, otherwise this cast
            // throws.
            val multipleBlockDataActions = (blockInfo!!.embeddedBlockData as MultipleActionBlockData<*>).actions
            setupFooter(multipleBlockDataActions, holder.llActions)

            // If building the listener throws IllegalArgumentException, the avatar and name are
            // left without a click handler.
            try {
                val itemClickListener = AppScriptButtonClickListener(this.actions!!.feedProfile)
                holder.ivProfile.setOnClickListener(itemClickListener)
                holder.tvName.setOnClickListener(itemClickListener)
            } catch (ignored: IllegalArgumentException) {
            }
        }


        // Nested blocks are built after the header so their views go into an already bound
        // llInnerBlocks.
        this.createInnerBlocks()
        return this
    }

    private fun setupVideoView() {
        setVideoUri()
        showPlayFullScreenVideoIcon()
        setVideoListeners()
    }

    /**
     * The resolved URL is stored on the holder only when the content has a video URL.
     */
    private fun setVideoUri() {
        viewHolder.let { holder ->
            if (blockContent.videoUrl != null) {
                val videoUrl = blockContent.videoUrl
                holder.videoUrlWithPath = VideoPathResolver.resolve(videoUrl)
            }
        }
    }

    private fun showPlayFullScreenVideoIcon() {
        if (viewHolder == null) return

        val isVideoContent = blockContent.isVideoContent()
        if (isVideoContent) {
            viewHolder.playFullScreenVideo.visibility = View.VISIBLE
        }
    }

    /**
     * Tapping the image opens the player only when a resolved video URL exists.
     */
    private fun setVideoListeners() {
        if (viewHolder == null || viewHolder.videoUrlWithPath == null) return
        viewHolder.imageLayout.setOnClickListener { showExpandedVideoDialog() }
    }

    /**
     * The activity is resolved from the image view's context. If no PrireRoActivity is found, the
     * tap does nothing.
     */
    private fun showExpandedVideoDialog() {
        viewHolder.let { holder ->
            val hint: View = holder.ivImage
            val prireRoActivity: PrireRoActivity? = hint.context?.let { ActivityResolver.findActivity(it) }
            if (prireRoActivity != null) {
                prireRoActivity.navController.navigate(
                    R.id.to_fragment_player,
                    PlayerFragment.playerArgs(holder.videoUrlWithPath!!, null, true),
                    null,
                    null,
                )
            }
        }

    }

    /**
     * The container is cleared before buttons are added, so redrawing after an action result does
     * not duplicate buttons.
     */
    fun setupFooter(
        multipleBlockDataActions: MultipleActionBlockData<*>.Actions,
        actionContainer: ViewGroup
    ) {
        val leftActions: List<*> = this.getFooterActionList(multipleBlockDataActions)
        showOrHideActionContainer(leftActions, actionContainer)
        cleanActionsContainer(actionContainer)
        addLeftAppScriptActions(leftActions, actionContainer)
    }

    fun addLeftAppScriptActions(leftActions: List<*>, actionsContainer: ViewGroup) {
        addAppScriptActions(leftActions, actionsContainer, initFooterToolbarAction(actionsContainer.context))
    }

    fun initFooterToolbarAction(context: Context?): FooterToolbarAction {
        return FooterToolbarAction(context!!)
    }

    /**
     * Entries arrive either as AppScriptButton or as raw data converted with Jackson. One
     * FooterToolbarAction is shared by every button, so the padding flags set for the first entry
     * stay set for the ones after it.
     */
    fun addAppScriptActions(
        leftActions: List<*>,
        actionsContainer: ViewGroup?,
        footerToolbarAction: FooterToolbarAction
    ) {
        for (i in leftActions.indices) {
            val appScriptButton: AppScriptButton
            if (leftActions[i] is AppScriptButton) {
                appScriptButton = leftActions[i] as AppScriptButton
            } else {
                appScriptButton = ObjectMapperFactory.getObjectMapper()
                    .convertValue(leftActions[i], AppScriptButton::class.java)
            }
            if (i == 0) {
                footerToolbarAction.setRemoveLeftParentPadding(true)
                footerToolbarAction.setRemoveRightParentPadding(false)
            }
            appScriptButton.addAction(
                actionsContainer,
                this.viewHolder,
                this.blockInfo,
                mBlockLeftActionListener,
                footerToolbarAction
            )
        }

    }

    /**
     * Handles a footer action result. A result with neither icon nor label is ignored. Otherwise
     * it replaces the left action of equal order and redraws the footer. Example: a result with
     * order 2 replaces the entry whose order is 2; the loop stops at the first match.
     */
    private val mBlockLeftActionListener: AppScriptButtonClickListener.OnResult =
        object : AppScriptButtonClickListener.OnResult {
            override fun onSuccess(
                blockViewHolder: BlockCreator.BlockViewHolder?,
                appScriptButton: AppScriptButton?,
                blockInfo: BlockInfo<*, *>?,
                appScriptResult: List<AppScriptButton>
            ) {
                if (appScriptButton?.iconUrl == null && appScriptButton?.label == null) {
                    return
                }

                val inlineBlockInfo = blockInfo as AdjustableSizeBlockInfo<*>
                val leftActions = inlineBlockInfo.embeddedBlockData.actions.leftActions
                // The redraw reads this creator's own block actions, not those of the blockInfo
                // passed to the callback.
                val inlineBlockDataActions = (this@InlineBlockCreator.blockInfo!!.embeddedBlockData as MultipleActionBlockData<*>).actions
                // Replace the action that has the same order and redraw the footer
                for (i in leftActions.indices) {
                    val oldAppScriptButton: AppScriptButton =
                        ObjectMapperFactory.getObjectMapper().convertValue(
                            leftActions[i],
                            AppScriptButton::class.java
                        )
                    if (oldAppScriptButton.order == appScriptButton.order) {
                        leftActions[i] = appScriptButton
                        // Posted to the item view so the footer is rebuilt on the view's queue
                        // rather than inside the callback.
                        blockViewHolder?.itemView?.post {
                            setupFooter(inlineBlockDataActions,
                                (blockViewHolder as InlineBlockViewHolder).llActions)
                        }
                        return
                    }
                }
            }

            override fun onError(
                throwable: Throwable?,
                blockViewHolder: BlockCreator.BlockViewHolder?,
                blockInfo: BlockInfo<*, *>?
            ) {
            }
        }

    /**
     * Builds the tagged load-more control with its label taken from the loadPrevious action. It is
     * placed between dividers at the top of llInnerBlocks.
     */
    protected fun addLoadMoreNestedBlocksButton() {
        val button = TextView(viewHolder.itemView.context)

        TextViewCompat.setTextAppearance(button, R.style.SocialFeed_InlineButton)
        button.applySelectableBackground()
        button.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        button.gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
        // 4 dp is converted to pixels for the current density; at density 2.0 this gives 8 px of
        // top and bottom padding.
        val padding = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 4f, button.resources.displayMetrics
            ).toInt()
        button.setPadding(0, padding, 0, padding)
        button.tag = VIEW_TAG_LOAD_MORE_INNER_BLOCKS
        button.text = actions?.loadPrevious?.label
        // While loading, the button shows translated loading text in grey with no background.
        button.setOnClickListener {
            if (isLoading) return@setOnClickListener
            isLoading = true
            button.text = AppContext.get().translate("general.loading_data")
            button.setTextColor(0xFF969696.toInt())
            button.background = null
            AppContext.main.launch {
                val inlineBlockInfo = (blockInfo as AdjustableSizeBlockInfo<*>?)!!
                val httpScriptInfo = inlineBlockInfo.embeddedBlockData.actions.loadPrevious as AppScriptInfo
                // The params are copied, "page" is set to previousPage, and the copy is stored
                // back on the script info before it runs.
                val params = httpScriptInfo.cloneParams()
                params["page"] = blockContent.previousPage
                httpScriptInfo.params = params

                val executor = AppContext.getExecutor()
                // On error the failure is reported and isLoading is cleared. A null first value
                // ends the coroutine without rebuilding, leaving the button as it is.
                val extraItems = executor.executeAppScriptFlow<List<InlineBlockInfo>>(httpScriptInfo).catch {
                    CrashReporter.report(it)
                    isLoading = false
                }.firstOrNull() ?: return@launch
                isLoading = false
                // Inserted at index 0 so the earlier page appears above the existing items. The
                // rebuild then reuses cached creators for the items that were already shown.
                blockContent.inlineBlocks?.addAll(0, extraItems)
                createInnerBlocks()
            }
        }

        viewHolder.llInnerBlocks.addDivider("#969696")
        viewHolder.llInnerBlocks.addView(button)

        // A second divider goes below the button only when nested blocks follow it.
        if (blockContent.inlineBlocks.isNotEmpty()) {
            viewHolder.llInnerBlocks.addDivider("#969696")
        }

    }

    /**
     * removeAllViews detaches cached block views too, so their parent becomes null and they are
     * re-added below. Example with three blocks and no load-more: divider, A, divider, B, divider,
     * C.
     */
    override fun createInnerBlocks() {
        viewHolder.llInnerBlocks.removeAllViews()

        if (canLoadMoreNestedBlocks()) {
            addLoadMoreNestedBlocksButton()
        }

        if (!hasNestedBlocks()) return

        val blockCreators: MutableList<BlockCreator<*, *, *>> = ArrayList()
        viewId = TOP_LEVEL
        val size = blockContent.inlineBlocks.size
        for (i in 0 until size) {
            // With load-more shown, the divider under the button already separates it from the
            // first block, so no leading divider is added here.
            if (i == 0 && !canLoadMoreNestedBlocks()) {
                viewHolder.llInnerBlocks.addDivider("#969696")
            }

            val inlineBlock = blockContent.inlineBlocks[i]

            var inlineBlockCreator = this.getCachedBlockCreator(inlineBlock)
            var render: Boolean = false
            if (inlineBlockCreator == null) {
                // The block must be an InlineBlockInfo to get a new creator; the view is created,
                // bound and themed in that order.
                inlineBlockCreator =
                    (inlineBlock as InlineBlockInfo).newBlockCreator
                        .createNewBlockView(
                            viewHolder.llInnerBlocks,
                            viewId++
                        )
                        .setupBlockView()
                        .themeBlockView()
                render = true
            }
            val blockView = inlineBlockCreator.viewHolder.blockView

            if (blockView.parent == null) {
                viewHolder.llInnerBlocks.addView(blockView as View)
            }

            // Only newly created blocks fade in, from 0.1 to full opacity over 400 ms; reused ones
            // appear at once.
            if (render) {
                ObjectAnimator.ofFloat(blockView as View, "alpha", 0.1f, 1f).setDuration(400).start()
            }

            if (i < size - 1) {
                viewHolder.llInnerBlocks.addDivider("#969696")
            }

            blockCreators.add(inlineBlockCreator)
        }

        // Creators for blocks no longer in the list drop out of the cache here and are not
        // unregistered.
        cachedBlockCreators.clear()
        cachedBlockCreators.addAll(blockCreators)
    }

    /**
     * Linear scan returning the first creator built from the given block; an empty cache returns
     * null.
     */
    fun getCachedBlockCreator(blockInfo: BlockInfo<*, *>?): BlockCreator<*, *, *>? {
        for (feedBlockCreator: BlockCreator<*, *, *>? in cachedBlockCreators) {
            if (feedBlockCreator!!.isFromBlockInfo(blockInfo!!)) {
                return feedBlockCreator
            }
        }
        return null
    }

    /**
     * Tints the image spinner with the primary colour, bolds the name, and applies the FEED_INLINE
     * "background" colour. It returns this so it can be chained after setupBlockView.
     */
    override fun themeBlockView(): InlineBlockCreator {
        val indeterminateDrawable: Drawable = viewHolder.imageProgress.indeterminateDrawable
        val integer = Themer.getColorPrimary()
        indeterminateDrawable.setColorFilter(integer, PorterDuff.Mode.SRC_ATOP)
        viewHolder.tvName.setTypeface(Typeface.DEFAULT, Typeface.BOLD)

        val contrastColor = BlockStyleRegistry.colorsFor(BlockType.FEED_INLINE)["background"]
        Themer.applyTheme(viewHolder.itemView, NullNode.instance, contrastColor)
        return this
    }

    private fun hasNestedBlocks(): Boolean {
        val blocks = blockContent.inlineBlocks
        return blocks.isNotEmpty()
    }

    /**
     * Paging is offered only when a loadPrevious action exists and previousPage is non-null and
     * non-empty.
     */
    private fun canLoadMoreNestedBlocks(): Boolean {
        return actions?.loadPrevious != null && blockContent.previousPage != null &&
                blockContent.previousPage.size > 0
    }

    override fun onBlockVisible() {
        super.onBlockVisible()
    }

    override fun onBlockHidden() {
        super.onBlockHidden()
    }

    /**
     * Looks up each child view once per holder. videoUrlWithPath is filled by setVideoUri and read
     * by the image binding and the player navigation.
     */
    class InlineBlockViewHolder(blockView: ViewGroup) :
        BlockViewHolder(blockView) {
        val ivProfile: ImageView = blockView.findViewById(R.id.ivProfile)
        val tvName: TextView = blockView.findViewById(R.id.tvName)
        val tvTime: TextView = blockView.findViewById(R.id.tvTime)
        val tvComment: TextView = blockView.findViewById(R.id.tvComment)
        val ivImage: ImageView = blockView.findViewById(R.id.ivCommentImage)
        val llActions: LinearLayout = blockView.findViewById(R.id.llActions)
        val llInnerBlocks: LinearLayout = blockView.findViewById(R.id.llInnerBlocks)
        val imageLayout: ViewGroup = blockView.findViewById(R.id.rlImage)
        val imageProgress: ProgressBar = blockView.findViewById(R.id.imageProgress)
        var playFullScreenVideo: ImageView = blockView.findViewById(R.id.playFullScreenVideo)
        var videoUrlWithPath: String? = null

        override val blockTitleId: Int
            get() = R.id.tvName
    }

    companion object {
        /**
         * Starting view id for nested blocks, and the level value at which a block keeps its
         * avatar margin.
         */
        private const val TOP_LEVEL = 1
        private const val VIEW_TAG_LOAD_MORE_INNER_BLOCKS = "LoadMoreInnerBlocks"
    }
}
