package com.pspdfkit.framework.ui.documentinfo;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import com.pspdfkit.document.PageBinding;
import com.prirero.gocab17.R;

/**
 * Stand-in for the PDF library's internals (not served): a choice of page binding in the document
 * info (DocumentInfoAdapter), shown as the binding's name; a(...) sets its colours: unselected,
 * text and selected.
 */
public class PageBindingView extends AppCompatTextView {
    public PageBindingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public void setPageBinding(PageBinding pageBinding) {
        setText(pageBinding == PageBinding.RIGHT_EDGE ? R.string.pspdf__page_binding_right_edge : R.string.pspdf__page_binding_left_edge);
    }

    public void a(int unselectedColor, int textColor, int selectedColor) {
        setTextColor(new ColorStateList(new int[][] {{android.R.attr.state_selected}, {}}, new int[] {selectedColor, textColor}));
        setHintTextColor(unselectedColor);
    }
}
