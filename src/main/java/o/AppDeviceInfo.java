/*
 * Collects app and device facts once, in the constructor: the package's version name and code, the
 * NFC and telephony feature flags, and the default display's metrics. Each lookup that throws a
 * checked exception leaves its fields null, and calls Diagnostics.onHandledException for the
 * version and feature failures. The static isBluetoothEnabled stands apart from the instance and
 * reads the adapter state fresh on each call.
 */
package o;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class AppDeviceInfo {
  public final String versionName;
  public final Integer versionCode;
  final Context context;
  final Boolean hasNfc;
  final Boolean hasTelephony;
  final DisplayMetrics displayMetrics;

  public AppDeviceInfo(Context context) {
    this.context = context;
    PackageManager pm = context.getPackageManager();

    String versionName = null;
    Integer versionCode = null;
    try {
      // Flags 0 asks for no extra package data; if the own package name is not found, both version
      // fields stay null.
      PackageInfo pInfo = pm.getPackageInfo(context.getPackageName(), 0);
      versionName = pInfo.versionName;
      versionCode = pInfo.versionCode;
    } catch (PackageManager.NameNotFoundException e) {
      Diagnostics.onHandledException();
    }

    this.versionName = versionName;
    this.versionCode = versionCode;

    Method hasSystemFeature = null;
    try {
      // The method is looked up on the manager's runtime class; if it is absent, both feature
      // flags stay null.
      hasSystemFeature = pm.getClass().getMethod("hasSystemFeature", String.class);
    } catch (NoSuchMethodException ignore) {}

    Boolean hasNfc = null;
    Boolean hasTelephony = null;

    if (hasSystemFeature != null) {
      try {
        hasNfc = (Boolean) hasSystemFeature.invoke(pm, PackageManager.FEATURE_NFC);
        // If the NFC call throws, both flags stay null; if only the telephony call throws, hasNfc
        // keeps its value.
        hasTelephony = (Boolean) hasSystemFeature.invoke(pm, PackageManager.FEATURE_TELEPHONY);
      } catch (InvocationTargetException | IllegalAccessException e) {
        Diagnostics.onHandledException();
      }
    }

    this.hasNfc = hasNfc;
    this.hasTelephony = hasTelephony;

    displayMetrics = new DisplayMetrics();
    WindowManager windowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
    // The display fills the metrics object in place, so the field is complete once the constructor
    // returns.
    windowManager.getDefaultDisplay().getMetrics(displayMetrics);
  }

  public static Boolean isBluetoothEnabled() {
    try {
      BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
      // Three-way result: null when the device has no adapter or when a SecurityException or
      // NoClassDefFoundError is thrown, otherwise the adapter's enabled state.
      return bluetoothAdapter != null ? bluetoothAdapter.isEnabled() : null;
    } catch (SecurityException | NoClassDefFoundError ignore) {
      return null;
    }
  }
}
