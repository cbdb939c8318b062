package o;

/**
 * Stand-in for the PDF library's resources (not served): the indices of
 * the stamp picker's theme attributes (com.pspdfkit.framework.StampPickerView.a(Context)) that its dialog and
 * stamp creator read.
 */
public final class PdfStyleableIndices {
    private PdfStyleableIndices() {
    }

    public static final class MediaItem {
        /** The picker's preferred height. */
        public static final int addSystemView = 5;
        /** The picker's preferred width. */
        public static final int Toolbar = 6;
        /**
         * The custom stamp creator's (StampCreatorDialog's) colours and icon among them: the
         * background, text, hint and accent (the check button's) colours, the check mark's colour
         * and icon.
         */
        public static final int addCustomViewsWithGravity = 0;
        public static final int ensureContentInsets = 1;
        public static final int ensureLogoView = 2;
        public static final int setTrackDrawable = 3;
        public static final int setTrackResource = 7;
        public static final int setThumbTintMode = 8;

        /**
         * The signature layout's attributes as the signer item (SignerItemView) reads them: the
         * icon's circle colour (setSwitchPadding), the icon (setTextOff), its tint and the item's
         * background (setSwitchTypeface), and the name's colour at 21; the slots between, which
         * the item doesn't read, repeat the tint.
         */
        public static final int[] setMaxWidth = {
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
        public static final int setSwitchPadding = 0;
        public static final int setTextOff = 1;
        public static final int setSwitchTypeface = 2;

        /**
         * The outline view's attributes (com.pspdfkit.framework.OutlineViewStyle), each at the
         * index the style reads it at (0, 1, 10, 11, 12 and 20 by number, the others below); they
         * are in res/values/attrs_pdfB.xml, and PSPDFKit.OutlineView sets none of them.
         */
        public static final int[] setWindowCallback = {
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
        public static final int setOnMenuItemClickListener = 2;
        public static final int setImageBitmap = 3;
        public static final int setSupportCompoundDrawablesTintMode = 4;
        public static final int setBackgroundDrawable = 5;
        public static final int setAutoSizeTextTypeWithDefaults = 6;
        public static final int AppCompatBackgroundHelper = 7;
        public static final int setAutoSizeTextTypeUniformWithConfiguration = 8;
        public static final int setAutoSizeTextTypeUniformWithPresetSizes = 9;
        public static final int setDropDownBackgroundResource = 13;
        public static final int setSupportBackgroundTintMode = 14;
        public static final int setTextAppearance = 15;
        public static final int setOverflowIcon = 16;
        public static final int setOverflowReserved = 17;
        public static final int setUiOptions = 18;
        public static final int setExpandedActionViewsExclusive = 19;
        public static final int setMenuCallbacks = 21;
        public static final int setPopupTheme = 22;
        public static final int setImageURI = 23;
        public static final int setTextClassifier = 24;
        public static final int onDragEvent = 25;
        public static final int onReceiveContent = 26;
        public static final int setSupportImageTintList = 27;
        public static final int setSupportImageTintMode = 28;
        public static final int onTextContextMenuItem = 29;
        public static final int getSupportBackgroundTintList = 30;
        public static final int getText = 31;
        public static final int getTextClassifier = 32;
        public static final int getSupportBackgroundTintMode = 33;
        public static final int setSupportButtonTintMode = 34;
        public static final int setTextSize = 35;
        public static final int setSupportAllCaps = 36;
        public static final int onCreateInputConnection = 37;
        public static final int setButtonDrawable = 38;
        public static final int setCheckMarkDrawable = 39;
        public static final int setSupportButtonTintList = 40;
        public static final int drawableStateChanged = 41;

        private MediaItem() {
        }
    }
}
