/*
 * Highlight tool helper that reports the highlight tool and feature constants and turns finished
 * text selections into a highlight markup state. It returns null when no selections are given.
 */
package com.pspdfkit.framework;

import com.pspdfkit.ui.special_mode.controller.AnnotationTool;
import com.pspdfkit.ui.special_mode.controller.AnnotationToolVariant;

import java.util.ArrayList;
import java.util.List;

import internal.HighlightMarkupState;
import internal.TextMarkupState;

/**
 * Annotation creation helper for the highlight annotation tool.
 */
public class HighlightAnnotationTool extends BaseAnnotationTool2 {

    public HighlightAnnotationTool(
            final AnnotationToolSettings settings,
            final AnnotationToolVariant variant) {
        super(settings, variant);
    }

    @Override
    protected TextMarkupState createHighlightState(final List finishedSelections) {
        if (finishedSelections.isEmpty()) {
            return null;
        }

        // The ArrayList constructor copies the list, so later changes to the caller's list do not
        // reach the state.
        return new HighlightMarkupState(controller, new ArrayList(finishedSelections));
    }

    @Override
    public AnnotationTool getAnnotationTool() {
        return AnnotationTool.HIGHLIGHT;
    }

    @Override
    public AnnotationType2 getFeature() {
        return AnnotationType2.HIGHLIGHT_ANNOTATIONS;
    }
}
