package com.pspdfkit.ui.special_mode.controller;

import com.pspdfkit.configuration.PdfConfiguration;
import com.pspdfkit.ui.PdfFragment;

import o.AnnotationListeners;
import o.AnnotationPreferences;
import o.CreationInspectorBinding;
import shared.FontEntry;

/**
 * Stand-in for the PDF library's public API (not served): the controller of the annotation
 * creation mode, which the mode's toolbar and inspector are bound to. Its members are the ones the
 * tree's toolbar and inspector controller call. The library's viewer makes it when the mode
 * starts; the viewer fragment stand-in never starts a mode (its document load fails at the
 * licence).
 */
public interface AnnotationCreationController {
    PdfFragment getFragment();

    PdfConfiguration getConfiguration();

    AnnotationListeners getAnnotationManager();

    AnnotationPreferences getAnnotationPreferences();

    AnnotationTool getActiveAnnotationTool();

    AnnotationToolVariant getActiveAnnotationToolVariant();

    void changeAnnotationCreationMode(AnnotationTool tool, AnnotationToolVariant variant);

    int getColor();

    float getThickness();

    float getAlpha();

    int getFillColor();

    float getTextSize();

    android.content.Context getContext();

    /** The tools at work on the pages. */
    java.util.List<com.pspdfkit.framework.AnnotationToolHandler> getToolHandlers();

    void onToolAttached(com.pspdfkit.framework.AnnotationToolHandler tool);

    void onToolDeactivated(com.pspdfkit.framework.AnnotationToolHandler tool);

    void onToolReleased(com.pspdfkit.framework.AnnotationToolHandler tool);

    /** A tool made the annotation (before it is added to its page). */
    void onAnnotationCreated(com.pspdfkit.annotations.Annotation annotation);

    /** Where the annotation edits of the mode are recorded. */
    com.pspdfkit.framework.PresenterContext getEditRecorder();

    /** Opens the editor of the annotation (its note or text). */
    void showAnnotationEditor(com.pspdfkit.annotations.Annotation annotation);

    /** The border style of new shapes and text boxes. */
    support.BorderStylePreset getBorderStylePreset();

    /** The start and end shapes of new lines. */
    app.ValuePair<com.pspdfkit.annotations.LineEndType, com.pspdfkit.annotations.LineEndType> getLineEnds();

    /** The outline colour of new redactions. */
    int getOutlineColor();

    /** The text shown over new redactions, and whether it repeats to fill them. */
    String getOverlayText();

    boolean getRepeatOverlayText();

    FontEntry getFont();

    boolean shouldDisplayPicker();

    void toggleAnnotationInspector();

    void bindAnnotationInspectorController(CreationInspectorBinding inspectorController);

    void unbindAnnotationInspectorController();

    void exitActiveMode();
}
