/*
 * Reads each tool setting from the creation controller on every call and keeps no copy, so each
 * value is the controller's current one.
 */
package com.pspdfkit.framework;

import com.pspdfkit.annotations.LineEndType;
import com.pspdfkit.configuration.PdfConfiguration;
import com.pspdfkit.ui.special_mode.controller.AnnotationCreationController;

import app.ValuePair;
import support.BorderStylePreset;

/**
 * Stand-in for a PDF library internal: the settings an annotation tool makes its annotations with,
 * as the creation mode's controller holds them at that moment.
 */
public class AnnotationToolSettings {
    private final AnnotationCreationController controller;

    public AnnotationToolSettings(AnnotationCreationController controller) {
        this.controller = controller;
    }

    public PdfConfiguration getConfiguration() {
        return controller.getConfiguration();
    }

    public int getColor() {
        return controller.getColor();
    }

    public int getFillColor() {
        return controller.getFillColor();
    }

    public float getThickness() {
        return controller.getThickness();
    }

    public float getAlpha() {
        return controller.getAlpha();
    }

    public BorderStylePreset getBorderStylePreset() {
        return controller.getBorderStylePreset();
    }

    public ValuePair<LineEndType, LineEndType> getLineEnds() {
        return controller.getLineEnds();
    }

    public int getOutlineColor() {
        return controller.getOutlineColor();
    }

    public String getOverlayText() {
        return controller.getOverlayText();
    }

    public boolean getRepeatOverlayText() {
        return controller.getRepeatOverlayText();
    }
}
