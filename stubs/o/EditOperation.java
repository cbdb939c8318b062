package o;

/**
 * Stand-in for the PDF library's public API (not served), under the tree's name: one page
 * operation of the document editor (the undo and redo lists of o.DocumentEditingController). The
 * tree reads no member of it.
 */
public abstract class EditOperation {
}
