/*
 * Maps a tapped notification Intent to a live, chat or link bean by reading the intent's string
 * extras through ProcessHelper. The intent must be non-null, and a non-matching or incomplete one
 * yields null.
 */
package com.yz.live.pushwrapper.notify;

import android.content.Intent;

import com.yz.live.basicres.pushnotification.ChatNotificationBean;
import com.yz.live.basicres.pushnotification.LiveNotificationBean;
import com.yz.live.basicres.pushnotification.UrlNotificationBean;
import com.yz.live.pushwrapper.util.ProcessHelper;

public class OppoNotifyHandler implements NotifyHandler {

    @Override
    public LiveNotificationBean process(Intent intent) {
        return ProcessHelper.parseLiveIntent(intent);
    }

    @Override
    public ChatNotificationBean processChat(Intent intent) {
        return ProcessHelper.parseChatIntent(intent);
    }

    @Override
    public UrlNotificationBean processUrl(Intent intent) {
        return ProcessHelper.parseUrlIntent(intent);
    }

}
