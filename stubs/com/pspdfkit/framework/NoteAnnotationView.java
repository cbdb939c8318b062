package com.pspdfkit.framework;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.configuration.PdfConfiguration;

/**
 * Stand-in for the PDF library's internals (not served): the view of a note or file annotation,
 * its icon over the page.
 */
public class NoteAnnotationView extends AnnotationViewBase<Annotation> {
    public NoteAnnotationView(Context context, PdfConfiguration configuration) {
        super(context, configuration);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Annotation annotation = getAnnotation();
        if (annotation != null) {
            Drawable icon = ContextCompat.getDrawable(getContext(), AnnotationUtils.getAnnotationIconResId(annotation));
            if (icon != null) {
                icon.setBounds(0, 0, getWidth(), getHeight());
                icon.draw(canvas);
            }
        }
        super.onDraw(canvas);
    }
}
