package o;

import com.pspdfkit.annotations.AnnotationType;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

/**
 * Stand-in for the PDF library's public API (not served), under the tree's name: how a text search
 * runs: its compare flags, the pages searched first, the most results (0: no limit), the preview
 * length around a match, whether annotations are searched, and their types. The builder starts
 * from no flags, no pages, no limit, no preview, and all annotation types.
 */
public final class SearchOptions {
    public final int flags;
    public final List<Integer> pages;
    public final int resultLimit;
    public final int previewLength;
    public final boolean searchAnnotations;
    public final EnumSet<AnnotationType> types;

    public SearchOptions(int flags, List<Integer> pages, int resultLimit, int previewLength, boolean searchAnnotations,
            EnumSet<AnnotationType> types, byte marker) {
        this.flags = flags;
        this.pages = pages;
        this.resultLimit = resultLimit;
        this.previewLength = previewLength;
        this.searchAnnotations = searchAnnotations;
        this.types = types;
    }

    public static final class Builder {
        public int flags;
        public List<Integer> pages = new ArrayList<>();
        public int resultLimit;
        public int previewLength;
        public EnumSet<AnnotationType> types = EnumSet.allOf(AnnotationType.class);
    }
}
