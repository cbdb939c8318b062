package o;

import app.TextBlock;

import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.datastructures.Range;

/**
 * Stand-in for the PDF library's public API (not served), under the tree's name: one match of a
 * text search, with its page, the text block it covers (its rectangles in PDF points) and, for a
 * match in an annotation's text, that annotation; with a preview, the snippet of text around it.
 */
public final class SearchResult {
    public final int pageIndex;
    public final TextBlock textBlock;
    public final Annotation annotation;
    public final Snippet snippet;

    public SearchResult(int pageIndex, TextBlock textBlock, Annotation annotation) {
        this(pageIndex, textBlock, null, annotation);
    }

    public SearchResult(int pageIndex, TextBlock textBlock, Snippet snippet, Annotation annotation) {
        this.pageIndex = pageIndex;
        this.textBlock = textBlock;
        this.snippet = snippet;
        this.annotation = annotation;
    }

    /** The text around a match, and where the match lies in it. */
    public static final class Snippet {
        public final String text;
        public final Range rangeInSnippet;

        public Snippet(String text, Range rangeInSnippet) {
            this.text = text;
            this.rangeInSnippet = rangeInSnippet;
        }
    }
}
