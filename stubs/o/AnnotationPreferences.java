package o;

import com.pspdfkit.ui.special_mode.controller.AnnotationTool;
import com.pspdfkit.ui.special_mode.controller.AnnotationToolVariant;

/**
 * Stand-in for the PDF library's public API (not served), under the name that the tree's annotation
 * creation toolbar uses: the stored colour, thickness and note icon of each annotation tool, and
 * the author name, which the creation mode's controller hands out.
 */
public interface AnnotationPreferences {
    int getColor(AnnotationTool tool, AnnotationToolVariant variant);

    float getThickness(AnnotationTool tool, AnnotationToolVariant variant);

    /** The name new annotations and replies are made under, or null when none is set. */
    String getAnnotationCreator();

    void setColor(AnnotationTool tool, AnnotationToolVariant variant, int color);

    void setNoteAnnotationIcon(AnnotationTool tool, AnnotationToolVariant variant, String iconName);
}
