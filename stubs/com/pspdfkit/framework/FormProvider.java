package com.pspdfkit.framework;

import io.reactivex.Maybe;

import io.reactivex.Maybe;

import o.FormElement;
import o.WidgetAnnotation;

/**
 * Stand-in for the PDF library's internals (not served): a document's forms, the form element
 * that a widget annotation shows. The stand-in engine reads no forms, so a widget has none.
 */
public class FormProvider {
    /** The form element of the widget, or null. */
    public FormElement findFormElement(WidgetAnnotation widget) {
        return null;
    }

    /** The form element of the widget, once looked up; none when it has none. */
    public Maybe<FormElement> getWidget(WidgetAnnotation widget) {
        return Maybe.fromCallable(() -> findFormElement(widget));
    }
}
