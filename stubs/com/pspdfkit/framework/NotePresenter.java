package com.pspdfkit.framework;

/**
 * Stand-in for the PDF library's internals (not served): the note editor's presenter, as its
 * implementation (NoteEditorPresenter) overrides it and the editor's view and items call it.
 */
public interface NotePresenter {
    void bindView(NoteEditorView view, NoteEditorState savedState);

    boolean isBound();

    void detachView();

    void saveNote();

    void commitNote();

    void stopEditing();

    void refreshView();

    void onToolbarAction(NoteEditorView.ToolbarAction action);

    void onAuthorStateChanged(SelectableItem replyCard, AnnotationFlags2.AuthorStateAction action);

    void onStyleBoxIconSelected(String selectedIconName);

    void onStyleBoxColorSelected(int selectedColor);

    void onNoteAction(SelectableItem note, AnnotationFlags2.AnnotationTag action);

    void toggleNoteSelected(SelectableItem note);

    void updateNoteContent(SelectableItem note, String content);

    NoteEditorState getState();
}
