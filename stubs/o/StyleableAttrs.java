package o;

import com.prirero.gocab17.R;

/**
 * Stand-in for the PDF library's styled attributes (not served), under the name that the tree's
 * annotation creation toolbar (o.AnnotationCreationBar) reads them by: the attributes of its style
 * and their indices. The attributes are in res/values/attrs_c5.xml; the app's theme sets none of
 * them, so the toolbar takes its defaults.
 */
public final class StyleableAttrs {
    private StyleableAttrs() {
    }

    public static final class CreationToolbar {
        public static final int[] ATTRS = {
                R.attr.pspdf__creationToolbarBackgroundColor,
                R.attr.pspdf__creationToolbarIconColor,
                R.attr.pspdf__creationToolbarUndoIcon,
                R.attr.pspdf__creationToolbarRedoIcon,
                R.attr.pspdf__creationToolbarHighlightIcon,
                R.attr.pspdf__creationToolbarNoteIcon,
                R.attr.pspdf__creationToolbarEraserIcon,
        };
        public static final int BACKGROUND_COLOR = 0;
        public static final int ICON_COLOR = 1;
        public static final int UNDO_ICON = 2;
        public static final int REDO_ICON = 3;
        public static final int HIGHLIGHT_ICON = 4;
        public static final int NOTE_ICON = 5;
        public static final int ERASER_ICON = 6;

        private CreationToolbar() {
        }
    }
}
