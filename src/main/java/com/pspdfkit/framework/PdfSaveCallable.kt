/*
 * Saves a document with redactions applied to a content URI, and returns the work as a
 * Completable. It opens the output stream first, requires the redaction license, and adds a
 * processing step to the task. It then builds save options, requires the PDF creation license, and
 * wraps a processor Flowable. Because Flowable.create is lazy, no processing runs until the
 * returned Completable is subscribed.
 */
package com.pspdfkit.framework

import android.net.Uri
import com.pspdfkit.document.processor.PdfProcessorTask
import com.pspdfkit.exceptions.InvalidPSPDFKitLicenseException
import io.reactivex.BackpressureStrategy
import java.io.FileNotFoundException
import java.io.OutputStream
import java.util.concurrent.Callable
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.internal.operators.completable.CompletableFromSingle
import io.reactivex.plugins.RxJavaPlugins
import shared.ProcessorOnSubscribe
import shared.SaveOptionsFactory

internal class PdfSaveCallable<V : Any?>(private val fragment: RedactionProcessorFragment, private val uri: Uri, private val document: DocumentContext) : Callable<Completable?> {
    @Throws(Exception::class)
    public override fun call(): Completable? {
        val outputStream: OutputStream?
        try {
            outputStream = fragment.requireContext().getContentResolver().openOutputStream(uri, "w")
        } catch (e: FileNotFoundException) {
            // A missing or unwritable target becomes an error Completable, but the license
            // failures below are thrown directly from call().
            return Completable.error(e)
        }
        val createProcessor = PdfProcessorTask.fromDocument(document)
        if (!ServiceRegistry.getSearchManager().hasRedaction()) {
            throw InvalidPSPDFKitLicenseException("Redacting requires Redaction License.")
        }
        createProcessor.steps.add(PdfProcessorTask.read(PdfProcessorTask::getProcessorConfiguration))
        var result: Completable?
        if (outputStream != null) {
            val saveOptions = SaveOptionsFactory.fromTask(createProcessor)
            if (!ServiceRegistry.getSearchManager().hasPdfCreation()) {
                throw InvalidPSPDFKitLicenseException("Your current license does not allow creation of new PDF documents.")
            }
            if (outputStream == null) {
                throw IllegalArgumentException("Output stream must not be null!")
            }
            if (saveOptions == null) {
                throw IllegalArgumentException("Processor save options must not be null!")
            }
            // BackpressureStrategy.MISSING applies no buffering or dropping. lastOrError keeps
            // only the final emission, so the Completable completes when processing ends and fails
            // if nothing is emitted.
            val lastOrError = Flowable.create(ProcessorOnSubscribe(createProcessor, saveOptions, outputStream), BackpressureStrategy.MISSING).lastOrError()
            result = CompletableFromSingle(lastOrError)
            // Let an installed assembly hook wrap the result.
            val hook = RxJavaPlugins.getOnCompletableAssembly()
            if (hook != null) {
                result = RxJavaPlugins.onAssembly(result)
            }
        } else {
            // If the resolver returns a null stream, call() returns a null Completable rather than
            // an error.
            result = null
        }
        return result
    }
}
