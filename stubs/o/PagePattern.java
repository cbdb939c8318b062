package o;

import com.pspdfkit.document.providers.DataProvider;

/**
 * Stand-in for the PDF library's page patterns (not served), as `o/NewPageConfig` names them:
 * only the blank page, which has no pattern document to tile.
 */
public enum PagePattern {
    BLANK(null);

    public final DataProvider dataProvider;

    PagePattern(DataProvider dataProvider) {
        this.dataProvider = dataProvider;
    }
}
