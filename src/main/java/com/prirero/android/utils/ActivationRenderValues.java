/*
 * Builds, at construction, an insertion-ordered map of app and device facts for activation: app
 * and branding ids from the running application, device model, OS name and version, app version, a
 * device id, and system language and locale.
 */
package com.prirero.android.utils;

import java.io.Serializable;
import java.util.LinkedHashMap;

import app.MainApplication;
import common.SystemInfo;
import common.UdidProvider;

/**
 * Render values describing the app and the device, used during activation.
 */
public class ActivationRenderValues extends LinkedHashMap<String, Object> implements Serializable {

  public ActivationRenderValues() {
    super();

    // MainApplication.instance must already be set when this runs, or these calls throw
    // NullPointerException.
    String appId = MainApplication.instance.getBrandingKey();
    String brandingId = MainApplication.instance.branding();
    String deviceModel = SystemInfo.getDeviceLongName();
    String os = "android";
    String osVersion = SystemInfo.getOsVersion();
    // The app version is a fixed string in the code, not read at runtime.
    String appVersion = "2.2.1+1";
    String deviceId = UdidProvider.getUdid();
    String systemLang = SystemInfo.getSystemIso639Language();
    String systemLocale = SystemInfo.getSystemDefaultLocaleString();

    put("app_id", appId);
    put("branding_id", brandingId);
    put("device_model", deviceModel);
    put("os", os);
    put("os_version", osVersion);
    put("app_version", appVersion);
    put("device_id", deviceId);
    put("system_lang", systemLang);
    put("system_locale", systemLocale);
  }
}
