package com.prirero.android.utils;

import java.io.Serializable;
import java.util.LinkedHashMap;

import core.AppInfo;
import core.BrandingInfo;
import core.DeviceIdentity;
import core.DeviceInfo;

/**
 * Render values describing the app and the device, used during activation.
 */
public class ActivationRenderValues extends LinkedHashMap<String, Object> implements Serializable {

  /**
   * Keys keep the order of the put calls below, since this is a LinkedHashMap. Every value is read
   * once, here, so later changes on the device are not reflected.
   */
  public ActivationRenderValues() {
    super();

    String appId = AppInfo.INSTANCE.getAppId();
    String brandingId = BrandingInfo.INSTANCE.getBrandingId();
    String deviceModel = DeviceInfo.getDeviceModel();
    String os = DeviceInfo.getOs();
    String osVersion = DeviceInfo.getOsVersion();
    // A fixed literal, unlike the other values, which are read at runtime.
    String appVersion = "2.2.1+1";
    String deviceId = DeviceIdentity.DeviceIdProvider.getDeviceId();
    String systemLang = DeviceInfo.getSystemLang();
    String systemLocale = DeviceInfo.getSystemLocale();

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
