/*
 * On each emitted value, treats it as an Annotation and passes the rendition action to the media
 * player of a page layout picked from one of its integer properties.
 */
package com.pspdfkit.framework

import com.pspdfkit.annotations.actions.RenditionAction
import com.pspdfkit.annotations.Annotation
import io.reactivex.functions.Consumer

internal class RenditionActionConsumer<T>(
    private val owner: FragmentContentManager.DocumentViewHolder,
    private val action: RenditionAction
) : Consumer<T> {
    override fun accept(value: T) {
        val annotation = value as Annotation
        val documentView = owner.documentView
        // A null layout or media player skips the action.
        documentView.getPageLayout(annotation.properties.getIntOr(1, Integer.MIN_VALUE))?.apply {
            this.mediaPlayer?.onRenditionAction(action)
        }
    }
}
