/*
 * Maps a tapped notification Intent to a live, chat or link bean by handing the intent's data Uri
 * to ProcessHelper's Uri parsers.
 */
package com.yz.live.pushwrapper.notify;

import android.content.Intent;

import com.yz.live.basicres.pushnotification.ChatNotificationBean;
import com.yz.live.basicres.pushnotification.LiveNotificationBean;
import com.yz.live.basicres.pushnotification.UrlNotificationBean;
import com.yz.live.pushwrapper.util.ProcessHelper;

public class VivoNotifyHandler implements NotifyHandler {
	public static final String TAG = "VivoNotifyHandler";

	@Override
	public LiveNotificationBean process(Intent activityIntent) {
	 	// A null intent returns null before getData is called. Each method repeats this guard.
	 	if (activityIntent == null) {
			return null;
		}
		return ProcessHelper.parseLiveUri(activityIntent.getData());
	}

	@Override
	public ChatNotificationBean processChat(Intent activityIntent) {
		if (activityIntent == null) {
			return null;
		}
		// A chat bean needs type "2" and a non-empty roomId in the Uri query.
		return ProcessHelper.parseChatUri(activityIntent.getData());
	}

	@Override
	public UrlNotificationBean processUrl(Intent activityIntent) {
		if (activityIntent == null) {
			return null;
		}
		return ProcessHelper.parseUrlUri(activityIntent.getData());
	}

}
