/*
 * Describes a page render request that adds a search-highlight flag to every option the superclass
 * holds. Callers fill a Builder, optionally copy options from a PageRenderOptions through
 * withFeature, and call build, which passes each collected field to the constructor and runs
 * applyTo on the result.
 */
package com.pspdfkit.framework;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

import o.PageRenderOptions;

public class BitmapPageRender extends AnnotationPreviewData {
    public final boolean highlightSearch;

    public static class Builder extends com.pspdfkit.framework.AnnotationPreviewData.Builder<BitmapPageRender, Builder> {
        /**
         * Defaults to true, so highlighting stays on unless withFeature copies a false value.
         */
        boolean highlightSearch = true;

        public Builder(DocumentContext documentContext, int i) {
            super(documentContext, i);
        }

        public Builder withFeature(PageRenderOptions feature) {
            // applyFeatures runs first, so the flag is set on the builder it returns and the
            // superclass options are not reset afterwards.
            Builder builder = super.applyFeatures(feature);
            builder.highlightSearch = feature.MediaBrowserCompat$SearchResultReceiver;
            return builder;
        }

        public BitmapPageRender build() {
            // Argument order must match the constructor, with pageIndex in the second slot and
            // sampleSize in the third, or the two values are swapped.
            return applyTo(new BitmapPageRender(this.context, this.pageIndex, this.sampleSize, this.thumbnail, this.rotation, this.borderWidth, this.maxLines, this.minWidth, this.minHeight, this.maxWidth, this.fitToPage, this.forceRefresh, this.pageIndexes, this.annotationTypes, this.listeners, this.cached, this.highlightSearch));
        }

        /**
         * Returning this lets the inherited fluent methods return this Builder type, so
         * withFeature and build can be chained after them.
         */
        @Override
        protected Builder self() {
            return this;
        }
    }

    /**
     * z4 becomes highlightSearch; i, the builder's page index, is the superclass's page index, and
     * every other argument is passed unchanged to it.
     */
    BitmapPageRender(DocumentContext documentContext, int i, int i2, Bitmap bitmap, int i3, int i4, int i5, Integer num, Integer num2, Integer num3, boolean z, boolean z2, ArrayList arrayList, ArrayList arrayList2, List list, boolean z3, boolean z4) {
        super(documentContext, i2, i, bitmap, i3, i4, i5, num, num2, num3, z, z2, arrayList, arrayList2, list, z3);
        this.highlightSearch = z4;
    }
}
