package com.pspdfkit.framework;

import java.util.List;

import io.reactivex.Single;
import shared.AnnotationStateSeparator;

/**
 * Stand-in for the PDF library's internals (not served): the note editor's model, as its
 * implementation (NoteEditorModel) overrides it: what may be done with the edited annotation and
 * its replies, and the edits themselves.
 */
public interface NoteEditorContract {
    boolean isReadOnly();

    boolean isReplyable();

    boolean isContentSharingEnabled();

    boolean isEditable();

    boolean isReplyingAllowed();

    boolean supportsColor();

    boolean isNoteStyleEditable();

    boolean supportsIconName();

    void setIconName(AnnotationData modelToSave, String iconName);

    String getCreatorName();

    AnnotationData getAnnotationModel();

    Single<List<AnnotationData>> getReplies();

    int getColor();

    List<Integer> getAvailableColors();

    List<String> getAvailableIconNames();

    AnnotationData createReply();

    void setColor(int color);

    void setNoteIcon(String noteIconName);

    void applyAnnotationState(AnnotationData modelToApply, AnnotationStateSeparator annotationStateSeparator);

    void setContents(AnnotationData modelToSave, String contents);

    void loadReplies(AnnotationData modelToSave);

    void setRotation(AnnotationData modelToSave, int rotation);

    void applyChanges(List<AnnotationData> modelsToSave);

    void saveModel(AnnotationData modelToSave);

    void deleteModel(AnnotationData modelToDelete);
}
