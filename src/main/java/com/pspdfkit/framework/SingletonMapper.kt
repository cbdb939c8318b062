/*
 * Maps a PdfDocument to a Single that emits that same document only after the page cache's
 * loadAllPages Completable finishes; if loading fails, the subscriber gets that error instead of
 * the document.
 */
package com.pspdfkit.framework

import io.reactivex.internal.operators.single.SingleDelayWithCompletable
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.functions.Function
import io.reactivex.internal.functions.ObjectHelper
import io.reactivex.plugins.RxJavaPlugins
import com.pspdfkit.document.PdfDocument

internal object SingletonMapper : Function<PdfDocument, Single<PdfDocument>> {
    override fun apply(document: PdfDocument): Single<PdfDocument> {
        var show: Completable = ServiceRegistry.getPageCache().loadAllPages(document)

        var getInfo: Single<PdfDocument> = Single.just(document)
        ObjectHelper.requireNonNull(getInfo, "next is null")
        // Subscribing runs the loading first, and just(document) is subscribed only once it
        // completes.
        getInfo = SingleDelayWithCompletable(getInfo, show)
        val assemblyHook = RxJavaPlugins.getOnSingleAssembly()
        return if (assemblyHook != null) {
            RxJavaPlugins.onAssembly(getInfo)
        } else {
            getInfo
        }
    }
}
