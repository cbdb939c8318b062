package com.prirero.android.appreload;

import android.content.IntentFilter;

import com.prirero.android.utils.ReloadTriggers;

/** Matches the reload broadcasts of the documents, data types and notifications that the triggers name. */
public class AppReloadFilter extends IntentFilter {
    public AppReloadFilter(ReloadTriggers triggers) {
        for (String docId : triggers.getDocIds()) addAction(BaseAppReloadReceiver.ACTION_DOCUMENT + docId);
        for (String type : triggers.getFpTypes()) addAction(BaseAppReloadReceiver.ACTION_FP_TYPE + type);
        for (String name : triggers.getTimersAndInAppNotices()) addAction(BaseAppReloadReceiver.ACTION_NOTIFICATION + name);
    }
}
