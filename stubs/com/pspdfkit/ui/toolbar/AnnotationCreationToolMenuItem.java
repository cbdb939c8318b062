package com.pspdfkit.ui.toolbar;

import com.pspdfkit.ui.special_mode.controller.AnnotationTool;
import com.pspdfkit.ui.special_mode.controller.AnnotationToolVariant;
import com.prirero.gocab17.R;

import o.StyleableAttrs;

/**
 * Stand-in for the PDF library's public API (not served): the items of the annotation creation
 * toolbar, one a tool, under the field names that the tree's toolbar (o.AnnotationCreationBar)
 * reads: read the tool, toolVariant its variant, id the item's id, iconAttrIndex the index of its
 * icon in the toolbar's styled attributes, write the default icon, title the title, variantTitle
 * the variant's title (or null), showsPreferences whether the item shows the tool's colour and
 * thickness. Only the tools that the app's viewer
 * enables (highlight, note) and the eraser, which the toolbar names, are written.
 */
public enum AnnotationCreationToolMenuItem {
    HIGHLIGHT_ITEM(AnnotationTool.HIGHLIGHT, R.id.pspdf__annotation_creation_toolbar_item_highlight,
            StyleableAttrs.CreationToolbar.HIGHLIGHT_ICON, R.drawable.pspdf__ic_highlight,
            R.string.pspdf__annotation_type_highlight, true),
    NOTE_ITEM(AnnotationTool.NOTE, R.id.pspdf__annotation_creation_toolbar_item_note,
            StyleableAttrs.CreationToolbar.NOTE_ICON, R.drawable.pspdf__ic_note,
            R.string.pspdf__annotation_type_note, true),
    ERASER_ITEM(AnnotationTool.ERASER, R.id.pspdf__annotation_creation_toolbar_item_eraser,
            StyleableAttrs.CreationToolbar.ERASER_ICON, R.drawable.pspdf__ic_eraser,
            R.string.pspdf__eraser, false);

    public final AnnotationTool read;
    public final AnnotationToolVariant toolVariant;
    public final int id;
    public final int iconAttrIndex;
    public final int write;
    public final int title;
    public final Integer variantTitle;
    public final boolean showsPreferences;

    AnnotationCreationToolMenuItem(AnnotationTool tool, int id, int iconAttrIndex, int defaultIcon, int title,
            boolean showsPreferences) {
        this.read = tool;
        this.toolVariant = AnnotationToolVariant.write();
        this.id = id;
        this.iconAttrIndex = iconAttrIndex;
        this.write = defaultIcon;
        this.title = title;
        this.variantTitle = null;
        this.showsPreferences = showsPreferences;
    }
}
