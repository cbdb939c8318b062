package internal;

import com.pspdfkit.ui.special_mode.controller.AnnotationCreationController;
import java.util.List;

/**
 * Stand-in for a PDF library internal: a text markup in the making, its creation controller and
 * the text ranges it covers.
 */
public abstract class TextMarkupState {
    protected final AnnotationCreationController controller;
    protected final List ranges;

    protected TextMarkupState(AnnotationCreationController controller, List ranges) {
        this.controller = controller;
        this.ranges = ranges;
    }
}
