package com.pspdfkit.framework;

import com.pspdfkit.ui.special_mode.controller.AnnotationCreationController;
import com.pspdfkit.ui.special_mode.controller.AnnotationTool;
import com.pspdfkit.ui.special_mode.controller.AnnotationToolVariant;

import java.util.ArrayList;
import java.util.List;

import o.PropertyInspectorView;

/**
 * Stand-in for the PDF library's internals (not served): the factory of the creation inspector's
 * rows for a tool (colour, thickness, ... pickers). The pickers are the library's own views and
 * are not rebuilt: it makes no rows, so the creation inspector stays hidden.
 */
public final class CreationInspectorFactory {
    private final AnnotationCreationController controller;

    public CreationInspectorFactory(AnnotationCreationController controller) {
        this.controller = controller;
    }

    public List<PropertyInspectorView> a(AnnotationTool tool, AnnotationToolVariant variant) {
        return new ArrayList<>();
    }

    public boolean b(AnnotationTool tool, AnnotationToolVariant variant) {
        return !a(tool, variant).isEmpty();
    }
}
