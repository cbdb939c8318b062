package o;

/**
 * Stand-in for the PDF library's resources (not served), under the tree's name: the indices of
 * the stamp picker's theme attributes (com.pspdfkit.framework.ed.a(Context)) that its dialog reads.
 */
public final class isExpectedStartObjectToken {
    private isExpectedStartObjectToken() {
    }

    public static final class MediaItem {
        /** The picker's preferred height. */
        public static final int addSystemView = 5;
        /** The picker's preferred width. */
        public static final int Toolbar = 6;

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

        private MediaItem() {
        }
    }
}
