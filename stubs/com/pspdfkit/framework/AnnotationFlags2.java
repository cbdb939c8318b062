package com.pspdfkit.framework;

import com.prirero.gocab17.R;

/**
 * Stand-in for a PDF library internal: the tags of an item that SelectableItem gives, and the
 * review states a note editor's reply can be given.
 */
public final class AnnotationFlags2 {
    private AnnotationFlags2() {
    }

    /** The actions a note editor's item offers, each with its item in the item's options menu. */
    public enum AnnotationTag {
        SHARE(R.id.pspdf__note_editor_option_share),
        DELETE(R.id.pspdf__note_editor_option_delete_reply),
        SET_STATUS(R.id.pspdf__note_editor_option_set_reply_status);

        private final int menuItemId;

        AnnotationTag(int menuItemId) {
            this.menuItemId = menuItemId;
        }

        /** The id of the action's item in the menu pspdf__note_editor_options. */
        public int getMenuItemId() {
            return menuItemId;
        }
    }

    /**
     * The review states a reply's status picker offers, in the order the note editor's presenter
     * maps them to AuthorState (accepted, rejected, cancelled, completed, none).
     */
    public enum AuthorStateAction {
        ACCEPT,
        REJECT,
        CANCEL,
        COMPLETE,
        CLEAR
    }
}
