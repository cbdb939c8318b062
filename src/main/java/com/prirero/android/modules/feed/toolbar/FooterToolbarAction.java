package com.prirero.android.modules.feed.toolbar;

import android.content.Context;

/** The left and right action buttons of a feed item: flush with their container's edges. */
public class FooterToolbarAction extends FooterToolbarText {

    public FooterToolbarAction(Context context) {
        super(context);
        setRemoveLeftParentPadding(true);
        setRemoveRightParentPadding(true);
    }
}
