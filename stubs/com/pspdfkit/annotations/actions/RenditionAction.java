package com.pspdfkit.annotations.actions;

import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.document.PdfDocument;

import io.reactivex.Maybe;

/**
 * Stand-in for the PDF library's public API (not served): the action that plays, stops, pauses or
 * resumes the media of a screen annotation (its target, by page and object number).
 */
public class RenditionAction extends Action {
    /** What the action does to the media, in the order the media player branches on. */
    public enum RenditionActionType {
        PLAY_STOP,
        STOP,
        PAUSE,
        RESUME,
        PLAY
    }

    public final RenditionActionType type;
    private final int targetPageIndex;
    private final int targetObjectNumber;

    public RenditionAction(RenditionActionType type, int targetPageIndex, int targetObjectNumber) {
        this.type = type;
        this.targetPageIndex = targetPageIndex;
        this.targetObjectNumber = targetObjectNumber;
    }

    @Override
    public ActionType getType() {
        return ActionType.RENDITION;
    }

    /** The target annotation in the document, or none when the document lacks it. */
    public Maybe<Annotation> getTarget(PdfDocument document) {
        return Maybe.fromCallable(() -> document.getAnnotationProvider().getAnnotation(targetPageIndex, targetObjectNumber));
    }
}
