/*
 * Fetches the page of feed blocks before the current one by running the block's load-previous app
 * script, then puts the result in front of the creator's inline blocks. The creator's isLoading
 * flag is cleared once the script flow finishes, whether it yields blocks, fails or emits nothing.
 */
package com.prirero.android.modules.feed

import com.prirero.android.models.AppScriptInfo
import com.prirero.android.models.block.AdjustableSizeBlockInfo
import com.prirero.android.modules.feed.data.TopLevelFeedContent
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.firstOrNull
import o.AppScriptsExecutorHolder
import o.ErrorReporter

class LoadPreviousLoader<C: TopLevelFeedContent, H: TopLevelFeedBlockCreator.FeedViewHolder>(
    private val creator: TopLevelFeedBlockCreator<C, H>) {

    suspend fun load() {
        val blockInfo = creator.blockInfo as AdjustableSizeBlockInfo<*>
        val action = blockInfo.embeddedBlockData.actions.loadPrevious as AppScriptInfo

        // When there is no content or no previousPage, the params are set back without a page
        // entry being added.
        val params = action.cloneParams()
        (creator.blockContent as C?)?.previousPage?.let { params["page"] = it }
        action.params = params

        val executor = AppScriptsExecutorHolder.get()
        val flow = executor.executeAppScriptFlow<List<InlineBlockInfo>>(action)
            .catch { e ->
                // Report the failure and release the loading state
                ErrorReporter.report(e)
                creator.isLoading = false
            }

        // Only the first emission is used; a caught failure ends the flow without emitting, so
        // this gives null.
        val previousBlocks = flow.firstOrNull()
        creator.isLoading = false
        if (previousBlocks == null) return

        // Older blocks go in front of the ones already shown
        (creator.blockContent as C?)?.inlineBlocks?.addAll(0, previousBlocks)
    }
}
