/*
 * Static helpers classify the running device by memory, screen size and orientation, and use these
 * to set a bitmap pixel cap and to decide whether two pages are shown side by side.
 * isLargeMemoryDevice and getMaxBitmapPixels store their first result in static fields, so later
 * calls return it whatever context is passed. Both probe the YearClass library by reflection, and
 * any Throwable sends them to a fixed fallback. shouldShowDoublePages combines the configuration's
 * scroll and layout modes with the page count, isLandscape and isTablet.
 */
package com.pspdfkit.framework;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.pspdfkit.configuration.PdfConfiguration;
import com.pspdfkit.configuration.page.PageLayoutMode;
import com.pspdfkit.configuration.page.PageScrollMode;
import com.pspdfkit.utils.PdfLog;

import androidx.core.app.ActivityManagerCompat;

import com.facebook.device.yearclass.YearClass;
import com.pspdfkit.document.PdfDocument;

public class DeviceCapabilities {
    /**
     * Cache for getMaxBitmapPixels; null until its first call and never cleared in this class.
     */
    private static Integer cachedMaxBitmapPixels = null;
    /**
     * Cache for isLargeMemoryDevice, package-visible; null means not yet computed.
     */
    static Boolean cachedLargeMemory = null;

    public static boolean isLowMemoryDevice(Context context) {
        // Not cached: each call checks the system low-RAM flag first, then the heap limit.
        if (ActivityManagerCompat.isLowRamDevice((ActivityManager) context.getSystemService("activity"))) {
            return true;
        }
        // Converts the heap limit from bytes to MiB; for example, a 64 MiB heap gives 67108864 /
        // 1048576 = 64, which is below 96, so the device counts as low memory.
        if (Runtime.getRuntime().maxMemory() / 1048576 < 96) {
            // Emulator builds, whose fingerprint starts with "generic", only get a warning logged;
            // the method still returns true.
            if (Build.FINGERPRINT.startsWith("generic")) {
                PdfLog.e("PSPDFKit", "================ WARNING - Heap size in your emulator is set unrealistically low and might cause OOM issues which will not appear on actual devices. ================");
            }
            return true;
        }
        return false;
    }

    public static boolean isLargeMemoryDevice(Context context) {
        Boolean bool = cachedLargeMemory;
        if (bool != null) {
            return bool.booleanValue();
        }
        // The result is cached after the first call. If YearClass cannot be loaded or throws, this
        // falls back to total RAM of at least 2 GiB (2^31 bytes). With no ActivityManager, false
        // is cached.
        try {
            // Fails with an exception when the library is not on the classpath, which routes
            // control to the catch block.
            Class.forName("com.facebook.device.yearclass.YearClass");
            Boolean valueOf = Boolean.valueOf(YearClass.get(context) >= 2013);
            cachedLargeMemory = valueOf;
            return valueOf.booleanValue();
        } catch (Throwable unused) {
            ActivityManager activityManager = (ActivityManager) context.getSystemService("activity");
            if (activityManager != null) {
                ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
                activityManager.getMemoryInfo(memoryInfo);
                cachedLargeMemory = Boolean.valueOf(memoryInfo.totalMem >= 2147483648L);
            } else {
                cachedLargeMemory = Boolean.FALSE;
            }
            return cachedLargeMemory.booleanValue();
        }
    }

    public static boolean isTablet(Context context) {
        // A smallest width of 540 dp or more counts as a tablet.
        return hasMinSmallestWidth(context, 540);
    }

    public static boolean hasMinSmallestWidth(Context context, int i) {
        Display defaultDisplay = ((WindowManager) context.getSystemService("window")).getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        defaultDisplay.getMetrics(displayMetrics);
        // Divides pixels by density to get dp, truncates, and takes the smaller side so that
        // rotation does not change the result; for example, 1080x1920 at density 2.0 gives 540 and
        // 960 dp, so the minimum is 540.
        return Math.min((int) (((float) displayMetrics.widthPixels) / displayMetrics.density), (int) (((float) displayMetrics.heightPixels) / displayMetrics.density)) >= i;
    }

    public static int getMaxBitmapPixels(Context context) {
        Integer num = cachedMaxBitmapPixels;
        if (num != null) {
            return num.intValue();
        }
        // The result is cached after the first call. The cap depends on device year: 2048x2048 for
        // xlarge screens from 2014 on, otherwise the full screen from 2014 on. It is 1536x1536 for
        // 2013, 1024x1024 for 2012 and 512x512 for earlier years. If YearClass fails, it is
        // 1024x1024.
        try {
            Class.forName("com.facebook.device.yearclass.YearClass");
            int value = YearClass.get(context);
            // Masks out the screen-size bits and compares them with the xlarge size class.
            boolean z = (context.getResources().getConfiguration().screenLayout & 15) == 4;
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            if (value >= 2014) {
                // For example, an xlarge 2560x1600 screen gives 4096000 pixels, which is below the
                // cap, so the full screen size is kept.
                if (!z || displayMetrics.widthPixels * displayMetrics.heightPixels < 4194304) {
                    value = displayMetrics.widthPixels * displayMetrics.heightPixels;
                } else {
                    value = 4194304;
                }
            } else if (value >= 2013) {
                value = displayMetrics.widthPixels * displayMetrics.heightPixels;
                // For example, 1920x1080 gives 2073600, which is under the cap and kept as is.
                if (value >= 2359296) {
                    value = 2359296;
                }
            } else if (value >= 2012) {
                value = displayMetrics.widthPixels * displayMetrics.heightPixels;
                if (value >= 1048576) {
                    value = 1048576;
                }
            } else {
                value = 262144;
            }
            Integer valueOf = Integer.valueOf(value);
            cachedMaxBitmapPixels = valueOf;
            return valueOf.intValue();
        } catch (Throwable unused) {
            Integer valueOf2 = 1048576;
            cachedMaxBitmapPixels = valueOf2;
            return valueOf2.intValue();
        }
    }

    public static boolean isDebuggable(Context context) {
        // Tests the application's debuggable flag bit.
        return (context.getApplicationInfo().flags & 2) != 0;
    }

    public static boolean isLandscape(Context context) {
        // Compares against the landscape orientation constant.
        return context.getResources().getConfiguration().orientation == 2;
    }

    public static boolean shouldShowDoublePages(Context context, PdfDocument document, PdfConfiguration pdfConfiguration) {
        // Only per-page scrolling can show double pages.
        if (pdfConfiguration.getScrollMode() != PageScrollMode.PER_PAGE) {
            return false;
        }
        // A null document is treated as having more than one page.
        boolean z = document == null || document.getPageCount() > 1;
        boolean z2 = pdfConfiguration.getLayoutMode() == PageLayoutMode.DOUBLE;
        // AUTO layout doubles pages only on a landscape tablet, while DOUBLE doubles them in any
        // orientation.
        boolean z3 = isLandscape(context) && isTablet(context) && pdfConfiguration.getLayoutMode() == PageLayoutMode.AUTO;
        if (!z || (!z2 && !z3)) {
            return false;
        }
        return true;
    }
}
