/*
 * Drives a draggable contextual toolbar for creating annotations. bind attaches an
 * annotation-creation controller and registers this bar for mode changes, settings changes and,
 * when undo is enabled, undo history. It then builds one menu item for each tool the configuration
 * allows, plus undo, redo and picker items. toolByItemId maps each tool item id to a tool/variant
 * pair, and an optional ItemToolMapper can supply its own map, which is searched first. Clicks
 * turn item ids back into pairs and call the controller, while controller callbacks select the
 * matching item and refresh previews, undo/redo enablement and the picker; bind must precede
 * clicks, and unbind detaches the listeners.
 */
package o;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Pair;
import android.util.SparseArray;
import android.view.View;

import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.configuration.PdfConfiguration;
import com.pspdfkit.framework.b;
import com.pspdfkit.framework.ResourceUtils;
import com.pspdfkit.framework.MiscUtils;
import com.pspdfkit.framework.ColorSwatches;
import com.pspdfkit.framework.UndoRedoDrawable;
import com.pspdfkit.framework.ViewerUtils;
import com.pspdfkit.framework.vf;
import com.pspdfkit.framework.wf;
import com.pspdfkit.ui.PdfFragment;
import com.pspdfkit.ui.special_mode.controller.AnnotationTool;
import com.pspdfkit.ui.special_mode.controller.AnnotationToolVariant;
import com.pspdfkit.ui.toolbar.AnnotationCreationToolMenuItem;
import com.pspdfkit.ui.toolbar.ContextualToolbarMenuItem;
import com.pspdfkit.ui.toolbar.ContextualToolbarMenuItem.Position;
import com.pspdfkit.ui.toolbar.ToolbarCoordinatorLayout;
import com.prirero.gocab17.R;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import com.pspdfkit.ui.special_mode.controller.AnnotationCreationController;

public class AnnotationCreationBar extends BoundContextualToolbar<AnnotationCreationController> implements AnnotationListeners.CreationModeListener, AnnotationListeners.CreationModeSettingsListener, UndoHistoryChangeListener {

    /**
     * Theme attribute set, read by both initialize and buildMenuItems to get colours, undo/redo
     * icons and per-tool icon resources.
     */
    private static final int[] STYLEABLE_ATTRS;
    private static final int DEF_STYLE_ATTR;
    /**
     * Ids of tool items whose icon shows the tool's colour and thickness. buildMenuItems adds
     * items flagged showsPreferences, and isItemSelected reads the set.
     */
    private Set<Integer> selectedItemIds;
    /**
     * Maps each built-in item id to its tool/variant pair. getPairForId and findItemIdForPair use
     * it only when the mapper's map gives no answer.
     */
    private SparseArray<Pair<AnnotationTool, AnnotationToolVariant>> toolByItemId;
    private ItemToolMapper itemToolMapper;
    private int backgroundColor;
    private int iconColor;
    private int undoIcon;
    private int redoIcon;
    /**
     * Combined undo/redo drawable of the grouped undo item, built in buildMenuItems when undo is
     * enabled. updateUndoRedoItems passes it the current undo and redo availability.
     */
    private UndoRedoDrawable undoRedoDrawable;
    private AnnotationCreationController controller;
    /**
     * Set only when the fragment's configuration enables undo. While it is null, undo/redo
     * refreshes and undo/redo clicks do nothing.
     */
    private UndoManager undoManager;

    /**
     * Brings the whole bar in line with the controller: undo/redo state, picker visibility, the
     * item selected for the active tool, and the colour/thickness previews. Tool NONE clears the
     * selection, and a pair with no matching item leaves the current selection untouched.
     */
    private void syncToolSelection() {
        if (this.controller == null) {
            return;
        }
        this.updateUndoRedoItems();
        this.updatePickerItem();
        if (this.controller != null) {
            AnnotationTool tool = this.controller.getActiveAnnotationTool();
            AnnotationToolVariant variant = this.controller.getActiveAnnotationToolVariant();
            if (tool != null && variant != null) {
                if (tool == AnnotationTool.NONE) {
                    this.clearSelection();
                } else {
                    // Lookup is by value: Pair.equals compares both members, so (ERASER, v)
                    // matches only an item whose stored pair has ERASER and a variant equal to v.
                    Integer itemId = this.findItemIdForPair(new Pair<>(tool, variant));
                    if (itemId != null) {
                        ContextualToolbarMenuItem item = this.findItemById(itemId);
                        if (item != null) {
                            this.selectItem(item);
                        }
                    }
                }
            }
        }

        // Runs last so the previews reflect the selection made just above.
        this.applyAnnotationPreferences(this.getMenuItems());
    }

    /**
     * Listens for undo history only when the fragment's configuration enables undo. Otherwise
     * undoManager stays null, as unbind left it.
     */
    private void registerUndoListener(AnnotationCreationController controller) {
        PdfFragment fragment = controller.getFragment();
        if (fragment.getConfiguration().isUndoEnabled()) {
            UndoManager manager = this.undoManager = fragment.getUndoManager();
            manager.addOnUndoHistoryChangeListener(this);
        }

    }

    /**
     * Decides whether an item's icon should show tool preferences. When a mapper reports an
     * override, every id counts as selected; otherwise only ids in selectedItemIds do.
     */
    private boolean isItemSelected(int id) {
        boolean isOverriden = false;
        if (this.itemToolMapper != null) {
            isOverriden = this.itemToolMapper.isSelectionOverridden();
        }

        // The mapper's override takes precedence over the built-in selection set.
        return !isOverriden ? this.selectedItemIds.contains(id) : isOverriden;
    }

    /**
     * Builds the full item list from scratch and, as a side effect, fills toolByItemId and
     * selectedItemIds. The order is: tool items at Position.START in enum order, then undo, redo,
     * the grouped undo/redo item and the picker, all at Position.END.
     */
    private List<ContextualToolbarMenuItem> buildMenuItems() {
        Context context = this.getContext();
        this.closeItem.setIconColor(this.backgroundColor);
        wf featureChecker = b.j();
        PdfConfiguration configuration = null;
        // Without a controller the configuration stays null, and every tool, undo and redo are
        // shown.
        if (this.controller != null) {
            configuration = this.controller.getConfiguration();
        }

        List<ContextualToolbarMenuItem> menuItems = new ArrayList<>(20);
        // Same themed attributes as initialize; the TypedArray is recycled once the loop ends.
        TypedArray style = context.getTheme().obtainStyledAttributes((AttributeSet) null, STYLEABLE_ATTRS, DEF_STYLE_ATTR, 0);
        AnnotationCreationToolMenuItem[] values = AnnotationCreationToolMenuItem.values();
        int length = values.length;
        int i = 0;

        while (i < length) {
            AnnotationCreationToolMenuItem item = values[i];
            boolean showItem;
            // The eraser needs featureChecker.a to return true for both AnnotationType.INK and
            // AnnotationTool.ERASER. Every other item needs it true only for its own read value.
            if (item == AnnotationCreationToolMenuItem.ERASER_ITEM && configuration != null) {
                showItem = !featureChecker.a(configuration, AnnotationType.INK) || !featureChecker.a(configuration, AnnotationTool.ERASER) ? false : true;
            } else {
                showItem = configuration == null || featureChecker.a(configuration, item.read);
            }

            if (showItem) {
                // A theme value at iconAttrIndex overrides the icon; otherwise item.write is the
                // fallback resource id. An item whose drawable comes back null is skipped entirely
                // and gets no id mapping.
                Drawable drawable = DrawableResources.getDrawable(context, style.getResourceId(item.iconAttrIndex, item.write));
                if (drawable != null) {
                    int itemId = item.id;
                    String itemTitle = ViewerUtils.d(context, item.title);
                    if (item.variantTitle != null) {
                        // Variant items are titled in the form "Name: Variant" through the %s: %s
                        // format.
                        itemTitle = String.format("%s: %s", itemTitle, ViewerUtils.d(context, item.variantTitle.intValue()));
                    }

                    menuItems.add(ContextualToolbarMenuItem.createSingleItem(context, itemId, drawable, itemTitle, this.backgroundColor, this.iconColor, Position.START, true));
                    // Records the pair so clicks and controller callbacks can translate between
                    // item id and tool.
                    this.toolByItemId.put(item.id, new Pair<>(item.read, item.toolVariant));
                    if (item.showsPreferences) {
                        this.selectedItemIds.add(item.id);
                    }
                }
            }

            ++i;
        }

        style.recycle();
        // Undo items exist only when undo is enabled or no configuration is known. The separate
        // redo item also needs redo to be enabled.
        if (configuration == null || configuration.isUndoEnabled()) {
            Drawable undoDrawable = DrawableResources.getDrawable(context, this.undoIcon);
            menuItems.add(ContextualToolbarMenuItem.createSingleItem(context, R.id.pspdf__annotation_creation_toolbar_item_undo, undoDrawable, ResourceUtils.getString(context, 2132017744), this.backgroundColor, this.iconColor, Position.END, false));
            if (configuration == null || configuration.isRedoEnabled()) {
                Drawable redoDrawable = DrawableResources.getDrawable(context, this.redoIcon);
                menuItems.add(ContextualToolbarMenuItem.createSingleItem(context, R.id.pspdf__annotation_creation_toolbar_item_redo, redoDrawable, ResourceUtils.getString(context, 2132017671), this.backgroundColor, this.iconColor, Position.END, false));
            }

            boolean canUndo = configuration == null || configuration.isUndoEnabled();
            boolean canRedo = configuration == null || configuration.isRedoEnabled();
            // One drawable covering both directions; updateUndoRedoItems later passes it undo and
            // redo availability.
            this.undoRedoDrawable = new UndoRedoDrawable(context, canUndo, canRedo, this.undoIcon, this.redoIcon);

            ContextualToolbarMenuItem undoItem = ContextualToolbarMenuItem.createSingleItem(context, R.id.pspdf__annotation_creation_toolbar_item_undo, this.undoRedoDrawable, ResourceUtils.getString(context, 2132017744), this.backgroundColor, this.iconColor, Position.END, false);

            // Group with an empty sub-menu list and the undo item as its default. Opening and
            // closing the submenu on click are both off, so a tap goes straight to the default
            // undo item in onMenuItemClicked.
            ContextualToolbarMenuItem undoRedoItem = ContextualToolbarMenuItem.createGroupItem(R.id.pspdf__annotation_creation_toolbar_item_undo_redo, Position.END, false, new ArrayList<>(), undoItem);
            undoRedoItem.setOpenSubmenuOnClick(false);
            undoRedoItem.setCloseSubmenuOnItemClick(false);
            menuItems.add(undoRedoItem);
            // Returns at once while undoManager is null.
            this.updateUndoRedoItems();
        }

        ContextualToolbarMenuItem pickerItem = ContextualToolbarMenuItem.createSingleItem(context, R.id.pspdf__annotation_creation_toolbar_item_picker, ColorSwatches.a(context, this.backgroundColor, this.iconColor), ResourceUtils.getString(context, 2132017553), this.backgroundColor, this.iconColor, Position.END, false);
        pickerItem.setTintingEnabled(false);
        // Starts INVISIBLE; updatePickerItem makes it visible when the controller asks for a
        // picker.
        pickerItem.setVisibility(View.INVISIBLE);
        menuItems.add(pickerItem);
        return menuItems;
    }

    /**
     * Redraws the picker swatch with the controller's current colour only when the picker will be
     * visible, then sets its visibility.
     */
    private void updatePickerItem() {
        if (this.controller == null) {
            return;
        }
        boolean visible = this.controller.shouldDisplayPicker();
        ContextualToolbarMenuItem pickerItem = this.findItemById(R.id.pspdf__annotation_creation_toolbar_item_picker);
        if (pickerItem != null && visible) {
            pickerItem.setIcon(ColorSwatches.a(this.getContext(), this.backgroundColor, this.controller.getColor()));
        }

        // The hidden picker is INVISIBLE, so it keeps its slot in the layout.
        this.setItemVisibility(R.id.pspdf__annotation_creation_toolbar_item_picker, visible ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * The group item is enabled when at least one enabled direction has work to do. Example: undo
     * enabled, redo disabled, nothing to undo and one redo step gives false || (false && true) =
     * false. The separate undo and redo items follow availability alone.
     */
    private void updateUndoRedoItems() {
        if (this.undoManager == null) {
            return;
        }
        PdfConfiguration configuration = null;
        if (this.controller != null) {
            configuration = this.controller.getConfiguration();
        }

        boolean canUndo = configuration == null || configuration.isUndoEnabled();
        boolean canRedo = configuration == null || configuration.isRedoEnabled();
        boolean undoAvailable = this.undoManager.canUndo();
        boolean redoAvailable = this.undoManager.canRedo();
        this.setItemEnabled(R.id.pspdf__annotation_creation_toolbar_item_undo_redo, canUndo && undoAvailable || canRedo && redoAvailable);
        this.setItemEnabled(R.id.pspdf__annotation_creation_toolbar_item_undo, undoAvailable);
        this.setItemEnabled(R.id.pspdf__annotation_creation_toolbar_item_redo, redoAvailable);
        this.undoRedoDrawable.b(undoAvailable);
        this.undoRedoDrawable.a(redoAvailable);
    }

    /**
     * Reverse lookup by pair equality. The mapper's map is searched first and wins on a match; the
     * built-in map is scanned only if that found nothing. Within a map the last matching key in
     * SparseArray order (ascending ids) is kept, and null means no item maps to the pair.
     */
    private Integer findItemIdForPair(Pair<AnnotationTool, AnnotationToolVariant> targetTool) {
        Integer itemId = null;
        int i;
        if (this.itemToolMapper != null) {
            SparseArray<Pair<AnnotationTool, AnnotationToolVariant>> map = this.itemToolMapper.getToolMap();

            for (i = 0; i < map.size(); ++i) {
                int key = map.keyAt(i);
                if ((map.get(key)).equals(targetTool)) {
                    itemId = key;
                }
            }
        }

        if (itemId == null) {
            for (i = 0; i < this.toolByItemId.size(); ++i) {
                int key = this.toolByItemId.keyAt(i);
                if ((this.toolByItemId.get(key)).equals(targetTool)) {
                    itemId = key;
                }
            }
        }

        return itemId;
    }

    /**
     * Shared by all three constructors and runs after super, so getContext and closeItem are
     * usable. It reads colours and undo/redo icon ids from the theme, falling back to the given
     * defaults, then sets up colour, dragging, position and grouping.
     */
    private void initialize(Context context) {
        this.selectedItemIds = new HashSet<>();
        this.toolByItemId = new SparseArray<>();
        this.setId(R.id.pspdf__annotation_creation_toolbar);
        TypedArray style = context.getTheme().obtainStyledAttributes((AttributeSet) null, STYLEABLE_ATTRS, DEF_STYLE_ATTR, 0);
        this.backgroundColor = style.getColor(StyleableAttrs.CreationToolbar.BACKGROUND_COLOR, this.getDefaultBackgroundColor());
        this.iconColor = style.getColor(StyleableAttrs.CreationToolbar.ICON_COLOR, this.getDefaultIconColor());
        this.undoIcon = style.getResourceId(StyleableAttrs.CreationToolbar.UNDO_ICON, 2131231282);
        this.redoIcon = style.getResourceId(StyleableAttrs.CreationToolbar.REDO_ICON, 2131231249);
        style.recycle();
        this.closeItem.setIconColor(this.backgroundColor);
        this.setToolbarColor(this.backgroundColor);
        this.setDraggable(true);
        // The default dock is LEFT when vf.e returns true for this context and TOP otherwise.
        // ToolbarPreferences may swap in a stored position, and all positions are allowed.
        ToolbarCoordinatorLayout.LayoutParams.Position defaultPosition = vf.e(this.getContext()) ? ToolbarCoordinatorLayout.LayoutParams.Position.LEFT : ToolbarCoordinatorLayout.LayoutParams.Position.TOP;
        ToolbarCoordinatorLayout.LayoutParams.Position resolvedPosition = ToolbarPreferences.getInstance(this.getContext()).resolvePosition(this, defaultPosition);
        this.setLayoutParams(new ToolbarCoordinatorLayout.LayoutParams(resolvedPosition, EnumSet.allOf(ToolbarCoordinatorLayout.LayoutParams.Position.class)));
        this.setMenuItemGroupingRule(new CreationToolbarGroupingRule(this.getContext()));
        this.setUseBackButtonForCloseWhenHorizontal(false);
    }

    /**
     * Walks items depth-first, handling sub-menus before their parent. A group takes its preview
     * from its default sub item and a plain item from itself. Items that aren't selected or have
     * no pair get their preferences cleared and icon refreshed; the rest get the colour and
     * thickness that the controller's preferences store for their pair. The nested loops end at
     * the single return once the iterator runs out.
     */
    private void applyAnnotationPreferences(List<ContextualToolbarMenuItem> items) {
        if (this.controller == null) {
            return;
        }
        Iterator<ContextualToolbarMenuItem> f = items.iterator();

        while (true) {
            while (true) {
                while (f.hasNext()) {
                    ContextualToolbarMenuItem item = f.next();
                    boolean hasSubMenuItems = item.subMenuItems != null && !item.subMenuItems.isEmpty();
                    if (hasSubMenuItems) {
                        this.applyAnnotationPreferences(item.subMenuItems);
                    }

                    Pair targetTool = null;
                    if (item.subMenuItems != null && !item.subMenuItems.isEmpty()) {
                        if (item.defaultSelectedMenuItem != null && this.isItemSelected(item.defaultSelectedMenuItem.getId())) {
                            targetTool = this.getPairForId(item.defaultSelectedMenuItem.getId());
                        }
                    } else if (this.isItemSelected(item.getId())) {
                        targetTool = this.getPairForId(item.getId());
                    }

                    if (targetTool == null) {
                        item.toolPreferences.color = null;
                        item.toolPreferences.write = null;
                        item.showsToolPreferences = false;
                        item.updateIcon();
                    } else {
                        AnnotationPreferences prefs = this.controller.getAnnotationPreferences();
                        item.read(prefs.getColor((AnnotationTool) targetTool.first, (AnnotationToolVariant) targetTool.second), prefs.getThickness((AnnotationTool) targetTool.first, (AnnotationToolVariant) targetTool.second));
                    }
                }

                return;
            }
        }
    }

    /**
     * Returns true when the id maps to a tool directly. Otherwise it looks the item up in items
     * and recurses into each sub item, keeping only the result of the last one, so a group whose
     * last sub item has a pair gives true. An unknown id or an item without sub items gives false.
     */
    private boolean resolveSubmenu(int itemId, List<ContextualToolbarMenuItem> items) {
        Pair<AnnotationTool, AnnotationToolVariant> pair = this.getPairForId(itemId);
        if (pair != null) {
            return true;
        } else {
            ContextualToolbarMenuItem item = this.findMenuItem(itemId, items);
            boolean resolved = false;
            if (item != null && item.subMenuItems != null && !item.subMenuItems.isEmpty()) {
                for (ContextualToolbarMenuItem subItem : item.subMenuItems) {
                    resolved = this.resolveSubmenu(subItem.getId(), item.subMenuItems);
                }
            }

            return resolved;
        }
    }

    /**
     * Mapper's map first, then the built-in map; null when neither knows the id.
     */
    private Pair<AnnotationTool, AnnotationToolVariant> getPairForId(int itemId) {
        Pair<AnnotationTool, AnnotationToolVariant> result = null;
        if (this.itemToolMapper != null) {
            result = this.itemToolMapper.getToolMap().get(itemId);
        }

        if (result == null) {
            result = this.toolByItemId.get(itemId);
        }

        return result;
    }

    @Override
    public final List<ContextualToolbarMenuItem> prepareMenuItems(List<ContextualToolbarMenuItem> items) {
        List<Pair<AnnotationTool, AnnotationToolVariant>> toolOrder = ToolbarPreferences.getInstance(this.getContext()).getToolOrder();

        for (ContextualToolbarMenuItem item : items) {
            if (this.resolveSubmenu(item.getId(), items) && item.subMenuItems != null && !item.subMenuItems.isEmpty()) {
                // The sub item whose tool comes first in the stored tool order becomes the group's default.
                ContextualToolbarMenuItem selectedSubitem = null;
                // Example: sub items whose pairs sit at indices 3 and 1 of toolOrder pick the one
                // at 1. A sub item whose pair is absent (index -1) is never chosen.
                int minIndex = Integer.MAX_VALUE;

                for (ContextualToolbarMenuItem subItem : item.subMenuItems) {
                    int i = toolOrder.indexOf(this.getPairForId(subItem.getId()));
                    if (i != -1 && i < minIndex) {
                        minIndex = i;
                        selectedSubitem = subItem;
                    }
                }

                // If no sub item appears in the stored order, an existing default is kept, and
                // only a missing one falls back to the first sub item.
                if (selectedSubitem != null) {
                    item.setDefaultSelectedMenuItem(selectedSubitem);
                } else if (item.defaultSelectedMenuItem == null) {
                    item.setDefaultSelectedMenuItem(item.subMenuItems.get(0));
                }
            }
        }

        this.postOnAnimation(() -> {
            this.applyAnnotationPreferences(this.getMenuItems());
        });
        return items;
    }

    @Override
    public final void onUndoHistoryChanged() {
        // Keeps undo/redo enablement in step with the undo manager.
        this.updateUndoRedoItems();
    }

    @Override
    protected final void onMenuItemClicked(ContextualToolbarMenuItem clickedItem) {
        MiscUtils.checkNotNull(this.controller != null, "Controller must be bind to the AnnotationCreationToolbar before menu clicks can be handled.");
        // Reads clickedItem.write from the item actually tapped, before a group is replaced by its
        // default sub item.
        boolean subItemClicked = clickedItem.write;
        if (clickedItem.defaultSelectedMenuItem != null) {
            clickedItem = clickedItem.defaultSelectedMenuItem;
        }

        if (clickedItem.isEnabled()) {
            if (clickedItem.getId() == R.id.pspdf__annotation_creation_toolbar_item_picker) {
                this.controller.toggleAnnotationInspector();
            } else if (clickedItem == this.closeItem) {
                this.controller.exitActiveMode();
            } else {
                if (clickedItem.getId() != R.id.pspdf__annotation_creation_toolbar_item_undo && clickedItem.getId() != R.id.pspdf__annotation_creation_toolbar_item_undo_redo) {
                    if (clickedItem.getId() == R.id.pspdf__annotation_creation_toolbar_item_redo) {
                        if (this.undoManager != null && this.undoManager.canRedo()) {
                            this.undoManager.redo();
                            return;
                        }
                    } else {
                        Pair<AnnotationTool, AnnotationToolVariant> pair = this.getPairForId(clickedItem.getId());
                        if (pair != null) {
                            AnnotationTool selectedTool = pair.first;
                            AnnotationToolVariant variant = pair.second;
                            // Nothing happens when both the active tool and the chosen tool are
                            // NONE.
                            if (this.controller.getActiveAnnotationTool() != AnnotationTool.NONE || selectedTool != AnnotationTool.NONE) {
                                boolean isSameTool = selectedTool == this.controller.getActiveAnnotationTool() && variant.equals(this.controller.getActiveAnnotationToolVariant());
                                // Tapping the active tool again while subItemClicked is true
                                // switches creation off. Example: active (ERASER, v) plus a tap on
                                // the item mapped to (ERASER, v) becomes NONE.
                                if (isSameTool && subItemClicked) {
                                    selectedTool = AnnotationTool.NONE;
                                }

                                if (selectedTool == AnnotationTool.NONE) {
                                    // NONE is always paired with AnnotationToolVariant.write(),
                                    // never with the tapped item's variant.
                                    variant = AnnotationToolVariant.write();
                                }

                                this.controller.changeAnnotationCreationMode(selectedTool, variant);
                                return;
                            }
                        }
                    }
                } else {
                    // Undo with no undo manager, meaning undo is disabled, does nothing.
                    if (this.undoManager == null) {
                        return;
                    }

                    if (this.undoManager.canUndo()) {
                        this.undoManager.undo();
                        return;
                    }
                }
            }

        }
    }

    @Override
    public void onAnnotationCreationModeSettingsChange(AnnotationCreationController controller) {
        this.updatePickerItem();
        if (this.controller == null) {
            return;
        }
        AnnotationTool tool = this.controller.getActiveAnnotationTool();
        AnnotationToolVariant variant = this.controller.getActiveAnnotationToolVariant();
        if (tool != null && variant != null) {
            Integer itemId = this.findItemIdForPair(new Pair<>(tool, variant));
            if (itemId != null) {
                Integer toolbarItemId = null;
                Iterator<ContextualToolbarMenuItem> col$iterator = this.getMenuItems().iterator();

                while (col$iterator.hasNext()) {
                    ContextualToolbarMenuItem item = col$iterator.next();
                    // If several top-level items share this default, the last one in the list
                    // wins.
                    if (item.defaultSelectedMenuItem != null && item.defaultSelectedMenuItem.getId() == itemId) {
                        toolbarItemId = item.getId();
                    }
                }

                ContextualToolbarMenuItem item1 = this.findItemById(itemId);
                ContextualToolbarMenuItem toolbarItem = null;
                if (toolbarItemId != null) {
                    toolbarItem = this.findItemById(toolbarItemId);
                }

                // Selected items show the current values; the others are cleared the same way
                // applyAnnotationPreferences clears them.
                if (this.isItemSelected(itemId)) {
                    int color = this.controller.getColor();
                    float thickness = this.controller.getThickness();
                    if (item1 != null) {
                        item1.read(color, thickness);
                    }

                    if (toolbarItem != null) {
                        toolbarItem.read(color, thickness);
                    }
                } else {
                    if (item1 != null) {
                        item1.toolPreferences.color = null;
                        item1.toolPreferences.write = null;
                        item1.showsToolPreferences = false;
                        item1.updateIcon();
                    }

                    if (toolbarItem != null) {
                        toolbarItem.toolPreferences.color = null;
                        toolbarItem.toolPreferences.write = null;
                        toolbarItem.showsToolPreferences = false;
                        toolbarItem.updateIcon();
                    }
                }

            }
        }
    }

    @Override
    public void onEnterAnnotationCreationMode(AnnotationCreationController controller) {
    }

    @Override
    public void onExitAnnotationCreationMode(AnnotationCreationController controller) {
    }

    @Override
    public void onChangeAnnotationCreationMode(AnnotationCreationController controller) {
        this.syncToolSelection();
    }

    @Override
    public final boolean isBound() {
        return this.controller != null;
    }

    /**
     * Only stores the mapper, so it takes effect on the next lookup and doesn't rebuild items or
     * refresh the selection.
     */
    public void setItemToAnnotationToolMapper(ItemToolMapper itemToolMapper) {
        this.itemToolMapper = itemToolMapper;
    }

    /**
     * Removes the listeners bind added and clears controller and undoManager. The undo listener is
     * removed only while a controller is bound, and a second call does nothing because controller
     * is already null.
     */
    public final void unbind() {
        if (this.controller != null) {
            this.controller.getAnnotationManager().removeOnAnnotationCreationModeSettingsChangeListener(this);
            this.controller.getAnnotationManager().removeOnAnnotationCreationModeChangeListener(this);
            this.controller = null;
            if (this.undoManager != null) {
                this.undoManager.removeOnUndoHistoryChangeListener(this);
                this.undoManager = null;
            }
        }

    }

    /**
     * Unbinds first so the previous controller stops calling this bar. Listeners and undoManager
     * are set before buildMenuItems because the build reads the controller's configuration and
     * refreshes undo/redo state; syncToolSelection then marks the active tool.
     */
    public final void bind(AnnotationCreationController controller) {
        this.unbind();
        this.controller = controller;
        this.controller.getAnnotationManager().addOnAnnotationCreationModeSettingsChangeListener(this);
        this.controller.getAnnotationManager().addOnAnnotationCreationModeChangeListener(this);
        this.registerUndoListener(controller);
        this.setMenuItems(this.buildMenuItems());
        this.syncToolSelection();
    }

    public AnnotationCreationBar(Context context) {
        super(context);
        this.initialize(context);
    }

    public AnnotationCreationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initialize(context);
    }

    public AnnotationCreationBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initialize(context);
    }

    static {
        STYLEABLE_ATTRS = StyleableAttrs.CreationToolbar.ATTRS;
        DEF_STYLE_ATTR = 2130969387;
    }

    /**
     * Optional hook that supplies its own item id to tool/variant map, searched before the
     * built-in one. It can also make every item count as selected.
     */
    public interface ItemToolMapper {
        boolean isSelectionOverridden();

        SparseArray<Pair<AnnotationTool, AnnotationToolVariant>> getToolMap();
    }
}
