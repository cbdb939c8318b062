package o;

import com.pspdfkit.framework.jni.NativeItemConfiguration;

/** Stand-in for the PDF library's items of a new page (not served), as `o/NewPageConfig` names them. */
public final class PageItem {
    private PageItem() {
    }

    /** An item that describes itself to the engine. */
    public abstract static class Custom {
        public abstract NativeItemConfiguration toNativeItem();
    }
}
