/*
 * Connects a note editor view to its model: it fills the view from the model, forwards the user's
 * edits and actions to the model, and saves the cards back when the view detaches. bindView must
 * be called first, because most other methods do nothing while no view is bound and getState
 * throws. bindView shows the root annotation card at once, or after replies load on the main
 * thread and are appended behind it. The view field and the modified flag are the shared state:
 * detachView writes the AnnotationData cards back through applyChanges unless commitNote has
 * already set modified.
 */
package com.pspdfkit.framework;

import android.text.TextUtils;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pspdfkit.R;
import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.annotations.note.AuthorState;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.operators.single.SingleObserveOn;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.plugins.RxJavaPlugins;
import shared.AnnotationStateSeparator;

/**
 * Follows MVP architecture.
 * <p>
 * Displays annotation notes, and allows for adding replies and changing the icon / color of the annotation.
 */
public class NoteEditorPresenter implements NotePresenter {

    /**
     * Every change to the annotation, its replies, icon and color goes through this model.
     */
    @NonNull private final NoteEditorModel model;
    // Set once the note has been committed; replies are then not saved back when the view is detached.
    private boolean modified = false;

    /**
     * Null while unbound; every use outside bindView checks for null first.
     */
    @Nullable private NoteEditorView view;

    public NoteEditorPresenter(@NonNull NoteEditorModel model) {
        this.model = model;
    }

    /**
     * Returns a new set each call: SHARE when content sharing is enabled, plus DELETE and
     * SET_STATUS when not read-only. For example, sharing enabled and read-only gives {SHARE}.
     */
    @NonNull
    private Set<AnnotationFlags2.AnnotationTag> computeAvailableActions() {
        Set<AnnotationFlags2.AnnotationTag> tags = new HashSet<>();
        if (model.isContentSharingEnabled()) {
            tags.add(AnnotationFlags2.AnnotationTag.SHARE);
        }
        if (!model.isReadOnly()) {
            tags.add(AnnotationFlags2.AnnotationTag.DELETE);
            tags.add(AnnotationFlags2.AnnotationTag.SET_STATUS);
        }
        return tags;
    }

    @Override
    public void bindView(@NonNull NoteEditorView view, @Nullable NoteEditorState savedState) {
        this.view = view;
        // Registering this presenter lets the view route its user actions back here.
        view.setPresenter(this);

        // Send the initial replies to the view.
        final AnnotationData annotation = model.getAnnotationModel();
        // Disable modification actions on existing annotations in read only mode, but allow to share.
        final Set<AnnotationFlags2.AnnotationTag> actions = new HashSet<>();
        // The root annotation never gets the DELETE card action, even when editable. It is deleted
        // through the toolbar action, which shows only when model.isEditable().
        if (model.isContentSharingEnabled()) {
            actions.add(AnnotationFlags2.AnnotationTag.SHARE);
        }
        if (!model.isReadOnly()) {
            actions.add(AnnotationFlags2.AnnotationTag.SET_STATUS);
        }
        // The root card can get SHARE and SET_STATUS but not DELETE, unlike replies tagged by
        // computeAvailableActions.
        annotation.setTags(actions);

        final String contents = annotation.getTitle();
        if (TextUtils.isEmpty(contents)) {
            view.setToolbarTitle(R.string.pspdf__no_title);
        } else {
            view.setToolbarTitle(contents);
        }
        // The delete action shows only for editable annotations, and undo and redo start disabled.
        view.setToolbarActionVisible(NoteEditorView.ToolbarAction.DELETE, model.isEditable());
        view.setToolbarActionEnabled(NoteEditorView.ToolbarAction.UNDO, false);
        view.setToolbarActionEnabled(NoteEditorView.ToolbarAction.REDO, false);
        view.setStyleBoxDisplayed(model.isNoteStyleEditable());
        // When color or icon names are unsupported, the pickers get an empty list instead of the
        // model's options.
        view.setStyleBoxPickerColors(model.supportsColor() ? model.getAvailableColors() : new ArrayList<Integer>());
        view.setStyleBoxPickerIcons(model.supportsIconName() ? model.getAvailableIconNames() : new ArrayList<String>());
        view.setAddNewReplyBoxDisplayed(!model.isReadOnly());
        // The contents value is used as the icon name; when it is null, no icon, color or icon
        // label is preselected.
        final String noteIcon = annotation.getContents();
        if (noteIcon != null) {
            final int iconType = AnnotationUtils.getIconNameResId(noteIcon);
            view.setStyleBoxSelectedIcon(noteIcon);
            view.setStyleBoxSelectedColor(annotation.getFlags());
            view.setStyleBoxText(iconType);
        }
        // The first coloring is applied without animation; later color picks animate.
        updateToolbarColor(model.getColor(), false);

        // The root annotation is always the first card, so replies follow it.
        final List<SelectableItem> noteContentCards = new ArrayList<>();
        noteContentCards.add(annotation);
        if (model.isReplyable()) {
            // Load the replies and deliver them on the main thread.
            final Single replySingle = model.getReplies();
            // Observing on the main thread lets appendReplies touch the view on the UI thread; the
            // assembly hook is applied only when one is registered.
            final Scheduler mainThreadScheduler = AndroidSchedulers.mainThread();
            ObjectHelper.requireNonNull(mainThreadScheduler, "scheduler is null");
            final Single observedReplies = new SingleObserveOn<>(replySingle, mainThreadScheduler);
            final Function assemblyHook = RxJavaPlugins.getOnSingleAssembly();
            final Single hookedReplies = assemblyHook != null
                    ? RxJavaPlugins.onAssembly(observedReplies)
                    : observedReplies;
            // The callback uses the view passed to bindView, not the field, so the cards reach
            // that view even if it is detached before the replies arrive. Errors go to RxJava's
            // missing-error-handler consumer.
            hookedReplies.subscribe(
                    (Consumer<List<AnnotationData>>) replies ->
                            appendReplies(noteContentCards, view, annotation, replies),
                    Functions.ON_ERROR_MISSING);
        } else {
            // Without replies the root card is shown at once, with the empty flag set when its
            // title is empty.
            view.showContentCards(noteContentCards, TextUtils.isEmpty(annotation.getTitle()));
        }

        // Restore the style box state once the view is set up.
        if (savedState != null) {
            // The saved state must be a NoteEditorSavedState; any other implementation throws
            // ClassCastException at this cast.
            final NoteEditorView noteEditorView = this.view;
            noteEditorView.setUpStyleBox();
            noteEditorView.setStyleBoxExpanded(((NoteEditorSavedState) savedState).isStyleBoxExpanded());
        }
    }

    @Override
    public boolean isBound() {
        return view != null;
    }

    @Override
    public void detachView() {
        if (view != null) {
            // When modified is set, commitNote has already saved the annotation, so the cards are
            // not applied again.
            if (!modified) {
                // Save replies to the model.
                final List<AnnotationData> replies = new ArrayList<>();
                // Only AnnotationData cards are collected, including the root card when it is one.
                for (SelectableItem note : view.getNoteEditorContentCards()) {
                    if (note instanceof AnnotationData) {
                        replies.add((AnnotationData) note);
                    }
                }
                model.applyChanges(replies);
            }
            view.setPresenter(null);
            view = null;
            // Resetting the flag lets a later bindView start with saving enabled again.
            modified = false;
        }
    }

    @Override
    public void saveNote() {
        if (view != null) {
            final String currentUserName = model.getCreatorName();
            // Without a creator name, the view is asked for one and saveNote runs again as the
            // callback. This repeats until a name is set.
            if (TextUtils.isEmpty(currentUserName)) {
                view.requestCreatorName(this::saveNote);
            } else {
                final AnnotationData reply = model.createReply();
                reply.setTags(computeAvailableActions());
                view.addContentCard(reply, true);
            }
        }
    }

    @Override
    public void commitNote() {
        final AnnotationData annotation = model.getAnnotationModel();
        if (annotation.getAnnotationType() == AnnotationType.FREETEXT) {
            return;
        }
        modified = true;

        if (annotation.getAnnotationType() == AnnotationType.NOTE) {
            model.deleteModel(annotation);
        } else {
            model.setContents(annotation, null);
            model.loadReplies(annotation);
            model.saveModel(annotation);
        }

        final NoteEditorView noteEditorView = this.view;
        if (noteEditorView != null) {
            noteEditorView.refresh();
        }
    }

    @Override
    public void stopEditing() {
        if (view != null) {
            // The keyboard and input focus are dismissed only while the style box is collapsed.
            if (!view.isStyleBoxExpanded()) {
                view.clearInputFocus();
                view.hideKeyboard();
            }
            view.finishEditing();
        }
    }

    @Override
    public void refreshView() {
        if (view != null) {
            view.refresh();
        }
    }

    @Override
    public void onToolbarAction(@NonNull NoteEditorView.ToolbarAction action) {
        // Only DELETE is handled, and it asks the view to confirm instead of deleting directly.
        if (action == NoteEditorView.ToolbarAction.DELETE) {
            if (view != null) {
                view.confirmDelete();
            }
        }
    }

    @Override
    public void onAuthorStateChanged(@NonNull SelectableItem replyCard, @NonNull AnnotationFlags2.AuthorStateAction action) {
        // Map the selected action to the matching author state.
        final AuthorState state;
        // The mapping follows the action's ordinal position: 0 is ACCEPTED, 1 REJECTED, 2
        // CANCELLED, 3 COMPLETED, 4 NONE, and any other position gives null. Reordering the enum
        // constants changes this mapping.
        switch (action.ordinal()) {
            case 0:
                state = AuthorState.ACCEPTED;
                break;
            case 1:
                state = AuthorState.REJECTED;
                break;
            case 2:
                state = AuthorState.CANCELLED;
                break;
            case 3:
                state = AuthorState.COMPLETED;
                break;
            case 4:
                state = AuthorState.NONE;
                break;
            default:
                state = null;
        }
        // The state is stamped with the current creator name and the current time. The card must
        // be an AnnotationData or the cast throws.
        model.applyAnnotationState((AnnotationData) replyCard, new AnnotationStateSeparator(model.getCreatorName(), state, Calendar.getInstance().getTime()));
        // Refresh view.
        if (view != null) {
            view.updateContentCard(replyCard);
        }
    }

    @Override
    public void onStyleBoxIconSelected(@NonNull String selectedIconName) {
        // The view is updated only when bound, but the model gets the new icon either way.
        if (view != null) {
            view.setStyleBoxSelectedIcon(selectedIconName);
            view.setStyleBoxText(AnnotationUtils.getIconNameResId(selectedIconName));
            view.hideKeyboard();
            view.clearInputFocus();
        }

        model.setNoteIcon(selectedIconName);
        final AnnotationData annotation = model.getAnnotationModel();
        model.setIconName(annotation, selectedIconName);
    }

    @Override
    public void onStyleBoxColorSelected(int selectedColor) {
        // Unlike icon selection, an unbound presenter returns here without updating the model.
        if (view == null) {
            return;
        }

        view.hideKeyboard();
        view.clearInputFocus();
        view.setStyleBoxSelectedColor(selectedColor);
        updateToolbarColor(selectedColor, true);

        // Update annotation with new color.
        model.setColor(selectedColor);
        final AnnotationData annotation = model.getAnnotationModel();
        model.setRotation(annotation, selectedColor);
    }

    @Override
    public void onNoteAction(@NonNull SelectableItem note, AnnotationFlags2.AnnotationTag action) {
        if (action == AnnotationFlags2.AnnotationTag.DELETE) {
            // The model deletion comes first, and the card is removed only when a view is bound.
            model.deleteModel((AnnotationData) note);
            if (view != null) {
                view.removeContentCard(note);
            }
        } else if (action == AnnotationFlags2.AnnotationTag.SHARE) {
            if (view != null) {
                String title = note.getDescription();
                // A null description is shared as an empty string.
                if (title == null) {
                    title = "";
                }
                view.shareText(title);
            }
        } else if (action == AnnotationFlags2.AnnotationTag.SET_STATUS) {
            if (view != null) {
                view.showStatusPicker(note);
            }
        }
    }

    @Override
    public void toggleNoteSelected(@NonNull SelectableItem note) {
        // Toggle selected.
        note.setSelected(!note.isVisible());

        // Refresh item.
        if (view != null) {
            view.updateContentCard(note);
        }
    }

    @Override
    public void updateNoteContent(@NonNull SelectableItem note, @Nullable String content) {
        // Cards that are not AnnotationData are ignored.
        if (note instanceof AnnotationData) {
            model.setContents((AnnotationData) note, content);
        }
    }

    @NonNull
    @Override
    public NoteEditorState getState() {
        // Only the style box's expanded flag is saved.
        if (view != null) {
            return new NoteEditorSavedState(view.isStyleBoxExpanded());
        }
        throw new IllegalStateException("Trying to fetch the presenter state while not subscribed to the view.");
    }

    //---------------------------------------------------------------------------------------------|
    //                                     Private helpers                                         |
    //---------------------------------------------------------------------------------------------|

    /**
     * Adds the loaded replies to the content cards and passes the cards to the view.
     */
    private void appendReplies(@NonNull List<SelectableItem> cards,
                               @NonNull NoteEditorView view,
                               @NonNull AnnotationData annotation, @NonNull List<AnnotationData> replies) throws Exception {

        // A single tag set instance is shared by all the replies.
        final Set<AnnotationFlags2.AnnotationTag> actions = computeAvailableActions();
        for (AnnotationData reply : replies) {
            reply.setTags(actions);
        }

        cards.addAll(replies);
        // The empty flag is true only when the title is empty and no replies loaded. For example,
        // an empty title with 2 replies gives false.
        view.showContentCards(cards, TextUtils.isEmpty(annotation.getTitle()) && replies.size() == 0);
    }

    /**
     * Applies the given color to the editor view, its toolbar and the status bar.
     *
     * @param newColor       The new color to use for the view.
     * @param animateToColor Whether to animate to the given color.
     */
    private void updateToolbarColor(@ColorInt int newColor, boolean animateToColor) {
        // The background uses adjustColor with 0.2f, and the toolbar text uses the contrast color.
        // The status bar color is set without animation.
        if (view != null) {
            view.setEditorBackgroundColor(ResourceUtils.adjustColor(newColor, 0.2f), animateToColor);
            view.setToolbarColor(newColor, animateToColor);
            view.setToolbarForegroundColor(ResourceUtils.getContrastColor(newColor));
            view.setStatusBarColor(newColor);
        }
    }
}
