package com.pspdfkit.framework;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Stand-in for the PDF library's internals (not served), for the signature
 * dialog's info view: a dialog's title bar, a coloured band with the title's text in it. The
 * dialog style that the library passes is not read.
 */
public class DialogTitleView extends FrameLayout {
    private final TextView titleText;

    public DialogTitleView(Context context, Object style) {
        super(context);
        titleText = new TextView(context);
        titleText.setGravity(Gravity.CENTER_VERTICAL);
        titleText.setTextColor(Color.WHITE);
        int padding = ResourceUtils.dpToPx(context, 16);
        titleText.setPadding(padding, padding, padding, padding);
        addView(titleText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** The height of the title band as laid out. */
    public int getTitleHeight() {
        return getHeight();
    }

    public void setTitle(int titleRes) {
        titleText.setText(titleRes);
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }

    /** The colour of the title's band. */
    public void setTitleColor(int color) {
        setBackgroundColor(color);
    }

    public void setTitleTextColor(int color) {
        titleText.setTextColor(color);
    }
}
