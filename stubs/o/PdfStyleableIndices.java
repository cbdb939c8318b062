/*
 * Holds fixed index constants and attribute-id arrays for reading themed values:
 * obtainStyledAttributes returns one slot per entry of the array it is given, in the same order,
 * and each index constant picks the slot for one attribute. An index therefore has to stay equal
 * to its attribute's position in the array; for example, SignerItem_iconTint = 2 reads the third
 * entry, pspdf__signerChipIconTint. Reordering an array without changing the matching constants
 * makes a constant read some other attribute's value.
 */
package o;

/**
 * Stand-in for the PDF library's resources (not served): the indices of
 * the stamp picker's theme attributes (com.pspdfkit.framework.StampPickerView.a(Context)) that its dialog and
 * stamp creator read.
 */
public final class PdfStyleableIndices {
    private PdfStyleableIndices() {
    }

    public static final class Styleable {
        /** The picker's preferred height. */
        public static final int StampPicker_preferredHeight = 5;
        /** The picker's preferred width. */
        public static final int StampPicker_preferredWidth = 6;
        /**
         * The custom stamp creator's (StampCreatorDialog's) colours and icon among them: the
         * background, text, hint and accent (the check button's) colours, the check mark's colour
         * and icon.
         */
        public static final int StampPicker_backgroundColor = 0;
        public static final int StampPicker_textColor = 1;
        public static final int StampPicker_hintTextColor = 2;
        public static final int StampPicker_accentColor = 3;
        public static final int StampPicker_checkMarkColor = 7;
        public static final int StampPicker_checkMarkIcon = 8;

        /**
         * The signature layout's attributes as the signer item (SignerItemView) reads them: the
         * icon's circle colour (SignerItem_iconBackgroundColor), the icon (SignerItem_icon), its
         * tint and the item's background (SignerItem_iconTint), and the name's colour at 21; the
         * slots between, which the item doesn't read, repeat the tint.
         */
        public static final int[] SignerItem = {
                com.prirero.gocab17.R.attr.pspdf__signerChipIconBackgroundColor,
                com.prirero.gocab17.R.attr.pspdf__signerChipIcon,
                com.prirero.gocab17.R.attr.pspdf__signerChipIconTint,
                com.prirero.gocab17.R.attr.pspdf__signerChipIconTint,
                com.prirero.gocab17.R.attr.pspdf__signerChipIconTint,
                com.prirero.gocab17.R.attr.pspdf__signerChipIconTint,
                com.prirero.gocab17.R.attr.pspdf__signerChipIconTint,
                com.prirero.gocab17.R.attr.pspdf__signerChipIconTint,
                com.prirero.gocab17.R.attr.pspdf__signerChipIconTint,
                com.prirero.gocab17.R.attr.pspdf__signerChipIconTint,
                com.prirero.gocab17.R.attr.pspdf__signerChipIconTint,
                com.prirero.gocab17.R.attr.pspdf__signerChipIconTint,
                com.prirero.gocab17.R.attr.pspdf__signerChipIconTint,
                com.prirero.gocab17.R.attr.pspdf__signerChipIconTint,
                com.prirero.gocab17.R.attr.pspdf__signerChipIconTint,
                com.prirero.gocab17.R.attr.pspdf__signerChipIconTint,
                com.prirero.gocab17.R.attr.pspdf__signerChipIconTint,
                com.prirero.gocab17.R.attr.pspdf__signerChipIconTint,
                com.prirero.gocab17.R.attr.pspdf__signerChipIconTint,
                com.prirero.gocab17.R.attr.pspdf__signerChipIconTint,
                com.prirero.gocab17.R.attr.pspdf__signerChipIconTint,
                com.prirero.gocab17.R.attr.pspdf__signerItemTextColor,
        };
        public static final int SignerItem_iconBackgroundColor = 0;
        public static final int SignerItem_icon = 1;
        public static final int SignerItem_iconTint = 2;

        /**
         * The outline view's attributes (com.pspdfkit.framework.OutlineViewStyle), each at the
         * index the style reads it at (0, 1, 10, 11, 12 and 20 by number, the others below); they
         * are in res/values/attrs_pdfB.xml, and PSPDFKit.OutlineView sets none of them.
         */
        public static final int[] OutlineView = {
                com.prirero.gocab17.R.attr.pspdf__outlineIndentColor,
                com.prirero.gocab17.R.attr.pspdf__outlineIndentTextColor,
                com.prirero.gocab17.R.attr.pspdf__outlineHighlightColor,
                com.prirero.gocab17.R.attr.pspdf__outlineHighlightResId,
                com.prirero.gocab17.R.attr.pspdf__outlineDividerColor,
                com.prirero.gocab17.R.attr.pspdf__outlineExpandIconResId,
                com.prirero.gocab17.R.attr.pspdf__outlineCollapseIconResId,
                com.prirero.gocab17.R.attr.pspdf__outlineCheckIconResId,
                com.prirero.gocab17.R.attr.pspdf__outlineLockIconResId,
                com.prirero.gocab17.R.attr.pspdf__outlinePageBackgroundColor,
                com.prirero.gocab17.R.attr.pspdf__outlineTextColor,
                com.prirero.gocab17.R.attr.pspdf__outlineSecondaryTextColor,
                com.prirero.gocab17.R.attr.pspdf__outlineIconColor,
                com.prirero.gocab17.R.attr.pspdf__outlinePageErrorColor,
                com.prirero.gocab17.R.attr.pspdf__outlinePageIconResId,
                com.prirero.gocab17.R.attr.pspdf__outlinePageTextColor,
                com.prirero.gocab17.R.attr.pspdf__outlineArrowResId,
                com.prirero.gocab17.R.attr.pspdf__outlineArrowOpenResId,
                com.prirero.gocab17.R.attr.pspdf__outlineBookmarkResId,
                com.prirero.gocab17.R.attr.pspdf__outlineDotColor,
                com.prirero.gocab17.R.attr.pspdf__outlineSelectedColor,
                com.prirero.gocab17.R.attr.pspdf__outlineDotResId,
                com.prirero.gocab17.R.attr.pspdf__outlineDotTextColor,
                com.prirero.gocab17.R.attr.pspdf__outlineEmptyIconResId,
                com.prirero.gocab17.R.attr.pspdf__outlineEditIconResId,
                com.prirero.gocab17.R.attr.pspdf__outlineDeleteIconResId,
                com.prirero.gocab17.R.attr.pspdf__outlineMoveIconResId,
                com.prirero.gocab17.R.attr.pspdf__outlineTintColor,
                com.prirero.gocab17.R.attr.pspdf__outlineTintModeColor,
                com.prirero.gocab17.R.attr.pspdf__outlineMenuTextColor,
                com.prirero.gocab17.R.attr.pspdf__outlineMenuBackgroundColor,
                com.prirero.gocab17.R.attr.pspdf__outlineSearchTextColor,
                com.prirero.gocab17.R.attr.pspdf__outlineSearchHintColor,
                com.prirero.gocab17.R.attr.pspdf__outlineSearchBackgroundColor,
                com.prirero.gocab17.R.attr.pspdf__outlineSearchIconColor,
                com.prirero.gocab17.R.attr.pspdf__outlineTitleResId,
                com.prirero.gocab17.R.attr.pspdf__outlineSubtitleResId,
                com.prirero.gocab17.R.attr.pspdf__outlineFooterResId,
                com.prirero.gocab17.R.attr.pspdf__outlineHeaderColor,
                com.prirero.gocab17.R.attr.pspdf__outlineHeaderTextColor,
                com.prirero.gocab17.R.attr.pspdf__outlineHeaderIconResId,
                com.prirero.gocab17.R.attr.pspdf__outlineHeaderBackgroundResId,
        };
        public static final int OutlineView_highlightColor = 2;
        public static final int OutlineView_highlightResId = 3;
        public static final int OutlineView_dividerColor = 4;
        public static final int OutlineView_expandIconResId = 5;
        public static final int OutlineView_collapseIconResId = 6;
        public static final int OutlineView_checkIconResId = 7;
        public static final int OutlineView_lockIconResId = 8;
        public static final int OutlineView_pageBackgroundColor = 9;
        public static final int OutlineView_pageErrorColor = 13;
        public static final int OutlineView_pageIconResId = 14;
        public static final int OutlineView_pageTextColor = 15;
        public static final int OutlineView_arrowResId = 16;
        public static final int OutlineView_arrowOpenResId = 17;
        public static final int OutlineView_bookmarkResId = 18;
        public static final int OutlineView_dotColor = 19;
        public static final int OutlineView_dotResId = 21;
        public static final int OutlineView_dotTextColor = 22;
        public static final int OutlineView_emptyIconResId = 23;
        public static final int OutlineView_editIconResId = 24;
        public static final int OutlineView_deleteIconResId = 25;
        public static final int OutlineView_moveIconResId = 26;
        public static final int OutlineView_tintColor = 27;
        public static final int OutlineView_tintModeColor = 28;
        public static final int OutlineView_menuTextColor = 29;
        public static final int OutlineView_menuBackgroundColor = 30;
        public static final int OutlineView_searchTextColor = 31;
        public static final int OutlineView_searchHintColor = 32;
        public static final int OutlineView_searchBackgroundColor = 33;
        public static final int OutlineView_searchIconColor = 34;
        public static final int OutlineView_titleResId = 35;
        public static final int OutlineView_subtitleResId = 36;
        public static final int OutlineView_footerResId = 37;
        public static final int OutlineView_headerColor = 38;
        public static final int OutlineView_headerTextColor = 39;
        public static final int OutlineView_headerIconResId = 40;
        public static final int OutlineView_headerBackgroundResId = 41;

        private Styleable() {
        }
    }
}
