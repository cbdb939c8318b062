/*
 * Turns an image given by a Uri into an ImageAnnotation placed on a page at a touch point.
 * loadPageRegion loads the image information asynchronously and maps it through computePageRect
 * when subscribed. By default the size is fitted into a 250 by 250 box while keeping the image's
 * aspect ratio. It is then limited by the margins and the page size, and the rect is kept inside
 * the page bounds. setMaxSize changes both box sides together and turns fitting on.
 */
package com.pspdfkit.framework;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.RectF;
import android.net.Uri;

import com.pspdfkit.utils.Size;

import internal.ImageAnnotation;
import io.reactivex.Single;
import io.reactivex.functions.Function;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.operators.single.SingleMap;
import io.reactivex.plugins.RxJavaPlugins;

public class PageRegionMapper {

    private final Context context;
    private float marginX = 32;
    private float marginY = 32;
    private boolean fitToScreen = true;
    private float maxWidth = 250;
    private float maxHeight = 250;

    public PageRegionMapper(Context context) {
        this.context = context;
    }

    public PageRegionMapper setMaxSize(float maxSize) {
        this.maxHeight = this.maxWidth = maxSize;
        this.fitToScreen = true;
        return this;
    }

    public Single<ImageAnnotation> loadPageRegion(DocumentContext document, int pageIndex, PointF touchPoint, Uri uri) {
        Single<PageInfo> pageInfo = PageInfo.load(context, uri);
        // Runs when the returned Single is subscribed, after the page info has loaded.
        Function<PageInfo, ImageAnnotation> mapper = info -> computePageRect(document, pageIndex, touchPoint, info);
        ObjectHelper.requireNonNull(mapper, "mapper is null");
        // Builds the map operator directly and then applies the RxJava assembly hook if one is
        // installed, just as Single.map would.
        Single<ImageAnnotation> mapped = new SingleMap<>(pageInfo, mapper);
        Function hook = RxJavaPlugins.getOnSingleAssembly();
        return hook != null ? RxJavaPlugins.onAssembly(mapped) : mapped;
    }

    private ImageAnnotation computePageRect(DocumentContext document, int pageIndex, PointF touchPoint, PageInfo pageInfo) throws Exception {
        Size size = document.getPageSize(pageIndex);

        float width = maxWidth;
        float height = maxHeight;

        if (fitToScreen) {
            float imageWidth = pageInfo.getWidth();
            float imageHeight = pageInfo.getHeight();

            float r = width / height;
            final float imageRatio = imageWidth / imageHeight;

            // Fit the image into the maximum size while keeping its aspect ratio.
            if (!MiscUtils.floatsEqual(r, imageRatio)) {
                final RectF destinationRectangle = new RectF(0, 0, width, height);
                final RectF sourceRect = new RectF(0, 0, imageWidth, imageHeight);
                final RectF fittingSourceRect;
                // An image smaller than the box on both sides keeps its own size. Example: 100 by
                // 50 stays 100 by 50.
                if (sourceRect.width() < destinationRectangle.width() && sourceRect.height() < destinationRectangle.height()) {
                    fittingSourceRect = new RectF(sourceRect);
                } else {
                    float widthRatio, heightRatio;
                    // Scales by the side that limits the fit. Example: 1000 by 500 in 250 by 250
                    // has ratio 2 against 1, so scale is 250 / 1000 = 0.25, which gives 250 by
                    // 125.
                    if (sourceRect.width() / sourceRect.height() >= destinationRectangle.width() / destinationRectangle.height()) {
                        widthRatio = destinationRectangle.width();
                        heightRatio = sourceRect.width();
                    } else {
                        widthRatio = destinationRectangle.height();
                        heightRatio = sourceRect.height();
                    }
                    float scale = widthRatio / heightRatio;
                    final float scaledWidth = sourceRect.width() * scale;
                    final float scaledHeight = sourceRect.height() * scale;
                    float left = destinationRectangle.left + (destinationRectangle.width() - scaledWidth) / 2;
                    float top = destinationRectangle.top + (destinationRectangle.height() - scaledHeight) / 2;
                    fittingSourceRect = new RectF(left, top, left + scaledWidth, top + scaledHeight);
                }
                width = fittingSourceRect.width();
                height = fittingSourceRect.height();
            }
        }

        // The margins and the page dimensions are the limits used for the annotation size.
        final float rectWidth = MiscUtils.clampFloat(width, marginX, size.width);
        final float rectHeight = MiscUtils.clampFloat(height, marginY, size.height);

        final RectF rect = ResourceUtils.createRect(touchPoint.x, touchPoint.y, rectWidth, rectHeight);
        // The bounds put the top at the page height and the bottom at 0, so y grows upward in page
        // space.
        ResourceUtils.constrainToBounds(rect, new RectF(0, size.height, size.width, 0));
        ImageAnnotation result = new ImageAnnotation(pageIndex, rect, pageInfo.getImage());
        result.setSize(new Size(rect.width(), -rect.height()));
        return result;
    }
}
