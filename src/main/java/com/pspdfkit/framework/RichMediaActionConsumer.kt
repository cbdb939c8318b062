/*
 * Forwards a rich media execute action to the media player of the page layout chosen from an
 * annotation.
 */
package com.pspdfkit.framework

import com.pspdfkit.annotations.actions.RichMediaExecuteAction
import com.pspdfkit.annotations.Annotation
import io.reactivex.functions.Consumer

internal class RichMediaActionConsumer<T>(
    internal val holder: FragmentContentManager.DocumentViewHolder,
    internal val richMediaExecuteAction: RichMediaExecuteAction
) : Consumer<Annotation> {

    override fun accept(annotation: Annotation) {
        val documentView = this.holder.documentView
        // Integer property 1 selects the page layout, with Int.MIN_VALUE when it is absent; a
        // missing page layout or media player turns the call into a no-op.
        val pageView = documentView.getPageLayout(annotation.properties.getInteger(1, Int.MIN_VALUE))
        if (pageView != null) {
            val mediaPlayer = pageView.getMediaPlayer()
            if (mediaPlayer != null) {
                mediaPlayer.onRichMediaExecute(this.richMediaExecuteAction)
            }
        }
    }
}
