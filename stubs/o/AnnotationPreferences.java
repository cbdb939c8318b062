package o;

import com.pspdfkit.ui.special_mode.controller.AnnotationTool;
import com.pspdfkit.ui.special_mode.controller.AnnotationToolVariant;

/**
 * Stand-in for the PDF library's public API (not served), under the name that the tree's annotation
 * creation toolbar uses: the stored colour and thickness of each annotation tool, which the
 * creation mode's controller hands out.
 */
public interface AnnotationPreferences {
    int getColor(AnnotationTool tool, AnnotationToolVariant variant);

    float getThickness(AnnotationTool tool, AnnotationToolVariant variant);
}
