/*
 * Broadcast receiver that refreshes a NavFragment's navView on any intent it receives, and does
 * nothing while the fragment has no navView.
 */
package com.prirero.android.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class NavRefreshReceiver extends BroadcastReceiver {

    private NavFragment fragment;

    NavRefreshReceiver(NavFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (this.fragment.navView != null) {
            this.fragment.navView.refresh();
        }

    }
}
