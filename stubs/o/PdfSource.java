package o;

import android.content.Context;
import android.graphics.Matrix;
import android.net.Uri;

import com.pspdfkit.document.processor.PagePosition;
import com.pspdfkit.document.processor.PageZOrder;
import com.pspdfkit.document.providers.DataProvider;

/** Stand-in for the PDF library's page of another document put on a new page (not served), as `o/NewPageConfig` reads it. */
public final class PdfSource {
    private PdfSource() {
    }

    /** A document at a uri or from a data provider, one of its pages, and where it goes. */
    public static final class Item {
        public Context context;
        public Uri uri;
        public DataProvider dataProvider;
        public String password;
        public Integer sourcePageIndex;
        public PagePosition position;
        public PageZOrder zPosition = PageZOrder.FOREGROUND;
        public Matrix matrix;
    }
}
