package app;

import com.pspdfkit.annotations.Annotation;

/**
 * Stand-in for the PDF library's public API (not served), under the tree's name: the outline view's
 * listeners, told when an outline element or an annotation in its list is tapped.
 */
public final class DocumentOutlinePanel {
    private DocumentOutlinePanel() {
    }

    public interface OnOutlineElementTapListener {
        void onOutlineElementTap(OutlineElement element);
    }

    public interface OnAnnotationTapListener {
        void onAnnotationTap(Annotation annotation);
    }
}
