package com.pspdfkit.framework.ui.documentinfo;

import android.content.Context;

import com.pspdfkit.document.PageBinding;
import com.prirero.gocab17.R;

/**
 * Stand-in for the PDF library's internals (not served): the document info's page binding row,
 * whose value is the binding's name.
 */
public class PageBindingItem extends DocumentInfoItem {
    private PageBinding pageBinding;

    public PageBindingItem(Context context, PageBinding pageBinding) {
        super(Type.PAGE_BINDING, context.getString(R.string.pspdf__page_binding), null, true);
        this.pageBinding = pageBinding;
    }

    public PageBinding getPageBinding() {
        return pageBinding;
    }

    public void setPageBinding(PageBinding pageBinding) {
        this.pageBinding = pageBinding;
    }

    /** A binding row always has a value, so it is shown outside editing too. */
    @Override
    public boolean isEditOnly() {
        return false;
    }

    @Override
    public String getValue(Context context) {
        return context.getString(pageBinding == PageBinding.RIGHT_EDGE
                ? R.string.pspdf__page_binding_right_edge : R.string.pspdf__page_binding_left_edge);
    }
}
