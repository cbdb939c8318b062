package com.prirero.android.appreload.intents;

import android.content.Intent;

import com.prirero.android.appreload.BaseAppReloadReceiver;

import java.util.HashMap;

/** The reload broadcast of a named in-app notification and its data. */
public class InAppNotificationIntent extends Intent {
    public InAppNotificationIntent(String name, HashMap<String, Object> data) {
        super(BaseAppReloadReceiver.ACTION_NOTIFICATION + name);
        putExtra(BaseAppReloadReceiver.EXTRA_NOTIFICATION_NAME, name);
        putExtra(BaseAppReloadReceiver.EXTRA_NOTIFICATION_DATA, data);
    }
}
