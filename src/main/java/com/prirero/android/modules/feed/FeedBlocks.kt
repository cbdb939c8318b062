package com.prirero.android.modules.feed

import com.prirero.android.appscripts.AppScriptsExecutor
import com.prirero.android.models.block.AdjustableSizeBlockInfo
import com.prirero.android.models.block.BlockCreator
import common.ServiceLocator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.withContext
import o.ErrorReporter

/** The holder's root view, as the feed's creators call it. */
fun BlockCreator.BlockViewHolder.getBlockView() = blockView

/** Runs the feed's load-previous script. */
internal val TopLevelFeedBlockCreator<*, *>.actionLauncher: AppScriptsExecutor
    get() = ServiceLocator.appScriptsExecutor()

/**
 * Runs the block's load-previous script with the previous page, puts the comments it returns in
 * front of those shown and rebuilds them; a failure is reported and frees the button again.
 */
internal suspend fun TopLevelFeedBlockCreator<*, *>.replaceWithPrevious(executor: AppScriptsExecutor) {
    val action = (blockInfo as AdjustableSizeBlockInfo<*>).embeddedBlockData.actions.loadPrevious
    val params = action.cloneParams()
    blockContent.previousPage?.let { params["page"] = it }
    action.params = params

    val previousBlocks = executor.executeAppScriptFlow<List<InlineBlockInfo>>(action)
        .catch { e ->
            ErrorReporter.report(e)
            isLoading = false
        }.firstOrNull()
    isLoading = false
    if (previousBlocks != null) {
        blockContent.inlineBlocks.addAll(0, previousBlocks)
        withContext(Dispatchers.Main) { createInnerBlocks() }
    }
}
