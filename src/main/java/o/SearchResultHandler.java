/*
 * Receives native search callbacks on behalf of a DocumentTextSearch and forwards the hits to a
 * SearchResultCollector. For each page batch it stops the native searcher once the collector
 * reports cancellation, builds an optional preview snippet, and resolves each hit to a TextBlock.
 * Annotation hits take the block from the annotation's contents, other hits take it from the
 * document's page text. The completion callback only notifies the collector, whatever error string
 * arrives.
 */
package o;

import android.graphics.RectF;

import app.TextBlock;

import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.datastructures.Range;
import com.pspdfkit.document.PdfDocument;
import com.pspdfkit.framework.MiscUtils;
import com.pspdfkit.framework.jni.NativeAnnotation;
import com.pspdfkit.framework.jni.NativeDocumentSearcher;
import com.pspdfkit.framework.jni.NativeDocumentSearcherQuery;
import com.pspdfkit.framework.jni.NativeDocumentSearcherQueryResultHandler;
import com.pspdfkit.framework.jni.NativeDocumentSearcherResult;
import com.pspdfkit.framework.ViewerUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * Turns native per-page search results into SearchResult objects for the collector and reports
 * completion. Annotation hits become annotation text sections when the annotation can be found;
 * otherwise they fall back to page text.
 */
final class SearchResultHandler extends NativeDocumentSearcherQueryResultHandler {
    private DocumentTextSearch owner;
    private SearchResultCollector collector;
    /**
     * When false, every SearchResult carries a null snippet.
     */
    private boolean includePreview;
    private NativeDocumentSearcher searcher;
    
    SearchResultHandler(DocumentTextSearch controlSearchService, SearchResultCollector searchResultCollector, NativeDocumentSearcher nativeDocumentSearcher, boolean z) {
        super();
        this.owner = controlSearchService;
        this.collector = searchResultCollector;
        this.searcher = nativeDocumentSearcher;
        this.includePreview = z;
    }
    
    @Override
    public final void pageResultHandler(NativeDocumentSearcherQuery nativeDocumentSearcherQuery, String token, long absolutePageIndex, ArrayList<NativeDocumentSearcherResult> results) {
        // Empty batches return before the cancellation check, so a cancelled collector is noticed
        // only on a page that has hits.
        if (results.isEmpty()) return;
        
        if (this.collector.isCancelled()) {
            // The current batch is dropped as well; results already handed over stay with the
            // collector.
            this.searcher.cancelSearches();
            return;
        }
    
        Iterator resultIter = results.iterator();
        while (resultIter.hasNext()) {
            NativeDocumentSearcherResult result = (NativeDocumentSearcherResult)resultIter.next();
            // The page index comes from each result, narrowed from long to int, not from the
            // absolutePageIndex parameter.
            int pageIndex = (int) result.getPageIndex();
            SearchResult.Snippet preview =
                    this.includePreview ?
                    new SearchResult.Snippet(result.getPreviewText(),
                                          result.getRangeInPreviewText()) :
                    null;
            TextBlock resultDef = null;
            Annotation annotation = null;
            Range range = result.getRangeInText();
    
            if (result.getIsAnnotation()) {
                // Annotation hits are skipped when the configuration's type set contains notes.
                if (ViewerUtils.a(owner.configuration).contains(AnnotationType.NOTE)) {
                    continue;
                }
                NativeAnnotation nativeAnnotation = result.getAnnotation();
                // All three values must be non-null for the lookup; otherwise annotation stays
                // null and the hit falls back to page text below.
                if (nativeAnnotation != null &&
                    nativeAnnotation.getAbsolutePageIndex() != null &&
                    nativeAnnotation.getAnnotationId() != null) {
                    // The annotation id is narrowed from long to int; a null lookup result also
                    // leads to the page-text fallback.
                    annotation = this.owner.document.getAnnotationProvider().getAnnotation(
                            nativeAnnotation.getAbsolutePageIndex().intValue(), (int) nativeAnnotation.getAnnotationId().longValue());
                }
                if (annotation != null) {
                    PdfDocument document = owner.document;
                    MiscUtils.checkNotNull(range, "range");
                    MiscUtils.checkNotNull(annotation, "annotation");
                    MiscUtils.checkNotNull(range, "range");
                    // Attached means an internal document, a native annotation and a non-negative
                    // page property; an unset property reads Integer.MIN_VALUE and fails this
                    // test.
                    if (!(annotation.internalDocument != null
                            && annotation.nativeHolder.getNativeAnnotation() != null)
                            || annotation.properties.a(1, Integer.MIN_VALUE).intValue() < 0) {
                        throw new IllegalArgumentException(String.format(Locale.getDefault(),
                                "annotation is not attached to the document: %s", annotation));
                    }
                    // The page must also be below the page count: page 5 in a five-page document
                    // throws.
                    if (annotation.properties.a(1, Integer.MIN_VALUE).intValue() >= document.getPageCount()) {
                        throw new IllegalArgumentException(String.format(Locale.getDefault(),
                                "annotation pageIndex %d exceeds document page count of %d.",
                                annotation.properties.a(1, Integer.MIN_VALUE).intValue(), document.getPageCount()));
                    }
                    // Only null contents throw here; the substring below also needs start and end
                    // within the contents, or String.substring throws
                    // StringIndexOutOfBoundsException.
                    if (annotation.getContents() == null) {
                        throw new IllegalArgumentException(String.format(Locale.getDefault(),
                                "annotation has empty contents: %s", annotation));
                    }
                    // The annotation's bounding box is the block's only rect.
                    List<RectF> rects = Collections.singletonList(annotation.getBoundingBox((RectF) null));
                    // Start is inclusive and end exclusive: contents "hello world" with range 6 to
                    // 11 gives "world".
                    String text = annotation.getContents()
                            .substring(range.getStartPosition(), range.getEndPosition());
                    // The block's page comes from the annotation's page property, while the
                    // SearchResult below uses the result's own page index.
                    resultDef = new TextBlock(
                            text,
                            annotation.properties.a(1, Integer.MIN_VALUE).intValue(),
                            range,
                            rects,
                            annotation);
                }
            }

            // Covers plain text hits and annotation hits whose annotation was not found; such
            // results still pass a null annotation.
            if(resultDef == null) {
                resultDef = TextBlock.readBlock(this.owner.document, pageIndex, range);
            }
            // One SearchResult is sent per hit, in the order the native batch lists them.
            collector.onResult(new SearchResult(pageIndex, resultDef, preview, annotation));
        }
    }

    @Override
    public final void searchCompleteHandler(NativeDocumentSearcherQuery nativeDocumentSearcherQuery, String error) {
        collector.onComplete();
    }
}
