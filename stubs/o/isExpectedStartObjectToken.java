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

        private MediaItem() {
        }
    }
}
