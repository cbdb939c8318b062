/*
 * Holds the inputs of a page preview render: the page, a source bitmap, sampling, rotation, size
 * limits, annotation types and listeners, plus the rendering values that are set afterwards.
 * Instances are made through the generic Builder, whose self() lets every setter return the
 * concrete builder type so calls chain. applyTo writes the builder's rendering values onto a
 * request that has already been constructed. The builder copies the annotation types, listeners
 * and page drawables it is given into its own lists, so later changes the caller makes to those
 * lists do not reach it.
 */
package com.pspdfkit.framework;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.pspdfkit.annotations.AnnotationType;

import java.util.ArrayList;
import java.util.List;

import internal.PreviewListener;
import internal.PreviewOptions;
import o.PageDrawable;

public abstract class AnnotationPreviewData {
    public final DocumentContext context;
    public final int pageIndex;
    public final Bitmap thumbnail;
    public final int sampleSize;
    public final int scaleFactor;
    public final int rotation;
    /**
     * Boxed, so borderWidth, maxLines and minWidth can hold null.
     */
    public final Integer borderWidth;
    public final Integer maxLines;
    public final Integer minWidth;
    public final boolean hidden;
    public final boolean readOnly;
    public final ArrayList<Integer> pageIndexes;
    public final ArrayList<AnnotationType> annotationTypes;
    public final List<PreviewListener> listeners;
    public final boolean cached;
    public final int annotationCount;
    /**
     * How the page is rendered: the render queue priority, the size and format of the bitmap, the
     * paper colour, the drawables put over the page and whether colours are inverted. Set by the
     * builder once the request is made.
     */
    public int priority;
    public int bitmapWidth;
    public int bitmapHeight;
    /**
     * applyTo replaces this with the thumbnail's config when a thumbnail is set; otherwise it
     * stays ARGB_8888.
     */
    public Bitmap.Config config = Bitmap.Config.ARGB_8888;
    public int paperColor = Color.WHITE;
    /**
     * Final, so applyTo fills this list in place rather than assigning a new one.
     */
    public final List<PageDrawable> pageDrawables = new ArrayList<>();
    public boolean invertColors;

    /**
     * Stores every argument by reference, the lists included, without checks; package-private, so
     * only code in this package can construct instances.
     */
    AnnotationPreviewData(DocumentContext context, int annotationCount, int pageIndex, Bitmap previewBitmap, int sampleSize, int scaleFactor, int rotation, Integer borderWidth, Integer maxLines, Integer minWidth, boolean hidden, boolean readOnly, ArrayList<Integer> pageIndexes, ArrayList<AnnotationType> annotationTypes, List<PreviewListener> listeners, boolean cached) {
        this.context = context;
        this.annotationCount = annotationCount;
        this.pageIndex = pageIndex;
        this.thumbnail = previewBitmap;
        this.sampleSize = sampleSize;
        this.scaleFactor = scaleFactor;
        this.rotation = rotation;
        this.borderWidth = borderWidth;
        this.maxLines = maxLines;
        this.minWidth = minWidth;
        this.hidden = hidden;
        this.readOnly = readOnly;
        this.pageIndexes = pageIndexes;
        this.annotationTypes = annotationTypes;
        this.listeners = listeners;
        this.cached = cached;
    }

    /**
     * B is the concrete builder type, so each setter returns B and chained calls keep the
     * subclass's own methods available.
     */
    public static abstract class Builder<T extends AnnotationPreviewData, B extends Builder<T, B>> {
        final DocumentContext context;
        final int pageIndex;
        Integer minWidth;
        /**
         * These lists belong to the builder and are never swapped out; the setters clear and
         * refill them.
         */
        final ArrayList<AnnotationType> annotationTypes = new ArrayList();
        final List<PreviewListener> listeners = new ArrayList();
        /**
         * Defaults: sample size 3, no rotation, border width 0, maxLines -1 and white paper;
         * priority and bitmap size stay 0 until they are set.
         */
        int sampleSize = 3;
        Bitmap thumbnail = null;
        int rotation = 0;
        Integer minHeight;
        int borderWidth = 0;
        int maxLines = -1;
        Integer maxWidth;
        boolean fitToPage = false;
        boolean forceRefresh = false;
        ArrayList<Integer> pageIndexes = null;
        boolean cached = false;
        int priority;
        int bitmapWidth;
        int bitmapHeight;
        int paperColor = Color.WHITE;
        final List<PageDrawable> pageDrawables = new ArrayList<>();
        boolean invertColors;

        /**
         * Returns this builder as B; every setter ends by calling it.
         */
        protected abstract B self();

        /** Gives the request the builder's rendering values. */
        protected T applyTo(T request) {
            // Copies field by field; because addAll appends, applying the builder twice to one
            // request leaves each drawable in the list twice.
            request.priority = priority;
            request.bitmapWidth = bitmapWidth;
            request.bitmapHeight = bitmapHeight;
            // Without a thumbnail the request keeps its ARGB_8888 default.
            if (thumbnail != null) {
                request.config = thumbnail.getConfig();
            }
            request.paperColor = paperColor;
            request.pageDrawables.addAll(pageDrawables);
            request.invertColors = invertColors;
            return request;
        }

        public B setPriority(int priority) {
            this.priority = priority;
            return self();
        }

        public B setWidth(int bitmapWidth) {
            this.bitmapWidth = bitmapWidth;
            return self();
        }

        public B setHeight(int bitmapHeight) {
            this.bitmapHeight = bitmapHeight;
            return self();
        }

        /** Takes the paper colour and the page's drawables from the options. */
        public B setRenderOptions(RenderOptions renderOptions) {
            // Replaces rather than merges, since drawables from earlier calls are cleared first; a
            // null options object throws.
            this.paperColor = renderOptions.paperColor;
            this.pageDrawables.clear();
            this.pageDrawables.addAll(renderOptions.pageDrawables);
            return self();
        }

        public B setInvertColors(boolean invertColors) {
            this.invertColors = invertColors;
            return self();
        }

        /** The options the page is rendered with, as applyFeatures copies them. */
        public B setRenderConfig(PreviewOptions renderConfig) {
            return applyFeatures(renderConfig);
        }

        public Builder(DocumentContext context, int pageIndex) {
            this.context = context;
            this.pageIndex = pageIndex;
        }

        /**
         * Copies border width, line limit, minimum width and height, maximum width, the refresh
         * and fit flags, annotation types and listeners from the options. maxLines, minWidth,
         * minHeight, forceRefresh and fitToPage are assigned directly between the self() calls.
         * Because the types and listeners are replaced, calling this after setAnnotationTypes or
         * setListeners overwrites what those set.
         */
        public B applyFeatures(PreviewOptions feature) {
            B builder = setBorderWidth(feature.borderWidth);
            builder.maxLines = feature.maxLines;
            builder = builder.self();
            builder.minWidth = feature.minWidth;
            builder = builder.self();
            builder.minHeight = feature.minHeight;
            builder = builder.self().setMaxWidth(feature.maxWidth);
            builder.forceRefresh = feature.forceRefresh;
            builder = builder.self();
            builder.fitToPage = feature.fitToPage;
            return builder.self().setAnnotationTypes(feature.annotationTypes).setListeners(feature.listeners);
        }

        public B setRotation(int rotation) {
            this.rotation = rotation;
            return self();
        }

        public B setSampleSize(int sampleSize) {
            this.sampleSize = sampleSize;
            return self();
        }

        /**
         * Stored by reference, unlike the annotation types and listeners, which are copied.
         */
        public B setPageIndexes(ArrayList<Integer> pageIndexes) {
            this.pageIndexes = pageIndexes;
            return self();
        }

        /**
         * The thumbnail's bitmap config later decides the request's config in applyTo.
         */
        public B setThumbnail(Bitmap thumbnail) {
            this.thumbnail = thumbnail;
            return self();
        }

        public B setBorderWidth(int borderWidth) {
            this.borderWidth = borderWidth;
            return self();
        }

        public B setMaxWidth(Integer maxWidth) {
            this.maxWidth = maxWidth;
            return self();
        }

        /**
         * Copies into the builder's own list; a null argument throws from addAll.
         */
        public B setAnnotationTypes(ArrayList<AnnotationType> annotationTypes) {
            this.annotationTypes.clear();
            this.annotationTypes.addAll(annotationTypes);
            return self();
        }

        public B setListeners(List<PreviewListener> listeners) {
            this.listeners.clear();
            this.listeners.addAll(listeners);
            return self();
        }

        /** Whether annotations are rendered; without them every annotation type is left out. */
        public B withRenderAnnotations(boolean renderAnnotations) {
            // true leaves the current types untouched; false replaces them with every
            // AnnotationType value, so a list holding two types ends up holding all of them.
            if (!renderAnnotations) {
                this.annotationTypes.clear();
                this.annotationTypes.addAll(java.util.EnumSet.allOf(AnnotationType.class));
            }
            return self();
        }

        public B setCached(boolean cached) {
            this.cached = cached;
            return self();
        }
    }
}
