package com.pspdfkit.framework.views.page;

import o.FormElement;

/**
 * Stand-in for the PDF library's internals (not served): a page's form editor, which holds the
 * form element being filled in on the page.
 */
public class PageFormEditor {
    private final PageLayout pageLayout;
    private FormElement editedFormElement;

    public PageFormEditor(PageLayout pageLayout) {
        this.pageLayout = pageLayout;
    }

    /** Starts filling in the form element. */
    public void b(FormElement formElement) {
        editedFormElement = formElement;
        pageLayout.invalidate();
    }
}
