package com.pspdfkit.framework;

/**
 * Stand-in for the PDF library's internals (not served): the state of the note editor's
 * presenter that outlives its view (NoteEditorSavedState is the one kept across recreation).
 */
public interface NoteEditorState {
}
