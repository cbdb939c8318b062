/*
 * Runs a document's redaction or its save to a uri as a headless, retained fragment, and hands the
 * result to the PDF UI once one is available. The companion adds at most one instance per activity
 * under a fixed tag and sets its document and target uri before committing, because onCreate reads
 * them to pick a path: with a uri it saves there, and without one it runs a redaction write, both
 * subscribed on the io scheduler. uiReadySubject carries the UI's availability: onStart sets it to
 * true and onStop to false, and the awaitUiReady methods wait on it so that results reach the UI
 * on the main thread. reset clears the inputs, removes the fragment and can dismiss the progress
 * dialog.
 */
package com.pspdfkit.framework

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.pspdfkit.exceptions.InvalidPSPDFKitLicenseException
import com.pspdfkit.ui.PdfUiFragment

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.operators.completable.CompletableSubscribeOn
import io.reactivex.internal.operators.maybe.MaybeObserveOn
import io.reactivex.internal.operators.maybe.MaybeSubscribeOn
import io.reactivex.internal.operators.single.SingleFlatMap
import io.reactivex.internal.operators.single.SingleSubscribeOn

import androidx.appcompat.app.AppCompatActivity
import io.reactivex.subjects.BehaviorSubject
import o.ProgressDialogHolder
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentTransaction
import com.pspdfkit.ui.PdfUi
import io.reactivex.internal.operators.single.SingleMap
import com.pspdfkit.document.PdfDocument
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.internal.functions.ObjectHelper
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers

class RedactionProcessorFragment : Fragment() {
    companion object {
        fun showForDocument(activity: AppCompatActivity, document: DocumentContext) =
            addFragment(activity, document, null)

        fun show(activity: AppCompatActivity, document: DocumentContext, targetUri: Uri) =
            addFragment(activity, document, targetUri)

        /**
         * The tag lookup makes a second call a no-op while an instance is attached, and once reset
         * has removed it a new one can be added. The fields are set before the transaction because
         * commitNow runs the add synchronously, so onCreate can run during it and must already see
         * them.
         */
        private fun addFragment(activity: AppCompatActivity, document: DocumentContext, uri: Uri?) {
            if (activity.supportFragmentManager.findFragmentByTag("RedactionProcessorFragment") != null) {
                return // We are already processing redactions.
            }

            val fragment = RedactionProcessorFragment().apply {
                this.document = document
                this.targetUri = uri
            }
            val transaction: FragmentTransaction = activity.supportFragmentManager.beginTransaction()
            transaction.add(fragment, "RedactionProcessorFragment")
            transaction.commitNow()
        }

        /** reset with its default-argument mask: bit 1 set means clearDialog takes its default. */
        @JvmStatic
        fun resetFragmentDefault(fragment: RedactionProcessorFragment, clearDialog: Boolean, mask: Int) =
            fragment.reset(clearDialog || mask and 1 != 0)

        /**
         * The safe cast yields null both when no UI is held and when the held host does not
         * implement PdfUi.
         */
        @JvmStatic
        fun getPdfUi(fragment: RedactionProcessorFragment): PdfUi? = fragment.pdfUi as? PdfUi

        /** A failed redaction resets the fragment once its UI is there. */
        @JvmStatic
        fun handleRedactionError(fragment: RedactionProcessorFragment) = fragment.awaitUiReady()
    }

    /**
     * Set in onStart and cleared in onStop, so it is non-null only while the fragment is started.
     */
    internal var pdfUi: PdfFragmentHost? = null
    /**
     * These are held only in memory. retainInstance keeps them across configuration changes, but
     * an instance the system rebuilds has both as null, which sends onCreate and onStart into
     * reset.
     */
    private var document: DocumentContext? = null
    private var targetUri: Uri? = null
    /**
     * A BehaviorSubject replays its latest value to each new subscriber, so a waiter sees the
     * current UI state at once instead of only later changes.
     */
    private val uiReadySubject: BehaviorSubject<Boolean> = BehaviorSubject.create<Boolean>()
    /**
     * Owns the progress dialog: onCreateView shows it and reset can dismiss it.
     */
    internal val dialogHelper = ProgressDialogHolder()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Retaining the fragment keeps this instance, its fields and its running subscriptions
        // alive when the activity is recreated, so onCreate, and with it the work, does not run a
        // second time.
        this.retainInstance = true
        val document = this.document
        if (document == null) {
            // We can't continue without a document, so we reset any cached state.
            reset(true)
            return
        }

        val targetUri = this.targetUri
        if (targetUri != null) {
            // Deferring means PdfSaveCallable is only invoked on subscription, and subscribeOn
            // moves that subscription to an io thread. The first subscribe argument runs on
            // completion and the second on error.
            val saveCompletable = Completable.defer(PdfSaveCallable<Any?>(this, targetUri, document))
            val scheduler = Schedulers.io()
            ObjectHelper.requireNonNull(scheduler, "scheduler is null")
            val subscribedOn: Completable = CompletableSubscribeOn(saveCompletable, scheduler)
            // The assembly hook is applied only when one is registered. The Single and Maybe
            // chains below follow the same pattern.
            val assemblyHook = RxJavaPlugins.getOnCompletableAssembly()
            (if (assemblyHook != null) RxJavaPlugins.onAssembly(subscribedOn) else subscribedOn)
                .subscribe(UriSaveTask(this, document, targetUri), RefreshCallback<Any>(this))
        } else {
            val redactBuilder = document.getDefaultDocumentTask(false)
            if (!ServiceRegistry.getSearchManager().hasRedaction()) {
                // The license check throws out of onCreate before the builder is changed or any
                // processing starts.
                throw InvalidPSPDFKitLicenseException("Redacting requires Redaction License.")
            }
            redactBuilder.write = true
            val extractForRedaction = document.process(redactBuilder)

            val openMapper = DocumentOpenMapper(this, document)
            ObjectHelper.requireNonNull(openMapper, "mapper is null")
            // The processed output is mapped through DocumentOpenMapper and then flat-mapped
            // through SingletonMapper into a Single<PdfDocument>, and the whole chain is
            // subscribed on an io thread.
            val openMapped = SingleMap(extractForRedaction, openMapper)
            val openHook = RxJavaPlugins.getOnSingleAssembly()
            val hookedOpenMapped: Single<PdfDocument> =
                if (openHook != null) RxJavaPlugins.onAssembly(openMapped) else openMapped

            val singletonMapper = SingletonMapper
            ObjectHelper.requireNonNull(singletonMapper, "mapper is null")
            val singletonMapped = SingleFlatMap(hookedOpenMapped, singletonMapper)
            val singletonHook = RxJavaPlugins.getOnSingleAssembly()
            val hookedSingletonMapped: Single<PdfDocument> =
                if (singletonHook != null) RxJavaPlugins.onAssembly(singletonMapped) else singletonMapped

            val scheduler = Schedulers.io()
            ObjectHelper.requireNonNull(scheduler, "scheduler is null")
            val subscribedOn = SingleSubscribeOn(hookedSingletonMapped, scheduler)
            // The first consumer receives the document on success, and the second receives the
            // error.
            val subscribeHook = RxJavaPlugins.getOnSingleAssembly()
            (if (subscribeHook != null) RxJavaPlugins.onAssembly(subscribedOn) else subscribedOn)
                .subscribe(RedactionErrorHandlerAction(this), RedactionErrorHandler<Any>(this))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val context = requireContext()

        // Dismiss a previously shown dialog before showing it again.
        val dialog = dialogHelper.read
        // The fragment is retained, so this method can run again for a new activity. Dismissing
        // the earlier dialog first keeps it from staying open under the new one.
        if (dialog != null && dialog.isShowing) {
            dialog.dismiss()
        }

        dialogHelper.showProgressDialog(context, 2132017670)

        // The base Fragment has no layout here, so this returns null and the fragment stays
        // headless, with only the dialog visible.
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
        // The host activity must be a FragmentActivity; any other host makes this cast throw.
        val context = context as FragmentActivity

        // The UI is either the activity itself or a PdfUiFragment hosted by it.
        if (context is PdfFragmentHost) {
            // An activity that is itself a PdfFragmentHost takes precedence, and the fragment
            // lookup below is then skipped because pdfUi is already set.
            pdfUi = context
            uiReadySubject.onNext(true)
        }

        // Reached when the activity is not a PdfFragmentHost. first throws NoSuchElementException
        // if no PdfUiFragment is attached.
        if (pdfUi == null) {
            pdfUi = context.supportFragmentManager
                .fragments.first { it is PdfUiFragment } as PdfFragmentHost
            uiReadySubject.onNext(true)
        }

        // Without a document there is nothing to process.
        val document = this.document
        // The document is null once reset has run or after the system rebuilds the instance, and
        // in that case reset removes the fragment.
        if (document == null) {
            reset(true)
        }
    }

    override fun onStop() {
        super.onStop()
        // After this emission the subject's latest value says the UI is gone, so a waiter that
        // subscribes now does not see the UI as ready.
        uiReadySubject.onNext(false)
        this.pdfUi = null
    }

    // Waits until the UI is available before notifying it.
    internal fun awaitUiReady() {
        // firstElement turns the filtered stream into a Maybe of its first passing value. The wait
        // runs on a computation thread and its result is delivered on the main thread, where the
        // UI can be touched. The three subscribe arguments handle success, error and completion
        // without a value.
        val firstReady = uiReadySubject.filter(UiReadyPredicate.INSTANCE).firstElement()
        val subscribeScheduler = Schedulers.computation()
        ObjectHelper.requireNonNull(subscribeScheduler, "scheduler is null")
        val subscribedOn: Maybe<Boolean> = MaybeSubscribeOn(firstReady, subscribeScheduler)
        val subscribeHook = RxJavaPlugins.getOnMaybeAssembly()
        val hookedSubscribedOn: Maybe<Boolean> =
            if (subscribeHook != null) RxJavaPlugins.onAssembly(subscribedOn) else subscribedOn
        val observeScheduler = AndroidSchedulers.mainThread()
        ObjectHelper.requireNonNull(observeScheduler, "scheduler is null")
        val observedOn: Maybe<Boolean> = MaybeObserveOn(hookedSubscribedOn, observeScheduler)
        val observeHook = RxJavaPlugins.getOnMaybeAssembly()
        (if (observeHook != null) RxJavaPlugins.onAssembly(observedOn) else observedOn)
            .subscribe(RefreshCallback<Any>(this), RefreshCallback<Any>(this), StateRefreshTask(this))
    }

    // Waits until the UI is available before handing it the saved uri.
    internal fun awaitUiReadyForUri(features: PdfDocument, uri: Uri) {
        // This is the same chain as in awaitUiReady. Only the success consumer differs: it
        // receives the uri and the document.
        val firstReady = uiReadySubject.filter(UiReadyPredicate.INSTANCE).firstElement()
        val subscribeScheduler = Schedulers.computation()
        ObjectHelper.requireNonNull(subscribeScheduler, "scheduler is null")
        val subscribedOn: Maybe<Boolean> = MaybeSubscribeOn(firstReady, subscribeScheduler)
        val subscribeHook = RxJavaPlugins.getOnMaybeAssembly()
        val hookedSubscribedOn: Maybe<Boolean> =
            if (subscribeHook != null) RxJavaPlugins.onAssembly(subscribedOn) else subscribedOn
        val observeScheduler = AndroidSchedulers.mainThread()
        ObjectHelper.requireNonNull(observeScheduler, "scheduler is null")
        val observedOn: Maybe<Boolean> = MaybeObserveOn(hookedSubscribedOn, observeScheduler)
        val observeHook = RxJavaPlugins.getOnMaybeAssembly()
        (if (observeHook != null) RxJavaPlugins.onAssembly(observedOn) else observedOn)
            .subscribe(DocumentUriConsumer<Any>(this, uri, features), RefreshCallback<Any>(this), StateRefreshTask(this))
    }

    // Waits until the UI is available before handing it the processed document.
    internal fun awaitUiReadyForDocument(document: DocumentContext) {
        // This is the same chain again, with a success consumer that receives the processed
        // document context.
        val firstReady = uiReadySubject.filter(UiReadyPredicate.INSTANCE).firstElement()
        val subscribeScheduler = Schedulers.computation()
        ObjectHelper.requireNonNull(subscribeScheduler, "scheduler is null")
        val subscribedOn: Maybe<Boolean> = MaybeSubscribeOn(firstReady, subscribeScheduler)
        val subscribeHook = RxJavaPlugins.getOnMaybeAssembly()
        val hookedSubscribedOn: Maybe<Boolean> =
            if (subscribeHook != null) RxJavaPlugins.onAssembly(subscribedOn) else subscribedOn
        val observeScheduler = AndroidSchedulers.mainThread()
        ObjectHelper.requireNonNull(observeScheduler, "scheduler is null")
        val observedOn: Maybe<Boolean> = MaybeObserveOn(hookedSubscribedOn, observeScheduler)
        val observeHook = RxJavaPlugins.getOnMaybeAssembly()
        (if (observeHook != null) RxJavaPlugins.onAssembly(observedOn) else observedOn)
            .subscribe(DocumentUiReadyConsumer(this, document), RefreshCallback<Any>(this), StateRefreshTask(this))
    }

    internal fun reset(clearDialog: Boolean = true) {
        this.document = null
        this.targetUri = null
        // fragmentManager is null when the fragment is not attached, and removal is then skipped.
        // commit schedules the removal rather than running it at once, unlike the commitNow used
        // when adding.
        this.fragmentManager?.let {
            it.beginTransaction().remove(this).commit()
        }
        // Callers that pass false leave the progress dialog open.
        if (clearDialog) {
            dialogHelper.read?.let { if (it.isShowing) it.dismiss() }
        }
    }

}
