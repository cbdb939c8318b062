package internal;

import com.pspdfkit.ui.special_mode.controller.AnnotationCreationController;
import java.util.List;

/**
 * Stand-in for a PDF library internal: a highlight in the making
 * (com.pspdfkit.framework.HighlightAnnotationTool makes one).
 */
public class HighlightMarkupState extends TextMarkupState {
    public HighlightMarkupState(AnnotationCreationController controller, List ranges) {
        super(controller, ranges);
    }
}
