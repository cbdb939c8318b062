/*
 * Static helpers for device facts and UI chores: density conversion, camera and fingerprint
 * checks, soft-keyboard control, SDK level checks, locale language lookup, screen metrics and the
 * secure window flag. Display metrics and density are read from the AppContextStore context once,
 * when the class loads. That context must therefore exist before any member here is first touched.
 * Locale, mapped language and its cached copy are filled lazily and stay fixed until clearCache
 * resets all three.
 */
package o;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import java.util.Locale;

import app.AppContextStore;

public final class DeviceUtils {
    private static AppContextStore appContextHolder = AppContextStore.getInstance();
    private static String cachedMappedLanguage;
    /**
     * Captured once at class load, so dpToPx and scaleByDensity keep using these values after any
     * later configuration change.
     */
    private static DisplayMetrics displayMetrics = appContextHolder.getContext().getResources().getDisplayMetrics();
    private static float density = displayMetrics.density;
    private static Locale locale;
    private static String mappedLanguage;

    /**
     * At density 2.0, 16 dp gives 32 px.
     */
    public static float dpToPx(float f) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, f, displayMetrics);
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getDeviceName() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    /**
     * Requires both at least one camera id from CameraManager and the package manager's camera
     * feature flag. The count is checked first.
     */
    public static boolean hasCamera(Context context) {
        PackageManager packageManager = context.getPackageManager();
        if (getCameraCount(context) > 0) {
            return packageManager.hasSystemFeature("android.hardware.camera");
        }
        return false;
    }

    private static int getCameraCount(Context context) {
        // A CameraAccessException counts as zero cameras, so hasCamera then returns false instead
        // of throwing.
        CameraManager cameraManager = (CameraManager) context.getSystemService("camera");
        try {
            return cameraManager.getCameraIdList().length;
        } catch (CameraAccessException unused) {
            return 0;
        }
    }

    /**
     * Shows the keyboard at once if the input method is already active for the view. Otherwise it
     * hands off to the delayed path. Null context or view does nothing.
     */
    public static void showKeyboard(Context context, View view) {
        if (context != null && view != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService("input_method");
            if (inputMethodManager.isActive(view)) {
                inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_FORCED);
            } else {
                postShowKeyboard(context, view);
            }
        }
    }

    /**
     * Waits 500 ms on the view's message queue before requesting the keyboard, giving the view
     * time to become active for input first.
     */
    public static void postShowKeyboard(final Context context, final View view) {
        if (context != null && view != null) {
            final InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService("input_method");
            view.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_FORCED);
                }
            }, 500L);
        }
    }

    public static void hideKeyboard(Context context, View view) {
        if (context != null && view != null) {
            ((InputMethodManager) context.getSystemService("input_method")).hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void hideKeyboard(Activity activity) {
        hideKeyboard(activity, false);
    }

    /**
     * Hides the keyboard for whichever view currently has focus. When z is true, that view also
     * loses focus. Nothing happens without an activity or a focused view.
     */
    public static void hideKeyboard(Activity activity, boolean z) {
        if (!(activity == null || activity.getCurrentFocus() == null)) {
            View currentFocus = activity.getCurrentFocus();
            ((InputMethodManager) activity.getSystemService("input_method")).hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
            if (z) {
                currentFocus.clearFocus();
            }
        }
    }

    public static boolean isMarshmallowOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static boolean isOreoOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    public static boolean isQOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    /**
     * SDK levels 21 to 28 map through a fixed table, so level 27 gives "8.1". Any other level
     * falls back to Build.VERSION.RELEASE.
     */
    public static String getAndroidVersion() {
        switch (Build.VERSION.SDK_INT) {
            case 21:
                return "5.0";
            case 22:
                return "5.1";
            case 23:
                return "6.0";
            case 24:
                return "7.0";
            case 25:
                return "7.1";
            case 26:
                return "8.0";
            case 27:
                return "8.1";
            case 28:
                return "9.0";
            default:
                return Build.VERSION.RELEASE;
        }
    }

    public static String getPlatformName() {
        return "android";
    }

    /**
     * Returns false below Android M, where FingerprintManager does not exist, and also when the
     * service lookup gives null.
     */
    public static boolean hasFingerprintSensor(Context context) throws SecurityException {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            FingerprintManager fingerprintManager = (FingerprintManager) context.getSystemService("fingerprint");
            if (fingerprintManager != null) {
                return fingerprintManager.isHardwareDetected();
            }
        }
        return false;
    }

    private static String mapLanguageCode(String str) {
        String lowerCase = str.toLowerCase().intern();
        // maps legacy ISO 639 language codes to their current form
        switch (lowerCase) {
            case "in":
                return "id";
            case "iw":
                return "he";
            case "ji":
                return "yi";
            default:
                return lowerCase;
        }
    }

    public static Locale getLocale() {
        if (locale == null) {
            locale = Locale.getDefault();
        }
        return locale;
    }

    /**
     * Copies mappedLanguage into its own cache on first call. For a default locale language of
     * "iw", both end up "he" and stay so until clearCache.
     */
    public static String getCachedMappedLanguage() {
        if (cachedMappedLanguage == null) {
            if (mappedLanguage == null) {
                if (locale == null) {
                    locale = Locale.getDefault();
                }
                mappedLanguage = mapLanguageCode(locale.getLanguage());
            }
            cachedMappedLanguage = mappedLanguage;
        }
        return cachedMappedLanguage;
    }

    public static String getMappedLanguage() {
        if (mappedLanguage == null) {
            if (locale == null) {
                locale = Locale.getDefault();
            }
            mappedLanguage = mapLanguageCode(locale.getLanguage());
        }
        return mappedLanguage;
    }

    /**
     * Resets all three together so the next lookup reads Locale.getDefault() again. Clearing only
     * some would leave the cached and mapped values out of step.
     */
    public static void clearCache() {
        locale = null;
        cachedMappedLanguage = null;
        mappedLanguage = null;
    }

    public static String getLanguage() {
        if (locale == null) {
            locale = Locale.getDefault();
        }
        return locale.getLanguage();
    }

    /**
     * Plain multiply by the load-time density: 10 at density 3.0 gives 30.
     */
    public static float scaleByDensity(float f) {
        return density * f;
    }

    /**
     * Measures through the activity's default display each call, unlike the metrics cached at
     * class load.
     */
    public static int getScreenWidth(Activity activity) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }

    /**
     * 2 is Configuration.ORIENTATION_LANDSCAPE, read from the current configuration on each call.
     */
    public static Boolean isLandscape() {
        return Boolean.valueOf(2 == appContextHolder.getContext().getResources().getConfiguration().orientation);
    }

    /** A screen whose shorter side is 600 dp or more, as Android's tablet layouts count it. */
    public static boolean isTablet() {
        return appContextHolder.getContext().getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    /**
     * FLAG_SECURE blocks screenshots and display on non-secure screens for this window. A null
     * activity is ignored.
     */
    public static void setSecure(Activity activity) {
        if (activity != null) {
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
    }

    /**
     * Whether files go through MediaStore's scoped storage (Android 10 and later) rather than
     * plain paths.
     */
    public static boolean usesScopedStorage() {
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q;
    }
}
