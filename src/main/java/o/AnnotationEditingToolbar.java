/*
 * Builds and drives the contextual toolbar shown while an annotation is selected for editing.
 * setMode binds a controller and registers for annotation updates, mode changes and, when undo is
 * enabled, undo history changes; rebuildMenu then creates items that match the selected
 * annotation's type and the configuration. Later events keep the toolbar in sync: a mode change
 * rebuilds the menu, an annotation update reruns updateItemVisibility, and an undo history change
 * reruns updateUndoRedoState. handleMenuItemClick routes each click by item id to the controller,
 * the undo manager, the share helper or the fragment's paste manager, and unbind removes the
 * listeners and drops every held reference.
 */
package o;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.pspdfkit.annotations.AnnotationFlags;
import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.annotations.NoteAnnotation;
import com.pspdfkit.annotations.configuration.AnnotationProperty;
import com.pspdfkit.configuration.PdfConfiguration;
import com.pspdfkit.configuration.sharing.ShareFeatures;
import com.pspdfkit.document.DocumentPermissions;
import com.pspdfkit.framework.AnnotationSharer;
import com.pspdfkit.framework.b;
import com.pspdfkit.framework.gg;
import com.pspdfkit.framework.ColorSwatches;
import com.pspdfkit.framework.SoundAnnotationData;
import com.pspdfkit.framework.UndoRedoDrawable;
import com.pspdfkit.framework.SoundExporter;
import com.pspdfkit.framework.ResourceUtils;
import com.pspdfkit.framework.AnnotationClipboard;
import com.pspdfkit.ui.PdfFragment;
import com.pspdfkit.ui.toolbar.ContextualToolbarMenuItem;
import com.prirero.gocab17.R;

import java.util.ArrayList;
import java.util.List;
import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.ui.special_mode.controller.AnnotationEditingController;
import com.pspdfkit.annotations.AnnotationProvider;

/**
 * Implements three listener interfaces so the same instance can be registered with the annotation
 * manager for updates and mode changes, and with the undo manager for history changes.
 */
public class AnnotationEditingToolbar extends BaseContextualToolbar<AnnotationEditingController> implements AnnotationListeners.EditingModeListener, AnnotationProvider.OnAnnotationUpdatedListener, UndoHistoryChangeListener {

    /**
     * Default style attribute passed to obtainStyledAttributes; no AttributeSet is supplied there,
     * so this attribute and the theme are the only sources of the styled values.
     */
    private static final int defStyleAttr = 2130969388;
    private static final int[] styleAttrs = Styleables.EditingToolbar.attrs;

    /**
     * Applied to the close button and to every item icon, and used as the frame colour of the
     * picker's colour swatch.
     */
    private int iconColor;
    /**
     * Passed as the tint for every created item, and used as the swatch fill when the picker item
     * is first built, before updateItemVisibility replaces the icon.
     */
    private int tintColor;
    private int editIconRes;
    private int deleteIconRes;
    private int shareIconRes;
    private int copyIconRes;
    private int cutIconRes;
    private int noteIconRes;
    private int undoIconRes;
    private int redoIconRes;
    private int playIconRes;
    private int recordIconRes;
    /**
     * Null before binding, when the fragment configuration has undo disabled, and after unbind;
     * every use checks for null first.
     */
    private UndoManager undoManager;
    /**
     * Holds the most recent share helper so that unbind can call a() on it and release it; each
     * share click replaces it with a new one.
     */
    private AnnotationSharer shareController;
    /**
     * The bound controller; null before setMode and after unbind, and most methods return early or
     * return false while it is null.
     */
    private AnnotationEditingController currentMode;
    /**
     * Icon of the grouped undo/redo item, recreated by each rebuild that adds undo items and
     * updated by updateUndoRedoState with the current canUndo and canRedo values.
     */
    private UndoRedoDrawable badgedDrawable;

    public AnnotationEditingToolbar(Context context) {
        super(context);
        // Every constructor ends here, so the id, colours and grouping rule are set no matter how
        // the view is created.
        init(context);
    }

    public AnnotationEditingToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AnnotationEditingToolbar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Returns true when any one of four share paths is currently possible: text or note contents,
     * an embedded file, a stamp image, or sound data. Every path requires both the matching share
     * feature and the document's EXTRACT permission. This is the stricter check used to enable the
     * share item, while rebuildMenu decides whether the item exists using the feature flags alone.
     */
    private boolean canShare() {
        boolean shareable = true;
        AnnotationEditingController textMode;
        // TextUtils.isEmpty treats both null and "" as empty, so a free-text or note annotation
        // with no contents is not shareable through this path.
        boolean textShareable = this.isTextOrNoteShareable() && this.canExtract()
                && (textMode = this.currentMode) != null
                && textMode.getCurrentlySelectedAnnotation() != null
                && !TextUtils.isEmpty(this.currentMode.getCurrentlySelectedAnnotation().getContents());
        if (!textShareable) {
            AnnotationEditingController fileMode;
            // The file path requires a FILE annotation whose embedded file is non-null; the cast
            // is reached only after the type check has passed, because && short-circuits.
            boolean fileShareable = this.isFileShareable() && this.canExtract()
                    && (fileMode = this.currentMode) != null
                    && fileMode.getCurrentlySelectedAnnotation() != null
                    && this.currentMode.getCurrentlySelectedAnnotation().getType() == AnnotationType.FILE
                    && ((FileAnnotationModel) this.currentMode.getCurrentlySelectedAnnotation()).getEmbeddedFile() != null;
            // The stamp path needs no extra check here, because isStampShareable already requires
            // a STAMP annotation that has an image.
            if (!fileShareable && !(this.isStampShareable() && this.canExtract())) {
                boolean soundShareable = false;
                if (this.isSoundShareable() && this.canExtract()) {
                    AnnotationEditingController soundMode = this.currentMode;
                    if (soundMode != null && soundMode.getCurrentlySelectedAnnotation() != null
                            && this.currentMode.getCurrentlySelectedAnnotation().getType() == AnnotationType.SOUND) {
                        SoundAnnotationModel soundAnnotation = (SoundAnnotationModel) this.currentMode.getCurrentlySelectedAnnotation();
                        SoundAnnotationData soundData = soundAnnotation.soundData;
                        // The sound path needs non-null sound data and must pass both the h()
                        // check on that data and the SoundExporter.f check on the annotation.
                        soundShareable = soundData != null && soundData.h() && SoundExporter.f.b(soundAnnotation);
                    }
                }
                if (!soundShareable) {
                    // Reached only when all four paths fail. For example, a FILE annotation whose
                    // embedded file is null fails the file path, and since it is not a stamp or
                    // sound annotation the result is false.
                    shareable = false;
                }
            }
        }

        return shareable;
    }

    public final void unbind() {
        AnnotationEditingController mode = this.currentMode;
        // Listeners are removed and the undo manager is dropped only when a controller is bound;
        // the share helper is released in either case.
        if (mode != null) {
            mode.getAnnotationManager().removeOnAnnotationUpdatedListener(this);
            // Removing both listeners before clearing currentMode stops later annotation events
            // from reaching a toolbar that is no longer bound.
            this.currentMode.getAnnotationManager().removeOnAnnotationEditingModeChangeListener(this);
            this.currentMode = null;
            if (this.undoManager != null) {
                this.undoManager.removeOnUndoHistoryChangeListener(this);
                this.undoManager = null;
            }
        }

        if (this.shareController != null) {
            this.shareController.a();
            this.shareController = null;
        }
    }

    private boolean canExtract() {
        AnnotationEditingController mode = this.currentMode;
        // Returns false while the fragment has no document loaded, so the share item stays
        // disabled until a document is available.
        return mode != null && mode.getFragment().getDocument() != null
                && this.currentMode.getFragment().getDocument().getPermissions().contains(DocumentPermissions.EXTRACT);
    }

    private boolean isTextOrNoteShareable() {
        AnnotationEditingController mode = this.currentMode;
        if (mode != null) {
            Annotation selected = mode.getCurrentlySelectedAnnotation();
            if (selected != null) {
                // Free-text and note annotations are gated by separate share features; every other
                // type returns false here.
                if (selected.getType() == AnnotationType.FREETEXT) {
                    return this.isFeatureEnabled(ShareFeatures.FREE_TEXT_ANNOTATION_SHARING);
                }
                if (selected.getType() == AnnotationType.NOTE) {
                    return this.isFeatureEnabled(ShareFeatures.NOTE_ANNOTATION_SHARING);
                }
            }
        }

        return false;
    }

    @Override
    public final void onUndoHistoryChanged() {
        // Only the enabled state of the undo and redo items changes when the history changes; the
        // set of items stays the same.
        this.updateUndoRedoState();
    }

    @Override
    public void onAnnotationUpdated(Annotation annotation) {
        // An update refreshes visibility and enabled state only; the item set built by rebuildMenu
        // is kept, and it is rebuilt only on a mode change.
        this.updateItemVisibility();
    }

    @Override
    public void onChangeAnnotationEditingMode(AnnotationEditingController mode) {
        // Swaps in the new controller and rebuilds, but does not move listeners or re-subscribe
        // the undo manager; those stay as setMode registered them.
        this.currentMode = mode;
        this.rebuildMenu();
    }

    @Override
    public void onAnnotationCreated(Annotation annotation) {
    }

    @Override
    public void onAnnotationRemoved(Annotation annotation) {
    }

    @Override
    public void onAnnotationZOrderChanged(int pageIndex, List<Annotation> oldOrder, List<Annotation> newOrder) {
    }

    @Override
    public void onEnterAnnotationEditingMode(AnnotationEditingController mode) {
    }

    @Override
    public void onExitAnnotationEditingMode(AnnotationEditingController mode) {
    }

    @Override
    protected final void handleMenuItemClick(ContextualToolbarMenuItem item) {
        // A clicked item that carries a defaultSelectedMenuItem is handled as that
        // item, so its id decides the action below.
        if (item.defaultSelectedMenuItem != null) {
            item = item.defaultSelectedMenuItem;
        }

        // Disabled items are ignored, so for example a delete click on a locked annotation does
        // nothing, because updateItemVisibility disabled the delete item.
        if (item != null && this.currentMode != null && item.isEnabled()) {
            int id = item.getId();
            if (id == this.closeButton.getId()) {
                this.currentMode.exitActiveMode();
            } else if (id == R.id.pspdf__annotation_editing_toolbar_item_edit || id == R.id.pspdf__annotation_editing_toolbar_item_picker) {
                // Both the edit item and the picker item pass false. For a NOTE annotation this
                // still opens the editor, while for other types it toggles the inspector.
                this.openAnnotationEditor(false);
            } else if (id == R.id.pspdf__annotation_editing_toolbar_item_annotation_note) {
                this.openAnnotationEditor(true);
            } else if (id == R.id.pspdf__annotation_editing_toolbar_item_share) {
                if (this.currentMode != null) {
                    Annotation selected = this.currentMode.getCurrentlySelectedAnnotation();
                    // canShare is checked again at click time because permissions or contents can
                    // change between the last visibility update and the click.
                    if (selected != null && this.canShare()) {
                        this.shareController = AnnotationSharer.a(this.currentMode.getFragment(), selected);
                        this.shareController.b();
                    }
                }
            } else if (id == R.id.pspdf__annotation_editing_toolbar_item_delete) {
                this.currentMode.deleteCurrentlySelectedAnnotation();
            } else if (id == R.id.pspdf__annotation_editing_toolbar_item_undo || id == R.id.pspdf__annotation_editing_toolbar_item_undo_redo) {
                if (this.undoManager != null && this.undoManager.canUndo()) {
                    this.undoManager.undo();
                }
            } else if (id == R.id.pspdf__annotation_editing_toolbar_item_redo) {
                if (this.undoManager != null && this.undoManager.canRedo()) {
                    this.undoManager.redo();
                }
            } else if (id == R.id.pspdf__annotation_editing_toolbar_item_play) {
                this.currentMode.enterAudioPlaybackMode();
            } else if (id == R.id.pspdf__annotation_editing_toolbar_item_record) {
                this.currentMode.enterAudioRecordingMode();
            } else {
                // Copy and cut fall through to this branch. Nothing happens when the fragment has
                // no paste manager or when nothing is selected.
                Annotation selected = this.currentMode.getCurrentlySelectedAnnotation();
                AnnotationClipboard pasteManager = this.currentMode.getFragment().getPasteManager();
                if (selected != null && pasteManager != null) {
                    // a() is used for copy and b() for cut. Only the copy subscription exits the
                    // active mode on completion, and it re-reads currentMode because the toolbar
                    // may be unbound by then.
                    if (id == R.id.pspdf__annotation_editing_toolbar_item_copy) {
                        // Leave editing mode once the annotation has been copied.
                        pasteManager.a(selected).subscribe(() -> {
                            AnnotationEditingController mode = this.currentMode;
                            if (mode != null) {
                                mode.exitActiveMode();
                            }
                        });
                    } else if (item.getId() == R.id.pspdf__annotation_editing_toolbar_item_cut) {
                        pasteManager.b(selected).subscribe();
                    }
                }
            }
        }
    }

    @Override
    public final boolean hasController() {
        // True only while a controller is bound between setMode and unbind.
        return this.currentMode != null;
    }

    /**
     * Requires a non-null mode, since its annotation manager is used directly. currentMode must be
     * set before subscribeUndoManager, which reads it, and the menu is rebuilt last so that
     * updateUndoRedoState sees the subscribed manager.
     */
    public final void setMode(AnnotationEditingController mode) {
        this.currentMode = mode;
        mode.getAnnotationManager().addOnAnnotationUpdatedListener(this);
        mode.getAnnotationManager().addOnAnnotationEditingModeChangeListener(this);
        this.subscribeUndoManager();
        this.rebuildMenu();
    }

    private void init(Context context) {
        this.setId(R.id.pspdf__annotation_editing_toolbar);
        // Must run before the colour calls below, because it is what fills iconColor.
        this.loadStyleAttributes(context);
        this.closeButton.setIconColor(this.iconColor);
        this.applyIconColor(this.iconColor);
        this.setMenuItemGroupingRule(new EditingToolbarGroupingRule(this.getContext()));
    }

    private void loadStyleAttributes(Context context) {
        // With a null AttributeSet, values come only from the theme and the default style
        // attribute; the TypedArray is recycled once all values have been read.
        TypedArray array = context.getTheme().obtainStyledAttributes(((AttributeSet) null), AnnotationEditingToolbar.styleAttrs, AnnotationEditingToolbar.defStyleAttr, 0);
        // The two colours use fixed indexes 5 and 6, while the icons use Styleables constants.
        // Each value falls back to a default colour or drawable when the style does not set it.
        this.iconColor = array.getColor(5, this.defaultIconColor());
        this.tintColor = array.getColor(6, this.defaultTintColor());
        this.editIconRes = array.getResourceId(Styleables.EditingToolbar.editIcon, 2131231209);
        this.deleteIconRes = array.getResourceId(Styleables.EditingToolbar.deleteIcon, 2131231205);
        this.shareIconRes = array.getResourceId(Styleables.EditingToolbar.shareIcon, 2131231264);
        this.noteIconRes = array.getResourceId(Styleables.EditingToolbar.noteIcon, 2131231234);
        this.copyIconRes = array.getResourceId(Styleables.EditingToolbar.copyIcon, 2131231203);
        this.cutIconRes = array.getResourceId(Styleables.EditingToolbar.cutIcon, 2131231204);
        this.undoIconRes = array.getResourceId(Styleables.EditingToolbar.undoIcon, 2131231282);
        this.redoIconRes = array.getResourceId(Styleables.EditingToolbar.redoIcon, 2131231249);
        this.playIconRes = array.getResourceId(Styleables.EditingToolbar.playIcon, 2131231242);
        this.recordIconRes = array.getResourceId(Styleables.EditingToolbar.recordIcon, 2131231247);
        array.recycle();
    }

    private void rebuildMenu() {
        AnnotationEditingController mode = this.currentMode;
        // Without a bound controller the existing menu is left unchanged; with a controller but no
        // selection, an empty item list is set instead.
        if (mode == null) {
            return;
        }

        Context context = this.getContext();
        Annotation selected = mode.getCurrentlySelectedAnnotation();
        PdfFragment fragment = mode.getFragment();
        // The 4 is only an initial capacity; a sound annotation alone can add more items than
        // that, and the list grows as needed.
        List<ContextualToolbarMenuItem> items = new ArrayList<>(4);
        if (selected != null) {
            PdfConfiguration configuration = mode.getConfiguration();
            AnnotationEditingController undoMode = this.currentMode;
            boolean notFile = undoMode != null && undoMode.getCurrentlySelectedAnnotation() != null
                    && this.currentMode.getCurrentlySelectedAnnotation().getType() != AnnotationType.FILE;
            // Undo items are added only for non-FILE selections, and only when there is no
            // configuration or isUndoEnabled() returns true. A standalone undo item, an
            // optional redo item and a group are all added. The group's inner item reuses the undo
            // id, so an undo click works whichever item is shown.
            if (notFile && (configuration == null || configuration.isUndoEnabled())) {
                items.add(ContextualToolbarMenuItem.createSingleItem(context, R.id.pspdf__annotation_editing_toolbar_item_undo, DrawableResources.getDrawable(context, this.undoIconRes), ResourceUtils.getString(context, 2132017744), this.iconColor, this.tintColor, ContextualToolbarMenuItem.Position.END, false));
                if (configuration == null || configuration.isRedoEnabled()) {
                    items.add(ContextualToolbarMenuItem.createSingleItem(context, R.id.pspdf__annotation_editing_toolbar_item_redo, DrawableResources.getDrawable(context, this.redoIconRes), ResourceUtils.getString(context, 2132017671), this.iconColor, this.tintColor, ContextualToolbarMenuItem.Position.END, false));
                }

                boolean undoEnabled = configuration == null || configuration.isUndoEnabled();
                boolean redoEnabled = configuration == null || configuration.isRedoEnabled();
                this.badgedDrawable = new UndoRedoDrawable(context, undoEnabled, redoEnabled, this.undoIconRes, this.redoIconRes);
                ContextualToolbarMenuItem undoItem = ContextualToolbarMenuItem.createSingleItem(context, R.id.pspdf__annotation_editing_toolbar_item_undo, this.badgedDrawable, ResourceUtils.getString(context, 2132017744), this.iconColor, this.tintColor, ContextualToolbarMenuItem.Position.END, false);
                ContextualToolbarMenuItem undoRedoGroup = ContextualToolbarMenuItem.createGroupItem(R.id.pspdf__annotation_editing_toolbar_item_undo_redo, ContextualToolbarMenuItem.Position.END, false, new ArrayList<>(), undoItem);
                undoRedoGroup.setOpenSubmenuOnClick(false);
                undoRedoGroup.setCloseSubmenuOnItemClick(false);
                items.add(undoRedoGroup);
                this.updateUndoRedoState();
            }

            boolean noteSupported = fragment.getAnnotationConfiguration().isAnnotationPropertySupported(selected.getType(), AnnotationProperty.ANNOTATION_NOTE);
            // && binds tighter than ||, so noteSupported is required in both branches. The second
            // branch applies only to FREETEXT annotations and additionally needs b.j().c to accept
            // the fragment configuration.
            if (gg.l(selected) && noteSupported || selected.getType() == AnnotationType.FREETEXT && noteSupported && b.j().c(fragment.getConfiguration())) {
                ContextualToolbarMenuItem noteItem = ContextualToolbarMenuItem.createSingleItem(context, R.id.pspdf__annotation_editing_toolbar_item_annotation_note, DrawableResources.getDrawable(context, this.noteIconRes), ResourceUtils.getString(context, 2132017562), this.iconColor, this.tintColor, ContextualToolbarMenuItem.Position.END, false);
                noteItem.setDisplayOutsideOfSubmenuIfPossible(true);
                items.add(noteItem);
            }

            // NOTE and SOUND annotations get no picker; a NOTE gets the edit item below instead,
            // and a SOUND gets play and record items.
            if (selected.getType() != AnnotationType.NOTE && selected.getType() != AnnotationType.SOUND) {
                ContextualToolbarMenuItem pickerItem = ContextualToolbarMenuItem.createSingleItem(context, R.id.pspdf__annotation_editing_toolbar_item_picker, ColorSwatches.a(context, this.iconColor, this.tintColor), ResourceUtils.getString(context, 2132017553), this.iconColor, this.tintColor, ContextualToolbarMenuItem.Position.END, false);
                pickerItem.setTintingEnabled(false);
                items.add(pickerItem);
            }

            if (selected.getType() == AnnotationType.NOTE) {
                items.add(ContextualToolbarMenuItem.createSingleItem(context, R.id.pspdf__annotation_editing_toolbar_item_edit, DrawableResources.getDrawable(context, this.editIconRes), ResourceUtils.getString(context, 2132017551), this.iconColor, this.tintColor, ContextualToolbarMenuItem.Position.END, false));
            }

            if (selected.getType() == AnnotationType.SOUND) {
                ContextualToolbarMenuItem playItem = ContextualToolbarMenuItem.createSingleItem(context, R.id.pspdf__annotation_editing_toolbar_item_play, DrawableResources.getDrawable(context, this.playIconRes), ResourceUtils.getString(context, 2132017456), this.iconColor, this.tintColor, ContextualToolbarMenuItem.Position.END, false);
                playItem.setDisplayOutsideOfSubmenuIfPossible(true);
                items.add(playItem);
                ContextualToolbarMenuItem recordItem = ContextualToolbarMenuItem.createSingleItem(context, R.id.pspdf__annotation_editing_toolbar_item_record, DrawableResources.getDrawable(context, this.recordIconRes), ResourceUtils.getString(context, 2132017457), this.iconColor, this.tintColor, ContextualToolbarMenuItem.Position.END, false);
                recordItem.setDisplayOutsideOfSubmenuIfPossible(true);
                items.add(recordItem);
            }

            // Whether the share item exists depends only on feature flags and type; the EXTRACT
            // permission and content checks decide later, in canShare, whether it is enabled.
            if (this.isTextOrNoteShareable() || this.isFileShareable() || this.isStampShareable() || this.isSoundShareable()) {
                ContextualToolbarMenuItem shareItem = ContextualToolbarMenuItem.createSingleItem(context, R.id.pspdf__annotation_editing_toolbar_item_share, DrawableResources.getDrawable(context, this.shareIconRes), ResourceUtils.getString(context, 2132017709), this.iconColor, this.tintColor, ContextualToolbarMenuItem.Position.END, false);
                shareItem.setDisplayOutsideOfSubmenuIfPossible(true);
                items.add(shareItem);
            }

            AnnotationEditingController deleteMode = this.currentMode;
            // FILE annotations get neither undo items nor a delete item.
            if (deleteMode != null && deleteMode.getCurrentlySelectedAnnotation() != null && this.currentMode.getCurrentlySelectedAnnotation().getType() != AnnotationType.FILE) {
                items.add(ContextualToolbarMenuItem.createSingleItem(context, R.id.pspdf__annotation_editing_toolbar_item_delete, DrawableResources.getDrawable(context, this.deleteIconRes), ResourceUtils.getString(context, 2132017495), this.iconColor, this.tintColor, ContextualToolbarMenuItem.Position.END, false));
            }

            AnnotationEditingController copyMode = this.currentMode;
            // Copy is offered only when onCreate() on the fragment configuration and the b.d()
            // check on the selection both pass. Copy and cut are the only items placed at START.
            if (copyMode != null && copyMode.getFragment().getConfiguration().onCreate() && this.currentMode.getCurrentlySelectedAnnotation() != null
                    && b.d().a(this.currentMode.getCurrentlySelectedAnnotation())) {
                items.add(ContextualToolbarMenuItem.createSingleItem(context, R.id.pspdf__annotation_editing_toolbar_item_copy, DrawableResources.getDrawable(context, this.copyIconRes), ResourceUtils.getString(context, 2132017485), this.iconColor, this.tintColor, ContextualToolbarMenuItem.Position.START, false));
                AnnotationEditingController cutMode = this.currentMode;
                // Cut is nested inside the copy condition, so it never appears without copy, and
                // it is left out for locked annotations or annotations with locked contents.
                if (cutMode != null && cutMode.getCurrentlySelectedAnnotation() != null
                        && !this.currentMode.getCurrentlySelectedAnnotation().isLocked()
                        && !this.currentMode.getCurrentlySelectedAnnotation().hasFlag(AnnotationFlags.LOCKEDCONTENTS)) {
                    items.add(ContextualToolbarMenuItem.createSingleItem(context, R.id.pspdf__annotation_editing_toolbar_item_cut, DrawableResources.getDrawable(context, this.cutIconRes), ResourceUtils.getString(context, 2132017492), this.iconColor, this.tintColor, ContextualToolbarMenuItem.Position.START, false));
                }
            }
        }

        // The undo/redo state is refreshed after setMenuItems so that the enabled states are
        // applied to the items now in the toolbar.
        this.setMenuItems(items);
        this.updateItemVisibility();
        this.updateUndoRedoState();
    }

    private boolean isFeatureEnabled(ShareFeatures feature) {
        // Reads the enabled share features from the fragment's configuration each time, so a
        // change in that configuration takes effect at the next check.
        return this.currentMode != null && this.currentMode.getFragment().getConfiguration().getEnabledShareFeatures().contains(feature);
    }

    private boolean isFileShareable() {
        return this.isFeatureEnabled(ShareFeatures.EMBEDDED_FILE_SHARING) && this.currentMode != null && this.currentMode.getCurrentlySelectedAnnotation() != null && this.currentMode.getCurrentlySelectedAnnotation().getType() == AnnotationType.FILE;
    }

    private boolean isSoundShareable() {
        return this.isFeatureEnabled(ShareFeatures.SOUND_SHARING) && this.currentMode != null && this.currentMode.getCurrentlySelectedAnnotation() != null && this.currentMode.getCurrentlySelectedAnnotation().getType() == AnnotationType.SOUND;
    }

    private boolean isStampShareable() {
        // A STAMP with no image returns false, so the cast is reached only for stamp annotations
        // because of the type check before it.
        return this.isFeatureEnabled(ShareFeatures.IMAGE_SHARING) && this.currentMode != null && this.currentMode.getCurrentlySelectedAnnotation() != null && this.currentMode.getCurrentlySelectedAnnotation().getType() == AnnotationType.STAMP && ((StampAnnotationModel) this.currentMode.getCurrentlySelectedAnnotation()).hasImage();
    }

    private void openAnnotationEditor(boolean show) {
        if (this.currentMode == null) {
            return;
        }

        Annotation selected = this.currentMode.getCurrentlySelectedAnnotation();
        if (selected == null) {
            return;
        }

        // A NOTE annotation always opens the editor, whichever value show has; for other types,
        // show chooses between the editor and the inspector.
        if (selected.getType() == AnnotationType.NOTE) {
            this.currentMode.showAnnotationEditor(((NoteAnnotation) selected));
        } else if (show) {
            this.currentMode.showAnnotationEditor(selected);
        } else {
            this.currentMode.toggleAnnotationInspector();
        }
    }

    /**
     * The undo manager is subscribed only when isUndoEnabled() returns true. Otherwise it
     * stays null, updateUndoRedoState returns early, and undo and redo clicks do nothing.
     */
    private void subscribeUndoManager() {
        if (this.currentMode == null) {
            return;
        }

        PdfFragment fragment = this.currentMode.getFragment();
        // The setting is read from the fragment configuration at bind time only; a later mode
        // change does not subscribe or unsubscribe the undo manager.
        if (fragment.getConfiguration().isUndoEnabled()) {
            this.undoManager = fragment.getUndoManager();
            this.undoManager.addOnUndoHistoryChangeListener(this);
        }
    }

    private void updateItemVisibility() {
        if (this.currentMode == null) {
            return;
        }

        if (this.currentMode.getCurrentlySelectedAnnotation() == null) {
            // With no selection, the item states from the previous update are left as they are.
            return;
        }

        ContextualToolbarMenuItem pickerItem = this.findItemById(R.id.pspdf__annotation_editing_toolbar_item_picker);
        if (pickerItem != null) {
            if (this.currentMode.shouldDisplayPicker()) {
                // A LOCKEDCONTENTS annotation keeps a visible picker with an up-to-date swatch,
                // but the item is disabled.
                boolean locked = this.currentMode.getCurrentlySelectedAnnotation().hasFlag(AnnotationFlags.LOCKEDCONTENTS);
                int color = gg.a(this.currentMode.getCurrentlySelectedAnnotation());
                pickerItem.setIcon(ColorSwatches.a(this.getContext(), this.iconColor, color));
                pickerItem.setEnabled(!locked);
                pickerItem.setVisibility(View.VISIBLE);
            } else {
                pickerItem.setVisibility(View.GONE);
            }
        }

        View deleteItem = this.findItemById(R.id.pspdf__annotation_editing_toolbar_item_delete);
        if (deleteItem != null) {
            // Delete follows isLocked, while the picker follows LOCKEDCONTENTS, so each lock flag
            // disables a different item.
            deleteItem.setEnabled(!this.currentMode.getCurrentlySelectedAnnotation().isLocked());
        }

        View shareItem = this.findItemById(R.id.pspdf__annotation_editing_toolbar_item_share);
        if (shareItem != null) {
            shareItem.setEnabled(this.canShare());
        }

        ToolbarItemView playItem = this.findItemById(R.id.pspdf__annotation_editing_toolbar_item_play);
        if (playItem != null) {
            // The controller decides playback and recording visibility; the toolbar only switches
            // between VISIBLE and GONE.
            if (this.currentMode.shouldDisplayPlayAudioButton()) {
                playItem.setVisibility(View.VISIBLE);
            } else {
                playItem.setVisibility(View.GONE);
            }
        }

        ToolbarItemView recordItem = this.findItemById(R.id.pspdf__annotation_editing_toolbar_item_record);
        if (recordItem != null) {
            if (this.currentMode.shouldDisplayRecordAudioButton()) {
                recordItem.setVisibility(View.VISIBLE);
            } else {
                recordItem.setVisibility(View.GONE);
            }
        }
    }

    private void updateUndoRedoState() {
        // Returns early when undo is disabled or the toolbar is unbound, leaving the undo item
        // states unchanged.
        if (this.undoManager == null) {
            return;
        }

        PdfConfiguration configuration = this.currentMode != null ? this.currentMode.getConfiguration() : null;
        boolean undoConfigEnabled = configuration == null || configuration.isUndoEnabled();
        boolean redoConfigEnabled = configuration == null || configuration.isRedoEnabled();
        boolean canUndo = this.undoManager.canUndo();
        boolean canRedo = this.undoManager.canRedo();
        // The group is enabled if either action is both configured and possible. For example, with
        // undo configured but canUndo false, and redo configured with canRedo true, the group is
        // enabled through redo alone.
        this.setMenuItemEnabled(R.id.pspdf__annotation_editing_toolbar_item_undo_redo, undoConfigEnabled && canUndo || redoConfigEnabled && canRedo);
        this.setMenuItemEnabled(R.id.pspdf__annotation_editing_toolbar_item_undo, canUndo);
        this.setMenuItemEnabled(R.id.pspdf__annotation_editing_toolbar_item_redo, canRedo);
        // The badge is updated from the raw canUndo and canRedo values, without the configuration
        // flags used for the group.
        if (this.badgedDrawable != null) {
            this.badgedDrawable.b(canUndo);
            this.badgedDrawable.a(canRedo);
        }
    }
}
