/*
 * Holds a free-text annotation as a copied annotation, building a new one from plain text when
 * none fits. Instances compare by annotation contents alone, and copying puts those contents on
 * the clipboard as plain text.
 */
package com.pspdfkit.framework;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.graphics.RectF;

import com.pspdfkit.annotations.FreeTextAnnotation;

import java.util.Objects;

import com.pspdfkit.annotations.Annotation;

/**
 * Wraps a {@link FreeTextAnnotation}.
 * A new {@link FreeTextAnnotation} is created when only a text is provided.
 */
class FreeTextEditAction extends CopiedAnnotation {

    FreeTextEditAction(final String text) {
        setAnnotation(createAnnotation(text));
    }

    private FreeTextAnnotation createAnnotation(final String text) {
        // Page 0 and a 100 by 100 rectangle are fixed starting values; property 1002 is set to 12
        // before the annotation is synchronized with its native object, if attached.
        FreeTextAnnotation annotation = new FreeTextAnnotation(0, new RectF(0, 0, 100, 100), text);
        annotation.properties.put(1002, 12.0f);
        annotation.nativeHolder.synchronizeToNativeObjectIfAttached();
        return annotation;
    }

    public void setText(final String text) {
        Annotation annotation = getAnnotation();
        // An existing free-text annotation is edited in place; any other annotation, or none, is
        // replaced by a new one built from the text.
        if (annotation instanceof FreeTextAnnotation) {
            annotation.setContents(text);
        } else {
            setAnnotation(createAnnotation(text));
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (!(obj instanceof FreeTextEditAction)) {
            return false;
        }

        // Two actions are equal when both hold no annotation or both hold annotations with equal
        // contents; position and other properties are ignored, which matches hashCode.
        CopiedAnnotation rhs = (FreeTextEditAction) obj;

        if (getAnnotation() == null && rhs.getAnnotation() == null) {
            return true;
        }

        if (getAnnotation() != null && rhs.getAnnotation() != null) {
            return Objects.equals(getAnnotation().getContents(), rhs.getAnnotation().getContents());
        }

        return false;
    }

    @Override
    public int hashCode() {
        return Objects.hash(getAnnotation() == null ? 0 : getAnnotation().getContents());
    }

    public FreeTextEditAction(FreeTextAnnotation annotation) {
        setAnnotation(annotation);
    }

    @Override
    public boolean copyToClipboard(final ClipboardManager clipboardManager) {
        final Annotation annotation = getAnnotation();
        if (annotation instanceof FreeTextAnnotation) {
            // The clip label is read from properties.e(2) of the annotation; other annotation
            // types leave the clipboard untouched and return false.
            clipboardManager.setPrimaryClip(ClipData.newPlainText(annotation.properties.e(2), annotation.getContents()));
            return true;
        }
        return false;
    }

}
