package com.prirero.android.modules.feed

import android.view.View
import android.view.ViewGroup
import com.prirero.android.models.block.BlockContent
import com.prirero.android.models.block.BlockCreator
import com.prirero.android.models.block.BlockInfo
import com.prirero.android.models.block.MultipleActionBlockData
import com.prirero.android.models.block.NewBlockCreator

/**
 * Base of the feed's block creators (topics and their comments): the block's info as a property,
 * the inner blocks that a creator rebuilds, and the containers of its action buttons.
 */
abstract class BaseFeedBlockCreator<C : BlockContent, H : BlockCreator.BlockViewHolder> : NewBlockCreator<C, H>() {

    @get:JvmName("feedBlockInfo")
    val blockInfo: BlockInfo<*, *>?
        get() = getBlockInfo()

    /** Rebuilds the views of the block's inline blocks; a block without any has nothing to do. */
    open fun createInnerBlocks() {
    }

    /** A container without actions is hidden. */
    fun showOrHideActionContainer(actions: List<*>?, actionsContainer: View) {
        actionsContainer.visibility = if (isActionListEmpty(actions)) View.GONE else View.VISIBLE
    }

    fun cleanActionsContainer(actionsContainer: ViewGroup) {
        actionsContainer.removeAllViews()
    }

    fun isActionListEmpty(actions: List<*>?): Boolean = actions.isNullOrEmpty()

    fun hasBlockActions(toolbarActions: MultipleActionBlockData.FeedToolbarActions?): Boolean =
        !isActionListEmpty(toolbarActions?.footerBlock)

    fun hasFooterActions(toolbarActions: MultipleActionBlockData.FeedToolbarActions?): Boolean =
        !isActionListEmpty(toolbarActions?.footerActions)

    /** The footer's actions when the toolbar has some, else the left actions. */
    fun getFooterActionList(actions: MultipleActionBlockData<*>.Actions): List<*> =
        if (hasFooterActions(actions.feedToolbarActions)) actions.feedToolbarActions.footerActions else actions.leftActions
}
