package com.prirero.android.ui.inflaters;

import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo;

/**
 * A text row's info: the base row's fields with its body (o.BodyRowInflater renders it) and
 * footer (o.TextRowBinder hides the footer view without one).
 */
public class TextRowInfo extends BaseRowInfo {
    public String body;
    public String footer;

    public TextRowInfo(String body) {
        this.body = body;
    }
}
