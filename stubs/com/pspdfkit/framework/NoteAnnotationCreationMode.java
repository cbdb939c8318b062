package com.pspdfkit.framework;

import com.pspdfkit.framework.views.page.PageLayout;
import com.pspdfkit.ui.special_mode.controller.AnnotationCreationController;

/**
 * Stand-in for a PDF library internal: the note tool's mode on a page, the creation controller it
 * works for and the page a note is added to.
 */
public class NoteAnnotationCreationMode {
    final AnnotationCreationController controller;
    final PageLayout pageView;

    public NoteAnnotationCreationMode(AnnotationCreationController controller, PageLayout pageView) {
        this.controller = controller;
        this.pageView = pageView;
    }
}
