package com.pspdfkit.framework;

import com.pspdfkit.ui.special_mode.controller.AnnotationCreationController;
import com.pspdfkit.ui.special_mode.controller.AnnotationTool;
import com.pspdfkit.ui.special_mode.controller.AnnotationToolVariant;
import internal.TextMarkupState;
import java.util.List;

/**
 * Stand-in for a PDF library internal: the base of the text markup tools (HighlightAnnotationTool),
 * with its settings, variant and the creation controller it works for (none until a creation mode
 * starts, which the licence doesn't grant).
 */
public abstract class BaseAnnotationTool2 {
    protected final AnnotationToolSettings settings;
    protected final AnnotationToolVariant variant;
    protected AnnotationCreationController controller;

    protected BaseAnnotationTool2(AnnotationToolSettings settings, AnnotationToolVariant variant) {
        this.settings = settings;
        this.variant = variant;
    }

    /** The markup state for the finished text selections, or null when there is none. */
    protected abstract TextMarkupState createHighlightState(List finishedSelections);

    public abstract AnnotationTool getAnnotationTool();

    public abstract AnnotationType2 getFeature();
}
