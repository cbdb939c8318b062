package o;

import com.prirero.gocab17.R;

/**
 * Stand-in for the PDF library's styled attributes (not served), under the name that the tree's
 * annotation editing toolbar (o.AnnotationEditingToolbar) reads them by: the attributes of its
 * style and their indices (the toolbar reads the icon and tint colours at 5 and 6). The attributes
 * are in res/values/attrs_c5.xml; the app's theme sets none of them, so the toolbar takes its
 * defaults.
 */
public final class Styleables {
    private Styleables() {
    }

    public static final class EditingToolbar {
        public static final int[] attrs = {
                R.attr.pspdf__editingToolbarEditIcon,
                R.attr.pspdf__editingToolbarDeleteIcon,
                R.attr.pspdf__editingToolbarShareIcon,
                R.attr.pspdf__editingToolbarNoteIcon,
                R.attr.pspdf__editingToolbarCopyIcon,
                R.attr.pspdf__editingToolbarIconColor,
                R.attr.pspdf__editingToolbarTintColor,
                R.attr.pspdf__editingToolbarCutIcon,
                R.attr.pspdf__editingToolbarUndoIcon,
                R.attr.pspdf__editingToolbarRedoIcon,
                R.attr.pspdf__editingToolbarPlayIcon,
                R.attr.pspdf__editingToolbarRecordIcon,
        };
        public static final int editIcon = 0;
        public static final int deleteIcon = 1;
        public static final int shareIcon = 2;
        public static final int noteIcon = 3;
        public static final int copyIcon = 4;
        public static final int cutIcon = 7;
        public static final int undoIcon = 8;
        public static final int redoIcon = 9;
        public static final int playIcon = 10;
        public static final int recordIcon = 11;

        private EditingToolbar() {
        }
    }
}
