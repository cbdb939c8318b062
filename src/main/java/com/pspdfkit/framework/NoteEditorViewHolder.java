/*
 * Binds one note item to an editor row showing author, date, editable text, review-state counts
 * with author lists, and an options menu. Edits and actions are forwarded to a NotePresenter that
 * is cast to NoteEditorPresenter. Because a row can be rebound to another item, bindNoteContent
 * first clears the listeners, text watcher and status views left by the previous item before
 * filling them again. A hidden item gets a reduced row whose only behavior is saving the note when
 * its editor gains focus. bindNote records whether focus was requested, and bindNoteContent
 * consumes that flag at the end of binding.
 */
package com.pspdfkit.framework;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.pspdfkit.annotations.note.AuthorState;
import com.prirero.gocab17.R;

import java.util.List;
import java.util.Map;
import java.util.Set;

import o.AnnotationStyle;

public class NoteEditorViewHolder extends ItemViewHolder<SelectableItem> {
    private final TextView acceptedAuthorsLabel;
    private final TextView acceptedAuthorsText;
    private final TextView acceptedStatusView;
    private final TextView authorName;
    private final TextView cancelledAuthorsLabel;
    private final TextView cancelledAuthorsText;
    private final TextView cancelledStatusView;
    private final TextView completedAuthorsLabel;
    private final TextView completedAuthorsText;
    private final TextView completedStatusView;
    private final TextView createdDate;
    private final EditText contentEditor;
    /**
     * Set by bindNote and cleared at the end of bindNoteContent, so a focus request applies to
     * only one binding.
     */
    private boolean focusPending = false;
    /**
     * The watcher attached for the currently bound item; it is null while a hidden item is bound.
     */
    private EditTextWatcher contentWatcher;
    private final ImageView optionsButton;
    private final LinearLayout reviewStateListLayout;
    private final LinearLayout reviewsLayout;
    private final TextView rejectedAuthorsLabel;
    private final TextView rejectedAuthorsText;
    private final TextView rejectedStatusView;
    private final LinearLayout statusDetailsLayout;

    public NoteEditorViewHolder(View view) {
        super(view);
        this.authorName = (TextView) view.findViewById(R.id.pspdf__note_editor_item_author_name);
        this.createdDate = (TextView) view.findViewById(R.id.pspdf__note_editor_item_created_date);
        this.optionsButton = (ImageView) view.findViewById(R.id.pspdf__note_editor_item_options_item);
        this.contentEditor = (EditText) view.findViewById(R.id.pspdf__note_editor_item_content);
        this.reviewsLayout = (LinearLayout) view.findViewById(R.id.pspdf__note_item_reviews_layout);
        this.reviewStateListLayout = (LinearLayout) view.findViewById(R.id.pspdf__note_item_review_state_list_layout);
        this.statusDetailsLayout = (LinearLayout) view.findViewById(R.id.pspdf__note_item_status_details);
        this.acceptedStatusView = (TextView) view.findViewById(R.id.pspdf__note_status_accepted_text_view);
        this.completedStatusView = (TextView) view.findViewById(R.id.pspdf__note_status_completed_text_view);
        this.cancelledStatusView = (TextView) view.findViewById(R.id.pspdf__note_status_cancelled_text_view);
        this.rejectedStatusView = (TextView) view.findViewById(R.id.pspdf__note_status_rejected_text_view);
        this.acceptedAuthorsLabel = (TextView) view.findViewById(R.id.pspdf__accepted_authors_label);
        this.completedAuthorsLabel = (TextView) view.findViewById(R.id.pspdf__completed_authors_label);
        this.cancelledAuthorsLabel = (TextView) view.findViewById(R.id.pspdf__cancelled_authors_label);
        this.rejectedAuthorsLabel = (TextView) view.findViewById(R.id.pspdf__rejected_authors_label);
        this.acceptedAuthorsText = (TextView) view.findViewById(R.id.pspdf__accepted_authors_text_box);
        this.completedAuthorsText = (TextView) view.findViewById(R.id.pspdf__completed_authors_text_box);
        this.cancelledAuthorsText = (TextView) view.findViewById(R.id.pspdf__cancelled_authors_text_box);
        this.rejectedAuthorsText = (TextView) view.findViewById(R.id.pspdf__rejected_authors_text_box);
    }

    public void bindNote(SelectableItem selectableItem, NotePresenter noteActions, boolean requestFocus) {
        this.focusPending = requestFocus;
        bindNoteContent(selectableItem, noteActions);
    }

    public void bindNoteContent(SelectableItem selectableItem, NotePresenter noteActions) {
        boolean isHidden = selectableItem.isHidden();
        // A hidden (being-created) item has no author, date or options.
        this.authorName.setVisibility(isHidden ? View.GONE : View.VISIBLE);
        this.createdDate.setVisibility(isHidden ? View.GONE : View.VISIBLE);
        this.optionsButton.setVisibility(isHidden ? View.GONE : View.VISIBLE);
        this.contentEditor.setEnabled(selectableItem.isLocked());
        if (isHidden) {
            this.contentEditor.setHint(ResourceUtils.getString(this.contentEditor.getContext(), R.string.pspdf__creating_note));
        } else {
            this.contentEditor.setHint("");
        }
        // The old watcher must come off before setText, or replacing the text would report an edit
        // to the previous item with the new item's text.
        this.contentEditor.removeTextChangedListener(this.contentWatcher);
        this.contentWatcher = null;
        // Hidden items always start with empty text, so the hint set above is what shows.
        this.contentEditor.setText(isHidden ? "" : selectableItem.getDescription());
        // Clears a click handler left over from a previous item; the hidden path returns before a
        // new one would be installed.
        this.reviewStateListLayout.setOnClickListener(null);
        if (isHidden) {
            this.reviewsLayout.setVisibility(View.GONE);
            // For a hidden item, focusing the editor triggers a save instead of editing, and no
            // text watcher is attached on this path.
            this.contentEditor.setOnFocusChangeListener((view, hasFocus) -> onEditorFocusChanged(noteActions, view, hasFocus));
            this.optionsButton.setVisibility(View.GONE);
            return;
        }
        final AnnotationStyle style = selectableItem.getStyle();
        if (style == null) {
            this.reviewsLayout.setVisibility(View.GONE);
        } else {
            // All four status views, labels and author texts are reset to gone and unselected,
            // since a recycled row may still show another item's states; only states that have
            // authors are shown again below.
            this.acceptedStatusView.setVisibility(View.GONE);
            this.completedStatusView.setVisibility(View.GONE);
            this.cancelledStatusView.setVisibility(View.GONE);
            this.rejectedStatusView.setVisibility(View.GONE);
            this.acceptedStatusView.setSelected(false);
            this.completedStatusView.setSelected(false);
            this.cancelledStatusView.setSelected(false);
            this.rejectedStatusView.setSelected(false);
            this.acceptedAuthorsLabel.setVisibility(View.GONE);
            this.completedAuthorsLabel.setVisibility(View.GONE);
            this.cancelledAuthorsLabel.setVisibility(View.GONE);
            this.rejectedAuthorsLabel.setVisibility(View.GONE);
            this.acceptedAuthorsText.setVisibility(View.GONE);
            this.completedAuthorsText.setVisibility(View.GONE);
            this.cancelledAuthorsText.setVisibility(View.GONE);
            this.rejectedAuthorsText.setVisibility(View.GONE);
            this.reviewsLayout.setVisibility(View.VISIBLE);
            this.reviewStateListLayout.setClickable(true);
            this.reviewStateListLayout.setOnClickListener(view -> onReviewStateClicked(noteActions, selectableItem, view));
            Map<AuthorState, List<String>> map = style.authorsByState;
            // Overrides the VISIBLE set just above: the reviews section is hidden when the map is
            // empty or its single entry is AuthorState.NONE.
            this.reviewsLayout.setVisibility((map.isEmpty() || (map.size() == 1 && map.containsKey(AuthorState.NONE))) ? View.GONE : View.VISIBLE);
            // Each of the four blocks shows the author count, marks the view selected when it
            // matches style.currentState, and lists the names; a missing or empty list leaves that
            // state hidden. For example, ACCEPTED with two authors shows "2" and both names joined
            // by a comma.
            List<String> list = map.get(AuthorState.ACCEPTED);
            if (list != null && !list.isEmpty()) {
                this.acceptedStatusView.setVisibility(View.VISIBLE);
                this.acceptedStatusView.setText(Integer.toString(list.size()));
                this.acceptedStatusView.setSelected(style.currentState == AuthorState.ACCEPTED);
                this.acceptedAuthorsText.setVisibility(View.VISIBLE);
                this.acceptedAuthorsText.setText(joinAuthorNames(list));
                this.acceptedAuthorsLabel.setVisibility(View.VISIBLE);
            }
            List<String> list2 = map.get(AuthorState.COMPLETED);
            if (list2 != null && !list2.isEmpty()) {
                this.completedStatusView.setVisibility(View.VISIBLE);
                this.completedStatusView.setText(Integer.toString(list2.size()));
                this.completedStatusView.setSelected(style.currentState == AuthorState.COMPLETED);
                this.completedAuthorsText.setVisibility(View.VISIBLE);
                this.completedAuthorsText.setText(joinAuthorNames(list2));
                this.completedAuthorsLabel.setVisibility(View.VISIBLE);
            }
            List<String> list3 = map.get(AuthorState.CANCELLED);
            if (list3 != null && !list3.isEmpty()) {
                this.cancelledStatusView.setVisibility(View.VISIBLE);
                this.cancelledStatusView.setText(Integer.toString(list3.size()));
                this.cancelledStatusView.setSelected(style.currentState == AuthorState.CANCELLED);
                this.cancelledAuthorsText.setVisibility(View.VISIBLE);
                this.cancelledAuthorsText.setText(joinAuthorNames(list3));
                this.cancelledAuthorsLabel.setVisibility(View.VISIBLE);
            }
            List<String> list4 = map.get(AuthorState.REJECTED);
            if (list4 != null && !list4.isEmpty()) {
                this.rejectedStatusView.setVisibility(View.VISIBLE);
                this.rejectedStatusView.setText(Integer.toString(list4.size()));
                this.rejectedStatusView.setSelected(style.currentState == AuthorState.REJECTED);
                this.rejectedAuthorsText.setVisibility(View.VISIBLE);
                this.rejectedAuthorsText.setText(joinAuthorNames(list4));
                this.rejectedAuthorsLabel.setVisibility(View.VISIBLE);
            }
            // The detailed status section follows the item's isVisible flag, independent of which
            // states have authors.
            this.statusDetailsLayout.setVisibility(selectableItem.isVisible() ? View.VISIBLE : View.GONE);
        }
        this.authorName.setText(selectableItem.getLabel());
        this.createdDate.setText(selectableItem.getName());
        // Removes the hidden-item focus listener that a recycled row may still carry.
        this.contentEditor.setOnFocusChangeListener(null);
        // Attached only after setText, so loading the stored text is not reported as an edit.
        this.contentWatcher = new EditTextWatcher(selectableItem, noteActions);
        this.contentEditor.addTextChangedListener(this.contentWatcher);
        final Set<AnnotationFlags2.AnnotationTag> tags = selectableItem.getTags();
        // The button was made visible earlier for every non-hidden item; with no tags it is hidden
        // again.
        if (tags.isEmpty()) {
            this.optionsButton.setVisibility(View.GONE);
        } else {
            this.optionsButton.setOnClickListener(view -> showOptionsMenu(tags, noteActions, selectableItem, view));
        }
        // The pending request is consumed whether or not focus is taken. Focus is taken only when
        // isLocked() is true, and it is posted so it runs after the current bind.
        if (this.focusPending) {
            if (selectableItem.isLocked()) {
                this.contentEditor.post(() -> focusEditor());
            }
            this.focusPending = false;
        }
    }

    /**
     * Does nothing without a presenter; otherwise it toggles the item's selection through the
     * presenter, which must be a NoteEditorPresenter or the cast throws ClassCastException.
     */
    private static void onReviewStateClicked(NotePresenter noteActions, SelectableItem selectableItem, View view) {
        if (noteActions != null) {
            ((NoteEditorPresenter) noteActions).toggleNoteSelected(selectableItem);
        }
    }

    /**
     * Reacts only to gaining focus: it saves the note, then drops focus so the editor does not
     * stay active.
     */
    private void onEditorFocusChanged(NotePresenter noteActions, View view, boolean hasFocus) {
        if (noteActions == null || !hasFocus) {
            return;
        }
        ((NoteEditorPresenter) noteActions).saveNote();
        this.contentEditor.clearFocus();
    }

    /**
     * Menu items start as the menu resource defines them; each tag whose menu item id is found is
     * made visible, and ids that are not found are skipped.
     */
    private void showOptionsMenu(Set<AnnotationFlags2.AnnotationTag> set, NotePresenter noteActions, SelectableItem selectableItem, View view) {
        PopupMenu popupMenu = new PopupMenu(this.itemView.getContext(), this.optionsButton);
        popupMenu.getMenuInflater().inflate(R.menu.pspdf__note_editor_options, popupMenu.getMenu());
        for (AnnotationFlags2.AnnotationTag annotationTag : set) {
            MenuItem findItem = popupMenu.getMenu().findItem(annotationTag.getMenuItemId());
            if (findItem != null) {
                findItem.setVisible(true);
            }
        }
        popupMenu.setOnMenuItemClickListener(menuItem -> onOptionsItemSelected(noteActions, selectableItem, menuItem));
        popupMenu.show();
    }

    /**
     * Focus and keyboard are released before the presenter check, so even an unhandled selection
     * closes the keyboard. Delete and set-status return true; share is still passed to the
     * presenter but returns false, as do unknown ids.
     */
    private boolean onOptionsItemSelected(NotePresenter noteActions, SelectableItem selectableItem, MenuItem menuItem) {
        this.contentEditor.clearFocus();
        ResourceUtils.hideKeyboard(this.contentEditor);
        if (noteActions == null) {
            return false;
        }
        if (menuItem.getItemId() == R.id.pspdf__note_editor_option_delete_reply) {
            AnnotationFlags2.AnnotationTag annotationTag = AnnotationFlags2.AnnotationTag.DELETE;
            ((NoteEditorPresenter) noteActions).onNoteAction(selectableItem, annotationTag);
            return true;
        } else if (menuItem.getItemId() == R.id.pspdf__note_editor_option_set_reply_status) {
            AnnotationFlags2.AnnotationTag annotationTag2 = AnnotationFlags2.AnnotationTag.SET_STATUS;
            ((NoteEditorPresenter) noteActions).onNoteAction(selectableItem, annotationTag2);
            return true;
        } else if (menuItem.getItemId() != R.id.pspdf__note_editor_option_share) {
            return false;
        } else {
            AnnotationFlags2.AnnotationTag annotationTag3 = AnnotationFlags2.AnnotationTag.SHARE;
            ((NoteEditorPresenter) noteActions).onNoteAction(selectableItem, annotationTag3);
            return false;
        }
    }

    /**
     * Clears focus before hiding the keyboard, matching the order used when an options item is
     * picked.
     */
    public void releaseFocus() {
        this.contentEditor.clearFocus();
        ResourceUtils.hideKeyboard(this.contentEditor);
    }

    /**
     * Reached through post from bindNoteContent, so focus is requested after the bind has
     * finished.
     */
    private void focusEditor() {
        this.contentEditor.requestFocus();
        ResourceUtils.showKeyboard(this.contentEditor, 2);
    }

    /**
     * Puts a comma and space between names but none after the last: ["A", "B", "C"] gives "A, B,
     * C", and an empty list gives "".
     */
    private String joinAuthorNames(List<String> list) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            sb.append(list.get(i));
            if (i < list.size() - 1) {
                sb.append(", ");
            }
        }
        return sb.toString();
    }

    /**
     * Tied to the single item it was created for; bindNoteContent replaces it on every non-hidden
     * bind. The before and after callbacks do nothing.
     */
    static class EditTextWatcher implements TextWatcher {
        SelectableItem note;
        NotePresenter presenter;

        @Override
        public void afterTextChanged(Editable editable) {
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        }

        EditTextWatcher(SelectableItem selectableItem, NotePresenter noteActions) {
            this.note = selectableItem;
            this.presenter = noteActions;
        }

        /**
         * Sends the editor's whole current text, not just the changed range; typing "x" after "ab"
         * reports "abx".
         */
        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            ((NoteEditorPresenter) this.presenter).updateNoteContent(this.note, charSequence.toString());
        }
    }
}
