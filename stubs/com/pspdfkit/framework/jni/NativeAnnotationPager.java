package com.pspdfkit.framework.jni;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the PDF engine's native layer (not served): a list of the engine's annotations,
 * read in pages.
 */
public final class NativeAnnotationPager {
    private final List<NativeAnnotation> annotations;

    public NativeAnnotationPager(List<NativeAnnotation> annotations) {
        this.annotations = new ArrayList<>(annotations);
    }

    public int size() {
        return annotations.size();
    }

    /** Up to count annotations from offset on. */
    public List<NativeAnnotation> get(int offset, int count) {
        if (offset >= annotations.size()) {
            return Collections.emptyList();
        }
        return new ArrayList<>(annotations.subList(offset, Math.min(annotations.size(), offset + count)));
    }
}
