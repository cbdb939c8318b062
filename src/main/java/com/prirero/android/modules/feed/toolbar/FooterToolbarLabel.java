package com.prirero.android.modules.feed.toolbar;

import android.content.Context;

/** The buttons of a feed block's footer: a label with some room on both sides. */
public class FooterToolbarLabel extends FooterToolbarText {

    public FooterToolbarLabel(Context context) {
        super(context);
        setMarginLeft(toPixels(context, 8));
        setMarginRight(toPixels(context, 8));
    }
}
