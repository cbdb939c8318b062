package internal;

import o.ToolConfiguration;

/**
 * Stand-in for the PDF library's public API (not served), under the tree's name: an annotation
 * configuration whose only property is the annotation's note.
 */
public interface NoteAnnotationSettings extends ToolConfiguration {
}
