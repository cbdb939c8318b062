package com.pspdfkit.framework;

import java.util.List;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Single;
import o.FormElement;
import o.FormField;
import o.FormListeners;
import o.WidgetAnnotation;

/**
 * Stand-in for the PDF library's internals (not served): a document's form provider, as
 * o.NativeFormController implements it: its fields and their elements, the element of a widget,
 * the field listeners, and whether the form has changes not yet saved.
 */
public interface FormProvider {
    /** Whether the form has changes that were not saved to disk. */
    boolean hasUnsavedChanges();

    boolean hasFieldsCache();

    void markFormAsSavedToDisk();

    /** Adds a listener of field changes. */
    void read(FormListeners.OnFormFieldUpdatedListener listener);

    /** Removes a listener of field changes. */
    void write(FormListeners.OnFormFieldUpdatedListener listener);

    /** The element of the field of that name, or null. */
    FormElement getFormElementWithName(String fieldName);

    /** The element that the widget shows, or null. */
    FormElement getFormElementForAnnotation(WidgetAnnotation annotation);

    /** The element that the widget shows, looked up on the document's scheduler. */
    Maybe<FormElement> getFormElementForAnnotationAsync(WidgetAnnotation annotation);

    /** All the form's elements, on the document's scheduler. */
    Single<List<FormElement>> getFormElementsAsync();

    Completable prepareFieldsCache();

    /** All the form's fields. */
    List<FormField> read();
}
