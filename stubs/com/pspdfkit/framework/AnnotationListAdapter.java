package com.pspdfkit.framework;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the PDF library's internals (not served): the items the annotation list shows and
 * whether it shows its loading state; a list view reads them.
 */
public class AnnotationListAdapter {
    private final List<AnnotationTarget> items = new ArrayList<>();
    private boolean loading;

    public void clear() {
        items.clear();
    }

    public void addItems(List<AnnotationTarget> newItems) {
        items.addAll(newItems);
    }

    /** Shows these items instead. */
    public void updateItems(List<AnnotationTarget> newItems) {
        items.clear();
        items.addAll(newItems);
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public List<AnnotationTarget> getItems() {
        return Collections.unmodifiableList(items);
    }

    public boolean isLoading() {
        return loading;
    }
}
