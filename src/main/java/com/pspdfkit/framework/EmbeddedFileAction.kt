/*
 * Handles a go-to-embedded-file action. executeAction casts the action to GoToEmbeddedAction, asks
 * the fragment's document for the named file asynchronously, and hands the result to
 * EmbeddedFileCallback. loadEmbeddedFile first deletes earlier extracted files, then runs
 * EmbeddedFileWriter off the calling thread and passes the outcome, together with the page index,
 * to LoadCompletionCallback.
 */
package com.pspdfkit.framework

import android.text.TextUtils
import com.pspdfkit.ui.PdfFragment
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.operators.single.SingleSubscribeOn
import o.GoToEmbeddedAction
import o.EmbeddedFileWriter
import com.pspdfkit.annotations.actions.Action
import o.EmbeddedDocumentFile
import o.EmbeddedFilesFolder
import o.ActionContext
import io.reactivex.Single
import io.reactivex.internal.functions.ObjectHelper
import io.reactivex.plugins.RxJavaPlugins

class EmbeddedFileAction(fragment: PdfFragment) : ActionExecutor<Action> {

    private val fragment: PdfFragment = fragment

    /**
     * Returns true once the lookup has started, which needs a non-empty file name and a loaded
     * document. The file reaches EmbeddedFileCallback later, so true does not mean the file was
     * found.
     */
    override fun executeAction(actionContext: Action, actionDelegate: ActionContext): Boolean {
        val embeddedFileContext = actionContext as GoToEmbeddedAction
        if (!TextUtils.isEmpty(embeddedFileContext.fileName)) {
            val document = fragment.document
            if (document != null) {
                val embeddedFilesProvider = document.embeddedFilesProvider
                embeddedFilesProvider.getEmbeddedFileWithFileNameAsync(embeddedFileContext.fileName!!, true).subscribe(EmbeddedFileCallback(this, embeddedFileContext), (Functions.ON_ERROR_MISSING), (Functions.EMPTY_ACTION))
                return true
            }
        }
        return false
    }

    fun getFragment(): PdfFragment {
        return fragment
    }

    fun loadEmbeddedFile(embeddedFile: EmbeddedDocumentFile, pageIndex: Int) {
        val context = fragment.requireContext()
        context.checkNotNull("context")
        embeddedFile.checkNotNull("embeddedFile")
        // This runs before the writer is created, so files left from an earlier action are gone
        // before the new one is written.
        EmbeddedFilesFolder.deleteEmbeddedFiles(context)
        val readAsPdf = Single.fromCallable(EmbeddedFileWriter(context, embeddedFile))
        // Run on the background scheduler and pass the result through the global assembly hook, if one is set.
        val scheduler = b.q().b()
        ObjectHelper.requireNonNull(scheduler, "scheduler is null")
        val subscribedReadAsPdf = SingleSubscribeOn(readAsPdf, scheduler)
        val assemblyHook = RxJavaPlugins.getOnSingleAssembly()
        (if (assemblyHook != null) RxJavaPlugins.onAssembly(subscribedReadAsPdf) else subscribedReadAsPdf)
                .subscribe(LoadCompletionCallback(this, pageIndex), Functions.ON_ERROR_MISSING)
    }
}
