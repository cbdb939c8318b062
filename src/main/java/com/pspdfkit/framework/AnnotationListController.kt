package com.pspdfkit.framework

import com.pspdfkit.annotations.AnnotationType
import com.pspdfkit.configuration.PdfConfiguration
import com.pspdfkit.utils.PdfLog
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.ArrayList
import java.util.Collections
import java.util.EnumSet
import io.reactivex.schedulers.Schedulers
import o.WidgetAnnotation
import com.pspdfkit.document.PdfDocument

class AnnotationListController(
  var annotationTypes: EnumSet<AnnotationType>,
  private val adapter: AnnotationListAdapter,
  private val listener: AnnotationsListener
) {
  /**
   * A callback interface for receiving notifications about annotation updates.
   */
  interface AnnotationsListener {
    /**
     * Called whenever the listed annotations change or loading starts or ends.
     *
     * @param annotations The ordered list of annotations that are currently listed.
     * @param isLoading Whether annotations are still being loaded.
     */
    fun onAnnotationsChanged(
      annotations: List<AnnotationTarget>,
      isLoading: Boolean
    )
  }

  private val annotations: MutableList<AnnotationTarget> = ArrayList()
  var document: PdfDocument? = null
  var configuration: PdfConfiguration? = null
  /**
   * Enabled state handed to every list item created while loading.
   */
  var isEnabled: Boolean = true
  private var disposable: Disposable? = null

  /**
   * Deletes every listed item that is available for the current configuration, then updates
   * the adapter and the listener.
   */
  fun commitChanges() {
    // Walk backwards because deleteAnnotation removes items from the list, which would shift later
    // indices and skip entries in a forward loop.
    var i = annotations.size
    while (0 <= --i) {
      deleteAnnotation(annotations[i])
    }
    adapter.updateItems(annotations)
    // A non-null disposable means a load is still running, so the listener is still told that
    // loading is in progress.
    listener.onAnnotationsChanged(annotations, null != disposable)
  }

  /**
   * Cancels the annotation loading.
   */
  fun cancelLoading() {
    disposeAndRun(disposable)
    // Cleared here so that later commitChanges and removeAnnotation calls report that nothing is
    // loading.
    disposable = null
    listener.onAnnotationsChanged(annotations, false)
  }

  /**
   * Loads all visible annotations of specified types.
   *
   * Annotations are added asynchronously and reported through the [AnnotationsListener].
   */
  fun loadAnnotations() {
    val document: PdfDocument? = document
    if (null != document) {
      // Cancel previous disposable if there's one.
      disposeAndRun(disposable)
      // The previous load is stopped first so its pages cannot be appended to the list that is
      // cleared below.
      disposable = null

      // Update the adapter.
      annotations.clear()
      adapter.clear()
      adapter.setLoading(true)
      listener.onAnnotationsChanged(emptyList(), true)

      // Load annotations asynchronously.
      if (document.pageCount > MAX_DOCUMENT_PAGES_TO_LOAD_ANNOTATIONS) {
        PdfLog.w(
          "PSPDFKit",
          "Only loading annotations from first 2000 pages into annotation list."
        )
      }
      // Only pages 0 to 1999 are fetched; a 5000-page document lists annotations from its first
      // 2000 pages only. flatMapSingle does not guarantee that page results arrive in page order.
      disposable =
        Observable.range(0, Math.min(document.pageCount, MAX_DOCUMENT_PAGES_TO_LOAD_ANNOTATIONS))
          .flatMapSingle { pageIndex -> fetchPageAnnotations(document, pageIndex) }
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .doFinally {
            // doFinally runs on completion, error or dispose, so the loading state is reset on
            // every path.
            adapter.setLoading(false)
            listener.onAnnotationsChanged(annotations, false)
            disposable = null
          }
          .filter { pageAnnotations -> pageAnnotations.isNotEmpty() }
          .subscribe { pageAnnotations ->
            annotations.addAll(pageAnnotations)
            // Pages with no matching annotations were filtered out above and cause no listener
            // call.
            adapter.addItems(pageAnnotations)
            listener.onAnnotationsChanged(annotations, true)
          }
    }
  }

  /**
   * Fetches the annotations present on the given [pageIndex] of the specified document.
   *
   * @param document the document to fetch the annotations from.
   * @param pageIndex the page to fetch annotations from.
   * @return a [Single] that emits a [List] of all the [AnnotationTarget] present on this
   * page which match the criteria of this controller.
   */
  private fun fetchPageAnnotations(
    document: PdfDocument,
    pageIndex: Int
  ): Single<List<AnnotationTarget>> {
    return document.annotationProvider
      .getAnnotationsAsync(pageIndex)
      .flatMap { annotations ->
        Collections.reverse(annotations)
        Observable.fromIterable(annotations)
      }
      .filter { annotation -> annotationTypes.contains(annotation.type) }
      .filter { annotation -> AnnotationUtils.isVisible(annotation) }
      .map { annotation ->
        if (annotation is WidgetAnnotation) {
          // Annotations of this type become form element items only when a form element is found
          // for them; otherwise they are plain annotation items.
          val documentContext = annotation.internalDocument
          val formElement = documentContext?.let { it.formProvider.getFormElementForAnnotation(annotation) }
          if (formElement != null) {
            AnnotationTarget.FormElementItem(annotation, formElement, isEnabled)
          } else {
            AnnotationTarget.AnnotationItem(annotation, isEnabled)
          }
        } else {
          AnnotationTarget.AnnotationItem(annotation, isEnabled)
        }
      }
      .toList()
  }

  private fun deleteAnnotation(target: AnnotationTarget) {
    // Without a configuration nothing is deleted.
    val configuration: PdfConfiguration = configuration ?: return
    if (target.isAvailable(configuration)) {
      if (target is AnnotationTarget.AnnotationItem) {
        val document = document
        if (document != null) {
          document
            .annotationProvider
            .removeAnnotationFromPageAsync(target.annotation)
            .subscribe()
          // Only annotation items leave the list. Removal from the page is not awaited. Form
          // element items stay listed and are reset instead.
          annotations.remove(target)
        }
      } else if (target is AnnotationTarget.FormElementItem) {
        target.formElement.formField.nativeFormField.nativeFormControl.reset()
      }
    }
  }

  fun moveAnnotation(
    annotation: AnnotationTarget,
    destinationAnnotation: AnnotationTarget,
    yPosition: Int
  ) {
    // Without a configuration this returns silently, but an item that cannot be reordered throws.
    val configuration: PdfConfiguration = configuration ?: return
    if (!annotation.canBeReordered(configuration)) {
      throw IllegalStateException("Annotations can't be reordered.")
    }
    if (annotation !is AnnotationTarget.AnnotationItem && annotation !is AnnotationTarget.FormElementItem) {
      throw IllegalStateException("Only list items that are annotations can be swapped.")
    }
    val document = document ?: return
    var position = annotations.indexOf(annotation)
    var destinationPosition = annotations.indexOf(destinationAnnotation)
    val realAnnotation = annotation.getAnnotation()
    // destinationPosition plus yPosition must be a valid index, or this throws.
    val realDestinationAnnotation = annotations[destinationPosition + yPosition].getAnnotation()
    if (realAnnotation != null && realDestinationAnnotation != null) {
      val zIndexSingle = document.annotationProvider.getZIndexAsync(realDestinationAnnotation)
      val swapZIndexCompletable =
        ZIndexAnnotationMover(
          document,
          realAnnotation,
          this,
          annotation,
          destinationAnnotation,
          yPosition
        )
      // The z-index change runs asynchronously, while the list order below is updated at once.
      zIndexSingle.flatMapCompletable(swapZIndexCompletable).subscribe()
    }

    // Update order.
    if (position < destinationPosition) {
      // Moving down bubbles the item forward, e.g. from 1 to 3 via swaps (1,2) and (2,3).
      while (position < destinationPosition) {
        Collections.swap(annotations, position, ++position)
      }
    } else {
      // Equal positions mean no move. Otherwise the item bubbles back to the original destination
      // index, e.g. from 4 to 1 via swaps (4,3), (3,2), (2,1).
      if (position < ++destinationPosition) {
        return
      }
      while (true) {
        Collections.swap(annotations, position, position - 1)
        if (position == destinationPosition) {
          break
        }
        position--
      }
    }
  }

  fun removeAnnotation(item: AnnotationTarget) {
    // Refresh the adapter and listener even if nothing was deleted.
    deleteAnnotation(item)
    adapter.updateItems(annotations)
    listener.onAnnotationsChanged(annotations, null != disposable)
  }

  companion object {
    private const val MAX_DOCUMENT_PAGES_TO_LOAD_ANNOTATIONS = 2000
  }
}
