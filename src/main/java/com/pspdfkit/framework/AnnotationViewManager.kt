/*
 * Builds and recycles the views that display annotations, choosing a view class from the
 * annotation's type, whether it has an appearance stream generator, and the current render
 * strategy. getAnnotationView asks the current AnnotationOverlayRenderStrategy for a strategy and
 * hands off to createOverlay, which takes a view from a per-class pool, binds the annotation, sets
 * focusability and records appearance-stream and shape overlay views in a shared list.
 * removeOverlay undoes this: it detaches the view, returns it to its pool and drops it from the
 * list. hasMemoryBudget sums the listed views' estimated memory, and matchesStrategy checks a view
 * against the current strategy.
 */
package com.pspdfkit.framework

import android.content.Context
import android.view.ViewGroup
import com.pspdfkit.annotations.AnnotationType
import com.pspdfkit.configuration.PdfConfiguration
import com.pspdfkit.forms.FormType
import com.pspdfkit.ui.PdfFragment
import com.pspdfkit.ui.rendering.AnnotationOverlayRenderStrategy
import com.pspdfkit.ui.rendering.AnnotationOverlayRenderStrategy.Strategy
import com.pspdfkit.annotations.Annotation
import com.pspdfkit.document.PdfDocument
import o.FormElement
import o.PushButtonFormElement
import o.WidgetAnnotation

open class AnnotationViewManager : AnnotationViewsFactory {
    protected final val configuration: PdfConfiguration

    protected final val context: Context

    protected final val pdfFragment: PdfFragment

    /**
     * Consulted per annotation by getRenderStrategy; setOverlayRenderStrategy swaps it and
     * substitutes DEFAULT_RENDER_STRATEGY for null, so it is never null.
     */
    private final var overlayRenderStrategy: AnnotationOverlayRenderStrategy

    /**
     * One pool per view class follows; createOverlay obtains views from them, and removeOverlay
     * releases each view into the pool of the first class it matches.
     */
    private final val noteViewPool: ViewPool<NoteAnnotationView>

    private final val soundViewPool: ViewPool<SoundAnnotationView>

    private final val markupViewPool: ViewPool<BackgroundView>

    private final val appearanceStreamViewPool: ViewPool<AppearanceStreamView>

    private final val freeTextViewPool: ViewPool<FreeTextAnnotationView>

    private final val shapeViewPool: ViewPool<AnnotationOverlayView>

    private final val redactViewPool: ViewPool<RedactAnnotationView>

    /**
     * Holds only views for which isTrackedView is true; createOverlay adds them, removeOverlay
     * removes them, and hasMemoryBudget sums their estimated memory.
     */
    protected final val annotationViews: MutableList<AnnotationView<*>>

    /**
     * Starts with the default strategy, every pool constructed with the argument 3, and an empty
     * tracked list.
     */
    constructor(context: Context, pdfFragment: PdfFragment, configuration: PdfConfiguration) {
        this.context = context
        this.pdfFragment = pdfFragment
        this.configuration = configuration
        overlayRenderStrategy = DEFAULT_RENDER_STRATEGY
        noteViewPool = ViewPool<NoteAnnotationView>(3)
        soundViewPool = ViewPool<SoundAnnotationView>(3)
        markupViewPool = ViewPool<BackgroundView>(3)
        appearanceStreamViewPool = ViewPool<AppearanceStreamView>(3)
        freeTextViewPool = ViewPool<FreeTextAnnotationView>(3)
        shapeViewPool = ViewPool<AnnotationOverlayView>(3)
        redactViewPool = ViewPool<RedactAnnotationView>(3)
        annotationViews = ArrayList<AnnotationView<*>>()
    }

    /**
     * Asks the current overlay strategy for this annotation's strategy and fails through
     * checkState if it returns null.
     */
    private final fun getRenderStrategy(annotation: Annotation): Strategy {
        val strategy: Strategy = overlayRenderStrategy.getOverlayRenderStrategy(annotation)
        checkState(strategy != null, "Overlay render strategy my not be null!")
        return strategy
    }

    /**
     * Non-widget annotations are focusable when they are modifiable and the search manager allows
     * their type for this configuration. Widgets also need canFillForms for the configuration and
     * an interactive form element, so a modifiable signature widget stays unfocusable because
     * hasInteractiveForm returns false.
     */
    private final fun shouldBeFocusable(annotation: Annotation): Boolean {
        var shouldBeFocusable: Boolean = AnnotationUtils.isModifiable(annotation)
        val searchEnabled: Boolean = shouldBeFocusable && ServiceRegistry.getSearchManager().isAnnotationTypeAllowed(this.configuration, annotation.type)
        val searchEnabledForActivity: Boolean = ServiceRegistry.getSearchManager().canFillForms(this.configuration)
        if (annotation is WidgetAnnotation) {
            shouldBeFocusable = searchEnabled && searchEnabledForActivity && this.hasInteractiveForm(annotation)
        } else {
            shouldBeFocusable = searchEnabled
        }
        return shouldBeFocusable
    }

    /**
     * Throws IllegalStateException while no document is loaded. Dedicated view classes are used
     * only when the annotation has no appearance stream generator; otherwise, and for any type
     * without a case under the given strategy, an AppearanceStreamView is used.
     */
    override fun createOverlay(annotation: Annotation, annotationRenderStrategy: Strategy): AnnotationView<*> {
        val document: PdfDocument? = pdfFragment.document
        if (document == null) {
            throw IllegalStateException("Annotation view can be created only while document is loaded!")
        } else {
            var annotationView: AnnotationView<*>? = null
            if (annotation.appearanceStreamGenerator == null) {
                // Under AP_STREAM_RENDERING only sound, text markup and redaction keep their own
                // views; a NOTE annotation here, for example, falls through to an
                // AppearanceStreamView.
                if (annotationRenderStrategy === Strategy.AP_STREAM_RENDERING) {
                    when (annotation.type) {
                        AnnotationType.SOUND ->
                            // Use configured view pool to create and return a sound annotation view.
                            annotationView = soundViewPool.obtain { SoundAnnotationView(context, configuration) }
                        AnnotationType.HIGHLIGHT, AnnotationType.STRIKEOUT, AnnotationType.UNDERLINE, AnnotationType.SQUIGGLY ->
                            // Use configured view pool to create and return a background view.
                            annotationView = markupViewPool.obtain { BackgroundView(context, configuration, document) }
                        AnnotationType.REDACT ->
                            // Use configured view pool to create and return a redact annotation view.
                            annotationView = redactViewPool.obtain { RedactAnnotationView(context, configuration, pdfFragment) }
                        else -> {
                        }
                    }
                } else {
                    // Any other strategy also gives notes, file attachments, free text and shapes
                    // their own view classes.
                    when (annotation.type) {
                        AnnotationType.NOTE, AnnotationType.FILE ->
                            // Use configured view pool to create and return a note annotation view.
                            annotationView = noteViewPool.obtain { NoteAnnotationView(context, configuration) }
                        AnnotationType.SOUND ->
                            // Use configured view pool to create and return a sound annotation view.
                            annotationView = soundViewPool.obtain { SoundAnnotationView(context, configuration) }
                        AnnotationType.HIGHLIGHT, AnnotationType.STRIKEOUT, AnnotationType.UNDERLINE, AnnotationType.SQUIGGLY ->
                            // Use configured view pool to create and return a background view.
                            annotationView = markupViewPool.obtain { BackgroundView(context, configuration, document) }
                        AnnotationType.REDACT ->
                            // Use configured view pool to create and return a redaction annotation view.
                            annotationView = redactViewPool.obtain { RedactAnnotationView(context, configuration, pdfFragment) }
                        AnnotationType.FREETEXT ->
                            // Use configured view pool to create and return a freetext annotation view.
                            annotationView = freeTextViewPool.obtain {
                                FreeTextAnnotationView(context, document, configuration, pdfFragment.annotationConfiguration)
                            }
                        AnnotationType.LINE, AnnotationType.POLYGON, AnnotationType.POLYLINE, AnnotationType.CIRCLE, AnnotationType.SQUARE, AnnotationType.INK ->
                            // Use configured view pool to create and return annotation overlay views
                            annotationView = shapeViewPool.obtain { AnnotationOverlayView(context, configuration) }
                        else -> {
                        }
                    }
                }
            }

            var overlay: AnnotationView<*>? = annotationView
            // Reached when a generator exists, the type has no case, or the strategy sent this
            // type to the appearance stream path.
            if (annotationView == null) {
                // Use configured view pool to create and return an appearance stream view.
                overlay = appearanceStreamViewPool.obtain { AppearanceStreamView(context, configuration, document) }
            }

            // The cast lets setAnnotation accept the base Annotation type; the type argument is
            // erased, so it is not checked at run time.
            @Suppress("UNCHECKED_CAST")
            val typedOverlay = overlay as AnnotationView<Annotation>
            typedOverlay.setAnnotation(annotation)
            typedOverlay.asView().setFocusable(this.shouldBeFocusable(annotation))
            // Only tracked views enter annotationViews, so hasMemoryBudget counts just
            // appearance-stream and shape overlay views.
            if (this.isTrackedView(typedOverlay)) {
                this.annotationViews.add(typedOverlay)
            }

            return typedOverlay
        }
    }

    /**
     * Public entry that resolves the strategy from the current overlay strategy before calling
     * createOverlay.
     */
    fun getAnnotationView(annotation: Annotation): AnnotationView<*> {
        val annotationRenderStrategy: Strategy = this.getRenderStrategy(annotation)
        return createOverlay(annotation, annotationRenderStrategy)
    }

    /**
     * Tells whether the view is of the class createOverlay picks for its annotation's type under
     * the current strategy. A view without an annotation gives false, and types without a case
     * give true. Example: a NOTE shown in a NoteAnnotationView gives false once the strategy
     * becomes AP_STREAM_RENDERING.
     */
    override fun matchesStrategy(annotationView: AnnotationView<*>): Boolean {
        val annotation: Annotation = annotationView.getAnnotation() ?: return false
        val strategy: Strategy = this.getRenderStrategy(annotation)
        return when (annotation.type) {
            AnnotationType.NOTE, AnnotationType.FILE ->
                if (strategy === Strategy.AP_STREAM_RENDERING) {
                    annotationView is AppearanceStreamView
                } else {
                    annotationView is NoteAnnotationView
                }
            // Sound expects SoundAnnotationView under either strategy, as createOverlay does.
            AnnotationType.SOUND ->
                if (strategy === Strategy.AP_STREAM_RENDERING) {
                    annotationView is SoundAnnotationView
                } else {
                    annotationView is SoundAnnotationView
                }
            AnnotationType.FREETEXT ->
                if (strategy === Strategy.AP_STREAM_RENDERING) {
                    annotationView is AppearanceStreamView
                } else {
                    annotationView is FreeTextAnnotationView
                }
            AnnotationType.LINE, AnnotationType.POLYGON, AnnotationType.POLYLINE, AnnotationType.CIRCLE, AnnotationType.SQUARE, AnnotationType.INK ->
                if (strategy === Strategy.AP_STREAM_RENDERING) {
                    annotationView is AppearanceStreamView
                } else {
                    annotationView is AnnotationOverlayView
                }
            // Markup and redaction each map to one class regardless of strategy.
            AnnotationType.HIGHLIGHT, AnnotationType.STRIKEOUT, AnnotationType.UNDERLINE, AnnotationType.SQUIGGLY ->
                annotationView is BackgroundView
            AnnotationType.REDACT ->
                annotationView is RedactAnnotationView
            else -> true
        }
    }

    protected fun isTrackedView(annotationView: AnnotationView<*>): Boolean {
        return annotationView is AppearanceStreamView || annotationView is AnnotationOverlayView;
    }

    /**
     * False when the widget has no internal document or no form element for it. A push button
     * counts only if its field's annotation has an action, a signature field never counts, and any
     * other form type does.
     */
    private final fun hasInteractiveForm(widget: WidgetAnnotation): Boolean {
        val documentContext: ha? = widget.internalDocument
        val formElement: FormElement? = if (documentContext == null) {
            null
        } else {
            documentContext.getFormProvider().getFormElementForAnnotation(widget)
        }

        return formElement != null && (if (formElement.type == FormType.PUSHBUTTON) {
            (formElement as PushButtonFormElement).formField.annotation.action != null
        } else {
            formElement.type != FormType.SIGNATURE
        })
    }

    /**
     * Detaches the view from its parent, if any, releases it to the pool of the first class in
     * this chain that it matches, then removes it from the tracked list; a view not in the list
     * leaves the list unchanged.
     */
    override fun removeOverlay(annotationView: AnnotationView<*>) {
        val parent = annotationView.asView().parent as ViewGroup?
        if (parent != null) {
            parent.removeView(annotationView.asView())
        }

        if (annotationView is NoteAnnotationView) {
            noteViewPool.release(annotationView)
        } else if (annotationView is SoundAnnotationView) {
            soundViewPool.release(annotationView)
        } else if (annotationView is FreeTextAnnotationView) {
            freeTextViewPool.release(annotationView)
        } else if (annotationView is AnnotationOverlayView) {
            shapeViewPool.release(annotationView)
        } else if (annotationView is BackgroundView) {
            markupViewPool.release(annotationView)
        } else if (annotationView is RedactAnnotationView) {
            redactViewPool.release(annotationView)
        } else if (annotationView is AppearanceStreamView) {
            appearanceStreamViewPool.release(annotationView)
        }

        if (this.isTrackedView(annotationView)) {
            this.annotationViews.remove(annotationView)
        }
    }

    /**
     * Annotations that need no custom rendering always pass. Otherwise the tracked views'
     * estimated usage is summed; for example three tracked views reporting 200 MiB each total 600
     * MiB, which is at least the threshold, so the answer is false.
     */
    open fun hasMemoryBudget(annotation: Annotation): Boolean {
        val needsRendering: Boolean = needsCustomRendering(annotation)
        if (needsRendering) {
            var sum = 0
            for (view in this.annotationViews) {
                sum += view.getApproximateMemoryUsage()
            }

            val renderingPolicy = ServiceRegistry.getRenderingPolicy()
            renderingPolicy.refresh()
            // 512 MiB
            if (sum >= 536870912) {
                return false
            }
        }

        return true
    }

    /**
     * Null restores DEFAULT_RENDER_STRATEGY; existing views are not rebuilt here, and
     * matchesStrategy can report which ones no longer fit.
     */
    open fun setOverlayRenderStrategy(strategy: AnnotationOverlayRenderStrategy?) {
        if (strategy != null) {
            this.overlayRenderStrategy = strategy
        } else {
            this.overlayRenderStrategy = DEFAULT_RENDER_STRATEGY
        }
    }

    companion object {
        /** Strategy used when none is set: platform rendering for every annotation. */
        private val DEFAULT_RENDER_STRATEGY: AnnotationOverlayRenderStrategy =
            AnnotationOverlayRenderStrategy { Strategy.PLATFORM_RENDERING }

        /**
         * True when the annotation has an appearance stream generator or AnnotationTypeUtils flags
         * its type as memory intensive; hasMemoryBudget checks the budget only in that case.
         */
        private fun needsCustomRendering(it: Annotation): Boolean {
            return it.appearanceStreamGenerator != null || AnnotationTypeUtils.isMemoryIntensive(it.type)
        }
    }
}
