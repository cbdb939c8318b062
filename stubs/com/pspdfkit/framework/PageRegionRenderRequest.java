package com.pspdfkit.framework;

import com.pspdfkit.annotations.Annotation;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the PDF library's internals (not served): a request to render a region of a page
 * (a tile of a zoomed page) into a bitmap: the region's offset within the page rendered at full
 * size, the annotations left out of it, and whether redactions are previewed.
 */
public class PageRegionRenderRequest extends AnnotationPreviewData {
    public final int regionX;
    public final int regionY;
    public final int fullPageWidth;
    public final int fullPageHeight;
    public final List<Annotation> excludedAnnotations;
    public final boolean redactionPreviewEnabled;

    PageRegionRenderRequest(Builder builder) {
        super(builder.context, 0, builder.pageIndex, builder.thumbnail, builder.sampleSize, 0, builder.rotation,
                builder.borderWidth, builder.maxLines, builder.minWidth, builder.fitToPage, builder.forceRefresh,
                builder.pageIndexes, builder.annotationTypes, builder.listeners, builder.cached);
        this.regionX = builder.offsetX;
        this.regionY = builder.offsetY;
        this.fullPageWidth = builder.fullPageWidth;
        this.fullPageHeight = builder.fullPageHeight;
        this.excludedAnnotations = new ArrayList<>(builder.excludedAnnotations);
        this.redactionPreviewEnabled = builder.enabled;
    }

    @Override
    public String toString() {
        return "PageRegionRenderRequest{page=" + pageIndex + ", priority=" + priority + ", region=" + regionX + ","
                + regionY + " " + bitmapWidth + "x" + bitmapHeight + " of " + fullPageWidth + "x" + fullPageHeight + "}";
    }

    public static class Builder extends AnnotationPreviewData.Builder<PageRegionRenderRequest, Builder> {
        int offsetX;
        int offsetY;
        int fullPageWidth;
        int fullPageHeight;
        final List<Annotation> excludedAnnotations = new ArrayList<>();
        boolean enabled;

        public Builder(DocumentContext document, int pageIndex) {
            super(document, pageIndex);
        }

        @Override
        protected Builder self() {
            return this;
        }

        public Builder offsetX(int offsetX) {
            this.offsetX = offsetX;
            return this;
        }

        public Builder offsetY(int offsetY) {
            this.offsetY = offsetY;
            return this;
        }

        public Builder fullPageWidth(int fullPageWidth) {
            this.fullPageWidth = fullPageWidth;
            return this;
        }

        public Builder fullPageHeight(int fullPageHeight) {
            this.fullPageHeight = fullPageHeight;
            return this;
        }

        /** Replaces the page's drawables with these. */
        public Builder pageDrawables(List<o.PageDrawable> drawables) {
            this.pageDrawables.clear();
            this.pageDrawables.addAll(drawables);
            return this;
        }

        public Builder excludedAnnotations(List<Annotation> annotations) {
            this.excludedAnnotations.clear();
            this.excludedAnnotations.addAll(annotations);
            return this;
        }

        /** Whether redactions are shown as they will look once applied. */
        public Builder enabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public PageRegionRenderRequest build() {
            return applyTo(new PageRegionRenderRequest(this));
        }
    }
}
