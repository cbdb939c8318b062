package com.prirero.android.modules.feed

import com.prirero.android.appscripts.AppScriptsExecutor
import com.prirero.android.models.block.BlockCreator
import com.prirero.android.modules.feed.data.TopLevelFeedContent
import common.ServiceLocator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** The holder's root view, as the feed's creators call it. */
fun BlockCreator.BlockViewHolder.getBlockView() = blockView

/** Runs the feed's load-previous script. */
internal val TopLevelFeedBlockCreator<*, *>.actionLauncher: AppScriptsExecutor
    get() = ServiceLocator.appScriptsExecutor()

/**
 * Runs the block's load-previous script with the previous page (LoadPreviousLoader), which puts
 * the comments it returns in front of those shown, and rebuilds them.
 */
@Suppress("UNCHECKED_CAST")
internal suspend fun TopLevelFeedBlockCreator<*, *>.replaceWithPrevious(executor: AppScriptsExecutor) {
    LoadPreviousLoader(this as TopLevelFeedBlockCreator<TopLevelFeedContent, TopLevelFeedBlockCreator.FeedViewHolder>).load()
    withContext(Dispatchers.Main) { createInnerBlocks() }
}
