package com.pspdfkit.framework;

import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.ui.special_mode.controller.AnnotationEditingController;

import java.util.ArrayList;
import java.util.List;

import o.PropertyInspectorView;

/**
 * Stand-in for the PDF library's internals (not served): the factory of the editing inspector's
 * rows for a selected annotation (colour, thickness, ... pickers). The pickers are the library's
 * own views and are not rebuilt: it makes no rows, so the editing inspector stays hidden.
 */
public final class EditingInspectorFactory {
    private final AnnotationEditingController controller;

    public EditingInspectorFactory(AnnotationEditingController controller) {
        this.controller = controller;
    }

    public List<PropertyInspectorView> a(Annotation annotation) {
        return new ArrayList<>();
    }

    public boolean b(Annotation annotation) {
        return !a(annotation).isEmpty();
    }
}
