/*
 * Maps a tapped notification Intent to a live, chat or link bean from the intent's string extras,
 * using ProcessHelper. Each method first logs a task id taken from the platform_extra extra. That
 * id does not affect the returned bean.
 */
package com.yz.live.pushwrapper.notify;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.yz.live.basicres.pushnotification.ChatNotificationBean;
import com.yz.live.basicres.pushnotification.LiveNotificationBean;
import com.yz.live.basicres.pushnotification.UrlNotificationBean;
import com.yz.live.pushwrapper.util.ProcessHelper;

public class MeizuNotifyHandler implements NotifyHandler {
    public static final String PLATFORM_EXTRA_KEY = "platform_extra";
    public String TAG = MeizuNotifyHandler.class.getSimpleName();

    @Override
    public LiveNotificationBean process(Intent intent) {
        String taskId = "";
        // The intent must be non-null, because getStringExtra is called on it directly.
        String extra = intent.getStringExtra(PLATFORM_EXTRA_KEY);
        if (!TextUtils.isEmpty(extra)) {
            // Splitting on double quotes takes the text between the first and second quote. For
            // a"b"c the pieces are a, b and c, so taskId is b. A value with no quote gives one
            // piece, and taskId stays empty.
            String[] split = extra.split("\"");
            if (split.length >= 2) {
                taskId = split[1];
            }
            Log.d(TAG, "taskId is : " + taskId);
        }
        return ProcessHelper.parseLiveIntent(intent);
    }

    @Override
    public ChatNotificationBean processChat(Intent intent) {
        String taskId = "";
        String extra = intent.getStringExtra(PLATFORM_EXTRA_KEY);
        if (!TextUtils.isEmpty(extra)) {
            String[] split = extra.split("\"");
            if (split.length >= 2) {
                taskId = split[1];
            }
            Log.d(TAG, "taskId is : " + taskId);
        }
        return ProcessHelper.parseChatIntent(intent);
    }

    @Override
    public UrlNotificationBean processUrl(Intent intent) {
        String taskId = "";
        String extra = intent.getStringExtra(PLATFORM_EXTRA_KEY);
        if (!TextUtils.isEmpty(extra)) {
            String[] split = extra.split("\"");
            if (split.length >= 2) {
                taskId = split[1];
            }
            Log.d(TAG, "taskId is : " + taskId);
        }
        return ProcessHelper.parseUrlIntent(intent);
    }

}
