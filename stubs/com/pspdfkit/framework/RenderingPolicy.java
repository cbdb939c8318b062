package com.pspdfkit.framework;

import android.app.ActivityManager;
import android.content.Context;

/**
 * Stand-in for the PDF library's internals (not served): how much the viewer may draw, by the
 * device's memory state, read again on refresh().
 */
public class RenderingPolicy {
    private boolean lowMemory;

    /** Reads the device's memory state again. */
    public void refresh() {
        Context context = ServiceRegistry.getContext();
        ActivityManager activityManager = context != null
                ? (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE) : null;
        if (activityManager != null) {
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            activityManager.getMemoryInfo(memoryInfo);
            lowMemory = memoryInfo.lowMemory;
        }
    }

    /** Whether the device was low on memory at the last refresh. */
    public boolean isLowMemory() {
        return lowMemory;
    }
}
