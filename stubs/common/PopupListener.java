package common;

/**
 * Stand-in for the PDF library's internals (not served), under the tree's name: the listener that
 * the text selection's popup presenter keeps; the presenter calls none of its members.
 */
public interface PopupListener {
}
