/*
 * Static entry point to the push integration. register builds a HuaweiWrapper and a
 * HuaweiNotifyHandler. Until it runs, the get*Notification methods return null, and
 * setWrapperEnabled and subscribeTypes cannot be used. LiveHelper and ChatNotificationHelper call
 * the get methods to read push-delivered payloads before falling back to their own intent extras.
 */
package com.yz.live.pushwrapper;

import android.app.Application;
import android.content.Intent;

import com.yz.live.basicres.pushnotification.ChatNotificationBean;
import com.yz.live.basicres.pushnotification.LiveNotificationBean;
import com.yz.live.basicres.pushnotification.UrlNotificationBean;
import com.yz.live.pushwrapper.aciton.MsgArrivedCallback;
import com.yz.live.pushwrapper.aciton.RegisterCallback;
import com.yz.live.pushwrapper.aciton.Wrapper;
import com.yz.live.pushwrapper.notify.HuaweiNotifyHandler;
import com.yz.live.pushwrapper.notify.NotifyHandler;
import com.yz.live.pushwrapper.push.HuaweiWrapper;

public class PushWrapperClient {

  public static final String TAG = "PushWrapperClient";

  public static Wrapper wrapper;

  public static NotifyHandler notifyHandler;

  public static MsgArrivedCallback msgArrivedCallback;

  /**
   * Call this before any other method. A second call replaces both the wrapper and the handler.
   */
  public static void register(Application application, RegisterCallback registerCallback) {
    wrapper = new HuaweiWrapper().setRegisterCallback(registerCallback).init(application);
    notifyHandler = new HuaweiNotifyHandler();
  }

  /**
   * Returns null when register has not run or the intent is null; otherwise the handler's result
   * is returned.
   */
  public static ChatNotificationBean getChatNotification(Intent intent) {
    if (notifyHandler != null && intent != null) {
      return notifyHandler.processChat(intent);
    }
    return null;
  }

  public static LiveNotificationBean getLiveNotification(Intent intent) {
    if (notifyHandler != null && intent != null) {
      return notifyHandler.process(intent);
    }
    return null;
  }

  public static UrlNotificationBean getUrlNotification(Intent intent) {
    if (notifyHandler != null && intent != null) {
      return notifyHandler.processUrl(intent);
    }
    return null;
  }

  public static void setMsgArrivedCallback(MsgArrivedCallback callback) {
    msgArrivedCallback = callback;
  }

  public static void clearMsgArrivedCallback() {
    msgArrivedCallback = null;
  }

  /**
   * Requires register to have run, because wrapper is dereferenced without a check.
   */
  public static void setWrapperEnabled(boolean enabled) {
    wrapper.setEnabled(enabled);
  }

  public static void subscribeTypes(int... types) {
    wrapper.subscribe(types);
  }
}
