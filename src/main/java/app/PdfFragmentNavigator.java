/*
 * Handles taps from the document outline panel by driving the PdfFragment: outline taps run the
 * element's action, and annotation taps jump to the annotation's page and select it.
 */
package app;

import androidx.annotation.NonNull;

import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.annotations.actions.Action;
import com.pspdfkit.framework.MiscUtils;
import com.pspdfkit.ui.PdfFragment;

public final class PdfFragmentNavigator implements DocumentOutlinePanel.OnOutlineElementTapListener,
        DocumentOutlinePanel.OnAnnotationTapListener {
    private final PdfFragment mFragment;

    public PdfFragmentNavigator(@NonNull PdfFragment pdfFragment) {
        MiscUtils.checkNotNull(pdfFragment, "fragment");
        this.mFragment = pdfFragment;
    }

    @Override
    public final void onOutlineElementTap(@NonNull OutlineElement getdestination) {
        Action action = getdestination.action;
        // Elements without an action are ignored, so tapping them does nothing.
        if (action != null) {
            this.mFragment.executeAction(action);
        }
    }

    @Override
    public final void onAnnotationTap(@NonNull Annotation pdfannotation) {
        // Property 1 holds the page index of the annotation.
        int intValue = pdfannotation.properties.a(1, Integer.MIN_VALUE).intValue();
        // A negative index, including the Integer.MIN_VALUE passed to the lookup, fails this
        // check, so no navigation happens.
        if (!(intValue < 0)) {
            // The page change and the selection sit inside one begin/end navigation pair, and the
            // page is set without animation.
            this.mFragment.beginNavigation();
            this.mFragment.setPageIndex(intValue, false);
            this.mFragment.setSelectedAnnotation(pdfannotation);
            this.mFragment.endNavigation();
        }
    }
}
