package com.pspdfkit.framework;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import com.pspdfkit.annotations.AnnotationFlags;
import com.pspdfkit.annotations.FreeTextAnnotation;
import com.pspdfkit.configuration.PdfConfiguration;
import com.pspdfkit.document.PdfDocument;

import o.AnnotationConfigurationProvider;

/**
 * Stand-in for the PDF library's internals (not served): the view of a text box's content, its
 * text at the font size (property 1002) in its colour, over its fill colour (property 11) unless
 * the hosting view draws the fill. A box that does not zoom with the page is fitted to its view.
 */
public class AnnotationContentView extends AnnotationViewBase<FreeTextAnnotation> {
    private final TextPaint textPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    private boolean useAlpha = true;
    private boolean drawBackground = true;

    public AnnotationContentView(Context context, PdfDocument document, PdfConfiguration configuration,
            AnnotationConfigurationProvider annotationConfiguration) {
        super(context, configuration);
    }

    /** Whether the content is sized to the view rather than measured in page units. */
    public boolean isFitToPage() {
        FreeTextAnnotation annotation = getAnnotation();
        return annotation != null && annotation.hasFlag(AnnotationFlags.NOZOOM);
    }

    public void setUseAlpha(boolean useAlpha) {
        this.useAlpha = useAlpha;
        invalidate();
    }

    public void setDrawBackground(boolean drawBackground) {
        this.drawBackground = drawBackground;
        invalidate();
    }

    /** The fill colour of the box (property 11), 0 for none. */
    public int getAnnotationBackgroundColor() {
        FreeTextAnnotation annotation = getAnnotation();
        return annotation != null ? annotation.properties.a(11, 0) : 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        FreeTextAnnotation annotation = getAnnotation();
        if (annotation != null) {
            if (drawBackground && getAnnotationBackgroundColor() != 0) {
                canvas.drawColor(getAnnotationBackgroundColor());
            }
            textPaint.setColor(annotation.getColor() != 0 ? annotation.getColor() : Color.BLACK);
            if (useAlpha) {
                textPaint.setAlpha(Math.round(annotation.properties.getOrDefault(12, 1f) * 255));
            }
            textPaint.setTextSize(annotation.properties.getOrDefault(1002, 12f));
            String contents = annotation.getContents();
            if (contents != null && getWidth() > 0) {
                StaticLayout layout = StaticLayout.Builder.obtain(contents, 0, contents.length(), textPaint, getWidth())
                        .setAlignment(Layout.Alignment.ALIGN_NORMAL).build();
                layout.draw(canvas);
            }
        }
        super.onDraw(canvas);
    }
}
