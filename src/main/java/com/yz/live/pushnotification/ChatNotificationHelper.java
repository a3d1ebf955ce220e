/*
 * Turns a notification-click intent into a ChatNotificationBean. The push wrapper is asked first;
 * otherwise the bean is read from a JSON extra.
 */
package com.yz.live.pushnotification;

import android.content.Intent;

import com.google.gson.Gson;
import com.yz.live.basicres.pushnotification.ChatNotificationBean;
import com.yz.live.pushwrapper.PushWrapperClient;

public class ChatNotificationHelper {

  public static ChatNotificationBean parseChatNotification(Intent intent) {
    if (intent == null) {
      return null;
    }
    ChatNotificationBean chatNotificationBean = PushWrapperClient.getChatNotification(intent);
    if (chatNotificationBean != null) {
      return chatNotificationBean;
    }
    String intentType = intent.getStringExtra("intent_type");
    // Only intent_type "2" marks a chat payload. LiveHelper uses "1" for live-room payloads, so a
    // live intent returns null here.
    if (!"2".equals(intentType)) {
      return null;
    }
    String content = intent.getStringExtra("notification_content");
    if (content == null) {
      return null;
    }
    return new Gson().fromJson(content, ChatNotificationBean.class);
  }
}
