/*
 * Sends an in-app notification as a local broadcast. The "name" and "data" parameters are read
 * into InAppNotificationParams and wrapped in an InAppNotificationIntent, which is sent through
 * LocalBroadcastManager on the application context. Missing parameters end the call without
 * sending anything.
 */
package com.prirero.android.functions;

import androidx.fragment.app.Fragment;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.prirero.android.appreload.intents.InAppNotificationIntent;

import java.util.LinkedHashMap;

import app.AppContextStore;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

class PostInAppNotificationFunction extends UIPrireRoFunction {
  private static final String TAG = PostInAppNotificationFunction.class.getSimpleName();

  @Override
  public void execute(Fragment fragment) {
    InAppNotificationParams params = getParameters(InAppNotificationParams.class);
    if (params == null) {
      return;
    }

    String name = params.getName();
    LinkedHashMap<String, Object> data = params.getNotificationData();
    // Local broadcasts reach only receivers registered in this app's process; data stays null when
    // the "data" key is absent.
    LocalBroadcastManager.getInstance(AppContextStore.getInstance().getContext()).sendBroadcast(new InAppNotificationIntent(name, data));
  }

  public static class InAppNotificationParams {
    @JsonProperty("name")
    String name;
    @JsonProperty("data")
    LinkedHashMap<String, Object> notificationData;

    public String getName() { return name; }
    public LinkedHashMap<String, Object> getNotificationData() { return notificationData; }
  }
}
