/*
 * Lazily creates one JavaScript runtime and one ScriptHandler per document provider, then routes
 * each script to the right handler. Every execute path first calls ensureInitialized, which under
 * the instance lock builds the runtime and handlers once while enabled. It returns false when
 * disabled, so no script runs. Document-level scripts go to the first handler. Annotation and form
 * scripts go to the handler whose index the document reports for the annotation's page. Once
 * created, the runtime and handlers outlive a later setEnabled(false), and re-enabling reuses
 * them.
 */
package com.pspdfkit.framework

import com.pspdfkit.annotations.actions.AnnotationTriggerEvent
import com.pspdfkit.framework.jni.NativeDocumentJavaScriptStatus
import com.pspdfkit.utils.PdfLog
import io.reactivex.internal.operators.completable.CompletableSubscribeOn
import o.ActionAnnotation
import io.reactivex.Completable
import io.reactivex.functions.Action
import io.reactivex.internal.functions.ObjectHelper
import io.reactivex.plugins.RxJavaPlugins
import o.ScriptFormElement
import com.pspdfkit.annotations.Annotation
import o.ScriptExecutionContext
import com.pspdfkit.framework.ListenerList as DelegateList

/** Creates JavaScripts contexts and manages action execution within those contexts. */
internal class DocumentJavaScriptManager(private val document: DocumentContext) : JavaScriptProvider {

    /** Whether JavaScript runs in quiet mode. */
    private var quietMode: Boolean = false
    /**
     * Doubles as the "already initialized" marker: once non-null, ensureInitialized never rebuilds
     * handlers, so scriptHandlers is filled only once.
     */
    private var jsRuntime: JsRuntime? = null
    /**
     * The same list instance is handed to every ScriptHandler at creation.
     */
    private val delegates = DelegateList<ScriptDelegate>()
    private val scriptHandlers = ArrayList<ScriptHandler>()
    private var enabled = true

    /** Scripts without a specific target are executed on the handler of the first document. */
    private val firstScriptHandler: ScriptHandler?
        get() = if (scriptHandlers.isEmpty()) null else scriptHandlers[0]

    /**
     * Must run whenever enabled or quietMode changes, because the native status is only pushed
     * from here and from first initialization.
     */
    private fun updateJavaScriptStatus() {
        document.d().setJavascriptStatus(
            if (enabled) {
                if (quietMode)
                    NativeDocumentJavaScriptStatus.ENABLED_QUIET_MODE
                else
                    NativeDocumentJavaScriptStatus.ENABLED
            } else {
                NativeDocumentJavaScriptStatus.DISABLED
            }
        )
    }

    fun addDelegate(newDelegate: ScriptDelegate) {
        delegates.add(newDelegate)
    }

    fun isEnabled(): Boolean {
        return enabled
    }

    fun clearDelegates() {
        delegates.clear()
    }

    fun setEnabled(enabled: Boolean) {
        synchronized(this) {
            // The null check makes the first call always push the status and initialize, even if
            // the value equals the default of true.
            if (jsRuntime != null && this.enabled == enabled) {
                // There was no change, we can return here.
                return
            }
            this.enabled = enabled
            updateJavaScriptStatus()
            // Calling this after disabling only returns false; it does not tear down an existing
            // runtime.
            ensureInitialized()
        }
    }

    fun initializeAsync(): Completable {
        // When disabled, handler initialization is skipped and Completable.complete() is returned
        // in its place.
        if (!ensureInitialized()) {
            // Returning an already completed Completable keeps callers' chains uniform when
            // nothing needs initializing.
            return Completable.complete()
        }
        val initialization = Completable.fromAction(Action {
            for (handler in scriptHandlers) {
                handler.initialize()
            }
        })
        // Subscribe on the document's scheduler with normal priority.
        val scheduler = document.getScheduler(5)
        ObjectHelper.requireNonNull(scheduler, "scheduler is null")
        // Built directly rather than through subscribeOn, so the assembly hook is applied by hand
        // below; each handler's initialize then runs on that scheduler on subscription.
        var result: Completable = CompletableSubscribeOn(initialization, scheduler)
        val assemblyHook = RxJavaPlugins.getOnCompletableAssembly()
        // Wraps the result only when a global Completable assembly hook is registered.
        if (assemblyHook != null) {
            result = RxJavaPlugins.onAssembly(result)
        }
        return result
    }

    fun ensureInitialized(): Boolean {
        synchronized(this) {
            if (enabled && jsRuntime == null) {
                updateJavaScriptStatus()
                // Create the main runtime that runs if JavaScript is enabled.
                val newRuntime = JsRuntime()
                jsRuntime = newRuntime

                // Create the script context for each document provider.
                val documentProviders = document.d().getDocumentProviders()
                for (documentProvider in documentProviders) {
                    scriptHandlers.add(ScriptHandler(documentProvider, newRuntime, delegates))
                }
            }

            // The return value tells callers whether any script may run; it may be true while
            // scriptHandlers is still empty if the document has no providers.
            return enabled
        }
    }

    fun removeDelegate(delegateToRemove: ScriptDelegate) {
        delegates.remove(delegateToRemove)
    }

    override fun executeScript(script: String): Boolean {
        if (!ensureInitialized()) {
            return false
        }

        // All document level scripts are executed on the first context.
        return firstScriptHandler?.executeScript(script) ?: false
    }

    fun executeScript(script: String, executionContext: ScriptExecutionContext?): Boolean {
        if (!ensureInitialized()) {
            return false
        }

        // An annotation in the context takes precedence over a form element. A context with
        // neither is logged and rejected rather than treated as document-level.
        if (executionContext != null) {
            val annotation = executionContext.annotation
            val formElement = executionContext.formElement
            if (annotation != null) {
                val scriptHandler = getHandlerFor(annotation)
                return scriptHandler?.acceptName(script) ?: false
            } else if (formElement != null) {
                // The form element is routed by the annotation it exposes through write, so it
                // shares the page lookup used for annotations.
                val scriptHandler = getHandlerFor(formElement.write)
                return scriptHandler?.acceptName(script) ?: false
            } else {
                PdfLog.w("PSPDFKit.JavaScript", "Trying to execute a JavaScript action on something that is not a form element is not supported yet.")
                return false
            }
        }

        // All document level scripts are executed on the first context.
        return firstScriptHandler?.executeScript(script) ?: false
    }

    override fun executeAnnotationScript(annotation: ActionAnnotation): Boolean {
        if (!ensureInitialized()) {
            return false
        }

        // Returns null for detached annotations, which makes this method return false.
        val scriptHandler = getHandlerFor(annotation as Annotation)

        return scriptHandler?.acceptPointer(annotation) ?: false
    }

    override fun executeFormAction(formElement: ScriptFormElement, annotationTriggerEvent: AnnotationTriggerEvent): Boolean {
        if (!ensureInitialized()) {
            return false
        }

        // The form element's annotation decides which provider's handler receives the trigger
        // event.
        val scriptHandler = getHandlerFor(formElement.write)

        return scriptHandler?.acceptTrigger(formElement, annotationTriggerEvent) ?: false
    }

    private fun getHandlerFor(annotation: Annotation): ActionFilter? {
        // Int.MIN_VALUE is the fallback when no page is stored, and it fails the pageIndex < 0
        // check below.
        val pageIndex = annotation.properties.a(1, Int.MIN_VALUE)
        if (annotation.internalDocument == null || annotation.nativeHolder.getNativeAnnotation() == null || pageIndex < 0) {
            PdfLog.e("PSPDFKit.JavaScript", "Error executing javascript action for annotation %s. Annotation was not attached to document.", annotation)
            return null
        }
        val documentProviderIndex = document.getDocumentProviderIndex(pageIndex)
        // A provider index outside the handler list gives null. For example, with two handlers, an
        // index of 2 or -1 yields no handler and the caller returns false.
        return if (documentProviderIndex >= 0 && documentProviderIndex < scriptHandlers.size) {
            scriptHandlers[documentProviderIndex]
        } else null
    }
}
