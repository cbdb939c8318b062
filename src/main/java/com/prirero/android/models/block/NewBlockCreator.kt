/*
 * Base creator that wires a block view's click to its block-level action, when one is present,
 * through a script button listener.
 */
package com.prirero.android.models.block

import com.prirero.android.models.AppScriptButtonClickListener

abstract class NewBlockCreator<C : BlockContent, H : BlockCreator.BlockViewHolder> : BlockCreator<C, MultipleActionBlockData<C>.Actions, H>() {

    override fun setupActions(): NewBlockCreator<C, H> {
        // Null actions return early with click feedback removed, the same as a null blockAction.
        val actions = actions ?: run {
            removeBlockClickFeedback()
            return this
        }

        if (actions.blockAction == null) {
            removeBlockClickFeedback()
        } else {
            viewHolder.blockView.setOnClickListener(AppScriptButtonClickListener(actions.blockAction))
        }

        return this
    }

}
