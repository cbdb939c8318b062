package o;

import app.TextBlock;

import com.pspdfkit.annotations.Annotation;

/**
 * Stand-in for the PDF library's public API (not served), under the tree's name: one match of a
 * text search, with its page, the text block it covers (its rectangles in PDF points) and, for a
 * match in an annotation's text, that annotation.
 */
public final class SearchResult {
    public final int pageIndex;
    public final TextBlock textBlock;
    public final Annotation annotation;

    public SearchResult(int pageIndex, TextBlock textBlock, Annotation annotation) {
        this.pageIndex = pageIndex;
        this.textBlock = textBlock;
        this.annotation = annotation;
    }
}
