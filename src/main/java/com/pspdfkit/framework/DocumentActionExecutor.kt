/*
 * Runs a HideActionData action against the document shown in a DocumentView. The action is read
 * into annotations on a document scheduler and logged, then handed to AnnotationFlagsUpdater on
 * the main thread, with errors going to ActionErrorConsumer.
 */
package com.pspdfkit.framework

import com.pspdfkit.framework.views.document.DocumentView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import com.pspdfkit.annotations.actions.Action
import com.pspdfkit.annotations.Annotation
import o.HideActionData
import o.ActionContext

/**
 * Action executor that is connected to the [DocumentView].
 */
internal class DocumentActionExecutor(val documentView: DocumentView) : ActionExecutor<Action> {
    override fun executeAction(
        actionSender: Action,
        tail: ActionContext
    ): Boolean {
        // The sender must be a HideActionData; any other Action type makes this cast throw.
        val action = actionSender as HideActionData
        // Resolve the action in the background; the resolved actions are delivered on the main thread.
        val document = documentView.document ?: return false
        // defer postpones the read until subscription, so it runs on the scheduler given to
        // subscribeOn rather than on the calling thread.
        Observable.defer {
            HideActionData.read(action, document)
        }
            .subscribeOn((document as DocumentContext).getScheduler(5))
            .doOnNext { resolvedActions: List<Annotation> ->
                HideActionData.logHiding(action, resolvedActions)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                AnnotationFlagsUpdater(
                    this,
                    action
                ), ActionErrorConsumer.INSTANCE
            )
        // True means the work was scheduled, not that it succeeded; false is returned only when
        // the view has no document.
        return true
    }
}
