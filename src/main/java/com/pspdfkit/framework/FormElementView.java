package com.pspdfkit.framework;

import android.view.View;

import io.reactivex.Single;

import o.FormElement;
import o.ViewLifecycle;

/**
 * Interface for form element views.
 */
public interface FormElementView<T extends FormElement> extends ViewLifecycle.Callbacks
{
    /**
     * Returns the view of this form element.
     */
    View a();

    void b();

    void c();

    void d();

    /**
     * Returns a single emitting a boolean result.
     */
    Single<Boolean> e();

    /**
     * Returns the form element of this view.
     */
    T getFormElement();
}
