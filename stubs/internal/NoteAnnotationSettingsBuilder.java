package internal;

/**
 * Stand-in for the PDF library's public API (not served), under the tree's name: the builder of a
 * {@link NoteAnnotationSettings}.
 */
public interface NoteAnnotationSettingsBuilder {
    NoteAnnotationSettings build();
}
