package o;

/**
 * Stand-in for the PDF library's public API (not served), under the tree's name: the document
 * processor; the tree uses only its progress value, the page reached and the page count.
 */
public final class _decodeBase64Escape {
    private _decodeBase64Escape() {
    }

    public static final class IconCompatParcelizer {
        public final int currentPage;
        public final int totalPages;

        public IconCompatParcelizer(int currentPage, int totalPages) {
            this.currentPage = currentPage;
            this.totalPages = totalPages;
        }
    }
}
