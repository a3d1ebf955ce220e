/*
 * Converts a tapped notification Intent into a live, chat or link bean. Each implementation
 * returns null when a non-null intent does not describe that kind.
 */
package com.yz.live.pushwrapper.notify;

import android.content.Intent;

import com.yz.live.basicres.pushnotification.ChatNotificationBean;
import com.yz.live.basicres.pushnotification.LiveNotificationBean;
import com.yz.live.basicres.pushnotification.UrlNotificationBean;

public interface NotifyHandler {

    LiveNotificationBean process(Intent intent);

    ChatNotificationBean processChat(Intent intent);

    UrlNotificationBean processUrl(Intent intent);

}
