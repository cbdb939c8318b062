/*
 * Holds six fixed toolbar layouts for annotation creation, each a list of ToolbarItemGroup entries
 * filled once by the static initializer when the class loads. An entry is built either from one id
 * or from a group id plus an array of member item ids. The layouts run from fullGroups, with the
 * fewest and largest groups, to flatItems, with one entry per item, and the order of the add calls
 * is the order of each list. Every layout holds the same 26 item ids, each exactly once, so adding
 * or removing a tool means editing all six lists. The lists are ordinary ArrayLists in public
 * fields, so a change through any reference is seen by every user.
 */
package o;

import com.prirero.gocab17.R;

import java.util.ArrayList;
import java.util.List;

public final class AnnotationToolbarLayouts {
    /**
     * Four entries, matching the initial capacity: a markup group of 13 items, a drawing group of
     * 10 that ends with the eraser, the picker on its own, and an undo_redo group pairing undo and
     * redo.
     */
    public static final List<ToolbarItemGroup> fullGroups = new ArrayList<>(4);
    /**
     * Five entries. It matches fullGroups except that the 13 markup items are split: a markup
     * group keeps the five text-markup items (highlight through redaction), and a writing group
     * takes the other eight (note through sound).
     */
    public static final List<ToolbarItemGroup> standardGroups = new ArrayList<>(5);
    /**
     * Six entries. The writing group shrinks to note, freetext, freetext_callout and signature,
     * while image, stamp, camera and sound move into a new multimedia group placed after drawing.
     */
    public static final List<ToolbarItemGroup> compactGroups = new ArrayList<>(6);
    /**
     * Eight entries. It is like compactGroups, but the eraser leaves the drawing group (now nine
     * items) to become its own entry, and undo and redo replace the undo_redo group as two
     * separate entries.
     */
    public static final List<ToolbarItemGroup> narrowGroups = new ArrayList<>(8);
    /**
     * Ten entries. freetext_callout joins the markup group (now six items), the writing group
     * disappears, and note, freetext and signature each become single entries; drawing,
     * multimedia, eraser, picker, undo and redo are as in narrowGroups.
     */
    public static final List<ToolbarItemGroup> minimalGroups = new ArrayList<>(10);
    /**
     * One single-id entry per item, 26 in total, so the list outgrows its initial capacity of 20
     * and is resized while it is filled. The order equals narrowGroups with its groups expanded in
     * place.
     */
    public static final List<ToolbarItemGroup> flatItems = new ArrayList<>(20);

    static {
        // Within each group, the member order is fixed by the array literal. This markup array
        // lists the five text-markup tools, then note, freetext, freetext_callout and signature,
        // then image, stamp, camera and sound.
        fullGroups.add(new ToolbarItemGroup(R.id.pspdf__annotation_creation_toolbar_item_markup, new int[]{R.id.pspdf__annotation_creation_toolbar_item_highlight, R.id.pspdf__annotation_creation_toolbar_item_squiggly, R.id.pspdf__annotation_creation_toolbar_item_strikeout, R.id.pspdf__annotation_creation_toolbar_item_underline, R.id.pspdf__annotation_creation_toolbar_item_redaction, R.id.pspdf__annotation_creation_toolbar_item_note, R.id.pspdf__annotation_creation_toolbar_item_freetext, R.id.pspdf__annotation_creation_toolbar_item_freetext_callout, R.id.pspdf__annotation_creation_toolbar_item_signature, R.id.pspdf__annotation_creation_toolbar_item_image, R.id.pspdf__annotation_creation_toolbar_item_stamp, R.id.pspdf__annotation_creation_toolbar_item_camera, R.id.pspdf__annotation_creation_toolbar_item_sound}));
        // The drawing array holds the same ten ids in the same order in fullGroups, standardGroups
        // and compactGroups; narrowGroups and minimalGroups drop only the final eraser id.
        fullGroups.add(new ToolbarItemGroup(R.id.pspdf__annotation_creation_toolbar_item_drawing, new int[]{R.id.pspdf__annotation_creation_toolbar_item_ink_pen, R.id.pspdf__annotation_creation_toolbar_item_ink_highlighter, R.id.pspdf__annotation_creation_toolbar_item_magic_ink, R.id.pspdf__annotation_creation_toolbar_item_line, R.id.pspdf__annotation_creation_toolbar_item_line_arrow, R.id.pspdf__annotation_creation_toolbar_item_square, R.id.pspdf__annotation_creation_toolbar_item_circle, R.id.pspdf__annotation_creation_toolbar_item_polygon, R.id.pspdf__annotation_creation_toolbar_item_polyline, R.id.pspdf__annotation_creation_toolbar_item_eraser}));
        // In every grouped layout the picker is built from its id alone and sits just before the
        // undo and redo controls.
        fullGroups.add(new ToolbarItemGroup(R.id.pspdf__annotation_creation_toolbar_item_picker));
        // undo_redo groups exactly two items. The first three layouts end with it, while
        // narrowGroups and minimalGroups list undo and redo as separate entries.
        fullGroups.add(new ToolbarItemGroup(R.id.pspdf__annotation_creation_toolbar_item_undo_redo, new int[]{R.id.pspdf__annotation_creation_toolbar_item_undo, R.id.pspdf__annotation_creation_toolbar_item_redo}));
        standardGroups.add(new ToolbarItemGroup(R.id.pspdf__annotation_creation_toolbar_item_markup, new int[]{R.id.pspdf__annotation_creation_toolbar_item_highlight, R.id.pspdf__annotation_creation_toolbar_item_squiggly, R.id.pspdf__annotation_creation_toolbar_item_strikeout, R.id.pspdf__annotation_creation_toolbar_item_underline, R.id.pspdf__annotation_creation_toolbar_item_redaction}));
        standardGroups.add(new ToolbarItemGroup(R.id.pspdf__annotation_creation_toolbar_item_writing, new int[]{R.id.pspdf__annotation_creation_toolbar_item_note, R.id.pspdf__annotation_creation_toolbar_item_freetext, R.id.pspdf__annotation_creation_toolbar_item_freetext_callout, R.id.pspdf__annotation_creation_toolbar_item_signature, R.id.pspdf__annotation_creation_toolbar_item_image, R.id.pspdf__annotation_creation_toolbar_item_stamp, R.id.pspdf__annotation_creation_toolbar_item_camera, R.id.pspdf__annotation_creation_toolbar_item_sound}));
        standardGroups.add(new ToolbarItemGroup(R.id.pspdf__annotation_creation_toolbar_item_drawing, new int[]{R.id.pspdf__annotation_creation_toolbar_item_ink_pen, R.id.pspdf__annotation_creation_toolbar_item_ink_highlighter, R.id.pspdf__annotation_creation_toolbar_item_magic_ink, R.id.pspdf__annotation_creation_toolbar_item_line, R.id.pspdf__annotation_creation_toolbar_item_line_arrow, R.id.pspdf__annotation_creation_toolbar_item_square, R.id.pspdf__annotation_creation_toolbar_item_circle, R.id.pspdf__annotation_creation_toolbar_item_polygon, R.id.pspdf__annotation_creation_toolbar_item_polyline, R.id.pspdf__annotation_creation_toolbar_item_eraser}));
        standardGroups.add(new ToolbarItemGroup(R.id.pspdf__annotation_creation_toolbar_item_picker));
        standardGroups.add(new ToolbarItemGroup(R.id.pspdf__annotation_creation_toolbar_item_undo_redo, new int[]{R.id.pspdf__annotation_creation_toolbar_item_undo, R.id.pspdf__annotation_creation_toolbar_item_redo}));
        compactGroups.add(new ToolbarItemGroup(R.id.pspdf__annotation_creation_toolbar_item_markup, new int[]{R.id.pspdf__annotation_creation_toolbar_item_highlight, R.id.pspdf__annotation_creation_toolbar_item_squiggly, R.id.pspdf__annotation_creation_toolbar_item_strikeout, R.id.pspdf__annotation_creation_toolbar_item_underline, R.id.pspdf__annotation_creation_toolbar_item_redaction}));
        compactGroups.add(new ToolbarItemGroup(R.id.pspdf__annotation_creation_toolbar_item_writing, new int[]{R.id.pspdf__annotation_creation_toolbar_item_note, R.id.pspdf__annotation_creation_toolbar_item_freetext, R.id.pspdf__annotation_creation_toolbar_item_freetext_callout, R.id.pspdf__annotation_creation_toolbar_item_signature}));
        compactGroups.add(new ToolbarItemGroup(R.id.pspdf__annotation_creation_toolbar_item_drawing, new int[]{R.id.pspdf__annotation_creation_toolbar_item_ink_pen, R.id.pspdf__annotation_creation_toolbar_item_ink_highlighter, R.id.pspdf__annotation_creation_toolbar_item_magic_ink, R.id.pspdf__annotation_creation_toolbar_item_line, R.id.pspdf__annotation_creation_toolbar_item_line_arrow, R.id.pspdf__annotation_creation_toolbar_item_square, R.id.pspdf__annotation_creation_toolbar_item_circle, R.id.pspdf__annotation_creation_toolbar_item_polygon, R.id.pspdf__annotation_creation_toolbar_item_polyline, R.id.pspdf__annotation_creation_toolbar_item_eraser}));
        // The multimedia group reuses the four ids that formed the tail of the writing group in
        // standardGroups, in the same order.
        compactGroups.add(new ToolbarItemGroup(R.id.pspdf__annotation_creation_toolbar_item_multimedia, new int[]{R.id.pspdf__annotation_creation_toolbar_item_image, R.id.pspdf__annotation_creation_toolbar_item_stamp, R.id.pspdf__annotation_creation_toolbar_item_camera, R.id.pspdf__annotation_creation_toolbar_item_sound}));
        compactGroups.add(new ToolbarItemGroup(R.id.pspdf__annotation_creation_toolbar_item_picker));
        compactGroups.add(new ToolbarItemGroup(R.id.pspdf__annotation_creation_toolbar_item_undo_redo, new int[]{R.id.pspdf__annotation_creation_toolbar_item_undo, R.id.pspdf__annotation_creation_toolbar_item_redo}));
        narrowGroups.add(new ToolbarItemGroup(R.id.pspdf__annotation_creation_toolbar_item_markup, new int[]{R.id.pspdf__annotation_creation_toolbar_item_highlight, R.id.pspdf__annotation_creation_toolbar_item_squiggly, R.id.pspdf__annotation_creation_toolbar_item_strikeout, R.id.pspdf__annotation_creation_toolbar_item_underline, R.id.pspdf__annotation_creation_toolbar_item_redaction}));
        narrowGroups.add(new ToolbarItemGroup(R.id.pspdf__annotation_creation_toolbar_item_writing, new int[]{R.id.pspdf__annotation_creation_toolbar_item_note, R.id.pspdf__annotation_creation_toolbar_item_freetext, R.id.pspdf__annotation_creation_toolbar_item_freetext_callout, R.id.pspdf__annotation_creation_toolbar_item_signature}));
        narrowGroups.add(new ToolbarItemGroup(R.id.pspdf__annotation_creation_toolbar_item_drawing, new int[]{R.id.pspdf__annotation_creation_toolbar_item_ink_pen, R.id.pspdf__annotation_creation_toolbar_item_ink_highlighter, R.id.pspdf__annotation_creation_toolbar_item_magic_ink, R.id.pspdf__annotation_creation_toolbar_item_line, R.id.pspdf__annotation_creation_toolbar_item_line_arrow, R.id.pspdf__annotation_creation_toolbar_item_square, R.id.pspdf__annotation_creation_toolbar_item_circle, R.id.pspdf__annotation_creation_toolbar_item_polygon, R.id.pspdf__annotation_creation_toolbar_item_polyline}));
        narrowGroups.add(new ToolbarItemGroup(R.id.pspdf__annotation_creation_toolbar_item_multimedia, new int[]{R.id.pspdf__annotation_creation_toolbar_item_image, R.id.pspdf__annotation_creation_toolbar_item_stamp, R.id.pspdf__annotation_creation_toolbar_item_camera, R.id.pspdf__annotation_creation_toolbar_item_sound}));
        // The eraser, removed from the drawing array above, is added back here as a standalone
        // entry after multimedia.
        narrowGroups.add(new ToolbarItemGroup(R.id.pspdf__annotation_creation_toolbar_item_eraser));
        narrowGroups.add(new ToolbarItemGroup(R.id.pspdf__annotation_creation_toolbar_item_picker));
        narrowGroups.add(new ToolbarItemGroup(R.id.pspdf__annotation_creation_toolbar_item_undo));
        narrowGroups.add(new ToolbarItemGroup(R.id.pspdf__annotation_creation_toolbar_item_redo));
        // This markup array differs from the other markup arrays only by the trailing
        // freetext_callout, which is why that id is absent from the single entries that follow.
        minimalGroups.add(new ToolbarItemGroup(R.id.pspdf__annotation_creation_toolbar_item_markup, new int[]{R.id.pspdf__annotation_creation_toolbar_item_highlight, R.id.pspdf__annotation_creation_toolbar_item_squiggly, R.id.pspdf__annotation_creation_toolbar_item_strikeout, R.id.pspdf__annotation_creation_toolbar_item_underline, R.id.pspdf__annotation_creation_toolbar_item_redaction, R.id.pspdf__annotation_creation_toolbar_item_freetext_callout}));
        minimalGroups.add(new ToolbarItemGroup(R.id.pspdf__annotation_creation_toolbar_item_note));
        minimalGroups.add(new ToolbarItemGroup(R.id.pspdf__annotation_creation_toolbar_item_freetext));
        minimalGroups.add(new ToolbarItemGroup(R.id.pspdf__annotation_creation_toolbar_item_signature));
        minimalGroups.add(new ToolbarItemGroup(R.id.pspdf__annotation_creation_toolbar_item_drawing, new int[]{R.id.pspdf__annotation_creation_toolbar_item_ink_pen, R.id.pspdf__annotation_creation_toolbar_item_ink_highlighter, R.id.pspdf__annotation_creation_toolbar_item_magic_ink, R.id.pspdf__annotation_creation_toolbar_item_line, R.id.pspdf__annotation_creation_toolbar_item_line_arrow, R.id.pspdf__annotation_creation_toolbar_item_square, R.id.pspdf__annotation_creation_toolbar_item_circle, R.id.pspdf__annotation_creation_toolbar_item_polygon, R.id.pspdf__annotation_creation_toolbar_item_polyline}));
        minimalGroups.add(new ToolbarItemGroup(R.id.pspdf__annotation_creation_toolbar_item_multimedia, new int[]{R.id.pspdf__annotation_creation_toolbar_item_image, R.id.pspdf__annotation_creation_toolbar_item_stamp, R.id.pspdf__annotation_creation_toolbar_item_camera, R.id.pspdf__annotation_creation_toolbar_item_sound}));
        minimalGroups.add(new ToolbarItemGroup(R.id.pspdf__annotation_creation_toolbar_item_eraser));
        minimalGroups.add(new ToolbarItemGroup(R.id.pspdf__annotation_creation_toolbar_item_picker));
        minimalGroups.add(new ToolbarItemGroup(R.id.pspdf__annotation_creation_toolbar_item_undo));
        minimalGroups.add(new ToolbarItemGroup(R.id.pspdf__annotation_creation_toolbar_item_redo));
        // Each call wraps exactly one item id. Keeping this sequence aligned with the grouped
        // layouts keeps all six lists covering the same ids.
        flatItems.add(new ToolbarItemGroup(R.id.pspdf__annotation_creation_toolbar_item_highlight));
        flatItems.add(new ToolbarItemGroup(R.id.pspdf__annotation_creation_toolbar_item_squiggly));
        flatItems.add(new ToolbarItemGroup(R.id.pspdf__annotation_creation_toolbar_item_strikeout));
        flatItems.add(new ToolbarItemGroup(R.id.pspdf__annotation_creation_toolbar_item_underline));
        flatItems.add(new ToolbarItemGroup(R.id.pspdf__annotation_creation_toolbar_item_redaction));
        flatItems.add(new ToolbarItemGroup(R.id.pspdf__annotation_creation_toolbar_item_note));
        flatItems.add(new ToolbarItemGroup(R.id.pspdf__annotation_creation_toolbar_item_freetext));
        flatItems.add(new ToolbarItemGroup(R.id.pspdf__annotation_creation_toolbar_item_freetext_callout));
        flatItems.add(new ToolbarItemGroup(R.id.pspdf__annotation_creation_toolbar_item_signature));
        flatItems.add(new ToolbarItemGroup(R.id.pspdf__annotation_creation_toolbar_item_ink_pen));
        flatItems.add(new ToolbarItemGroup(R.id.pspdf__annotation_creation_toolbar_item_ink_highlighter));
        flatItems.add(new ToolbarItemGroup(R.id.pspdf__annotation_creation_toolbar_item_magic_ink));
        flatItems.add(new ToolbarItemGroup(R.id.pspdf__annotation_creation_toolbar_item_line));
        flatItems.add(new ToolbarItemGroup(R.id.pspdf__annotation_creation_toolbar_item_line_arrow));
        flatItems.add(new ToolbarItemGroup(R.id.pspdf__annotation_creation_toolbar_item_square));
        flatItems.add(new ToolbarItemGroup(R.id.pspdf__annotation_creation_toolbar_item_circle));
        flatItems.add(new ToolbarItemGroup(R.id.pspdf__annotation_creation_toolbar_item_polygon));
        flatItems.add(new ToolbarItemGroup(R.id.pspdf__annotation_creation_toolbar_item_polyline));
        flatItems.add(new ToolbarItemGroup(R.id.pspdf__annotation_creation_toolbar_item_image));
        flatItems.add(new ToolbarItemGroup(R.id.pspdf__annotation_creation_toolbar_item_stamp));
        flatItems.add(new ToolbarItemGroup(R.id.pspdf__annotation_creation_toolbar_item_camera));
        flatItems.add(new ToolbarItemGroup(R.id.pspdf__annotation_creation_toolbar_item_sound));
        flatItems.add(new ToolbarItemGroup(R.id.pspdf__annotation_creation_toolbar_item_eraser));
        flatItems.add(new ToolbarItemGroup(R.id.pspdf__annotation_creation_toolbar_item_picker));
        flatItems.add(new ToolbarItemGroup(R.id.pspdf__annotation_creation_toolbar_item_undo));
        flatItems.add(new ToolbarItemGroup(R.id.pspdf__annotation_creation_toolbar_item_redo));
    }
}
