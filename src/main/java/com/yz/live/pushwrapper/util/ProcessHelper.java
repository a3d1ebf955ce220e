/*
 * Builds notification beans from either a Uri's query parameters or an Intent's string extras.
 * Each parser checks the "type" value against a WrapperConstant type code. It also requires a key
 * field: roomId for live and chat, or url for links. Otherwise it returns null. Because the live,
 * chat and link Uri parsers need types "1", "2" and "3", at most one of them returns a bean for a
 * given Uri.
 */
package com.yz.live.pushwrapper.util;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.tencent.mars.xlog.Log;
import com.yz.live.basicres.pushnotification.ChatNotificationBean;
import com.yz.live.basicres.pushnotification.LiveNotificationBean;
import com.yz.live.basicres.pushnotification.UrlNotificationBean;

public class ProcessHelper {
    public static final String TAG = "ProcessHelper";

    /**
     * Example: ?type=1&roomId=42&nickname=abc gives a bean with roomId 42 and nickname abc, while
     * bigImageOriginal and expString stay null. type=2 or a missing roomId returns null.
     */
    public static LiveNotificationBean parseLiveUri(Uri uri) {
        Log.d(TAG, "uri : " + uri);
        LiveNotificationBean notificationBean = null;
        if (uri != null) {
            // Uri.getQueryParameter returns the decoded value of the first matching parameter, or
            // null when it is absent.
            String type = uri.getQueryParameter("type");
            if (!TextUtils.isEmpty(type)) {
                if (WrapperConstant.LIVE_TYPE.equals(type)) {
                    String roomId = uri.getQueryParameter(WrapperConstant.ROOM_ID_KEY);
                    if (!TextUtils.isEmpty(roomId)) {
                        notificationBean = new LiveNotificationBean();
                        notificationBean.setRoomId(roomId);
                        notificationBean.setNickname(uri.getQueryParameter(WrapperConstant.NICKNAME_KEY));
                        notificationBean.setBigImageOriginal(uri.getQueryParameter(WrapperConstant.BIG_IMAGE_KEY));
                        notificationBean.setExpString(uri.getQueryParameter(WrapperConstant.EXP_KEY));
                    }
                }
            }
        }
        return notificationBean;
    }

    /**
     * Follows the same rules as parseLiveUri, but type must be "2", and no exp value is copied
     * into the chat bean.
     */
    public static ChatNotificationBean parseChatUri(Uri uri) {
        Log.d(TAG, "uri : " + uri);
        ChatNotificationBean chatNotificationBean = null;
        if (uri != null) {
            String type = uri.getQueryParameter("type");
            if (!TextUtils.isEmpty(type)) {
                if (WrapperConstant.CHAT_TYPE.equals(type)) {
                    String roomId = uri.getQueryParameter(WrapperConstant.ROOM_ID_KEY);
                    if (!TextUtils.isEmpty(roomId)) {
                        chatNotificationBean = new ChatNotificationBean();
                        chatNotificationBean.setRoomId(roomId);
                        chatNotificationBean.setNickname(uri.getQueryParameter(WrapperConstant.NICKNAME_KEY));
                        chatNotificationBean.setBigImageOriginal(uri.getQueryParameter(WrapperConstant.BIG_IMAGE_KEY));
                    }
                }
            }
        }
        return chatNotificationBean;
    }

    /**
     * Needs type exactly "3" and a non-empty url parameter. The url becomes the jump link, and exp
     * becomes the picture url, which may be null. Example: ?type=3&url=x&exp=y gives jumpUrl x and
     * pictureUrl y, while type=1 returns null even when url is present.
     */
    public static UrlNotificationBean parseUrlUri(Uri uri) {
        Log.d(TAG, "uri : " + uri);
        if (uri != null && WrapperConstant.TYPE_3.equals(uri.getQueryParameter("type")) && !TextUtils.isEmpty(uri.getQueryParameter("url"))) {
            UrlNotificationBean urlNotificationBean = new UrlNotificationBean();
            urlNotificationBean.setJumpUrl(uri.getQueryParameter("url"));
            urlNotificationBean.setPictureUrl(uri.getQueryParameter("exp"));
            return urlNotificationBean;
        }
        return null;
    }


    /**
     * Unlike parseUrlUri, no type extra is checked, so any intent with a non-empty url extra
     * yields a bean. The intent must be non-null.
     */
    public static UrlNotificationBean parseUrlIntent(Intent intent) {
        String jumpUrl = intent.getStringExtra("url");
        if (TextUtils.isEmpty(jumpUrl)) {
            return null;
        }
        UrlNotificationBean notificationBean = new UrlNotificationBean();
        notificationBean.setJumpUrl(jumpUrl);
        String pictureUrl = intent.getStringExtra(WrapperConstant.EXP_KEY);
        notificationBean.setPictureUrl(pictureUrl);
        return notificationBean;
    }

    public static ChatNotificationBean parseChatIntent(Intent intent) {
        // getStringExtra returns null when the extra is missing or not stored as a String. So a
        // type put in as an int also ends here with null.
        String type = intent.getStringExtra("type");
        if (TextUtils.isEmpty(type)) {
            return null;
        }
        // Any other type, including "1" for live, returns null, so the chat and live intent
        // parsers never both match.
        if (WrapperConstant.CHAT_TYPE.equals(type)) {
            String roomId = intent.getStringExtra(WrapperConstant.ROOM_ID_KEY);
            if (TextUtils.isEmpty(roomId)) {
                return null;
            }
            ChatNotificationBean notificationBean = new ChatNotificationBean();

            notificationBean.setRoomId(roomId);
            notificationBean.setNickname(intent.getStringExtra(WrapperConstant.NICKNAME_KEY));
            notificationBean.setBigImageOriginal(intent.getStringExtra(WrapperConstant.BIG_IMAGE_KEY));
            return notificationBean;
        }
        return null;
    }

    public static LiveNotificationBean parseLiveIntent(Intent intent) {
        String type = intent.getStringExtra("type");
        if (TextUtils.isEmpty(type)) {
            return null;
        }
        // Only type "1" with a non-empty roomId builds a bean. The other fields are copied as
        // found and may be null.
        if (WrapperConstant.LIVE_TYPE.equals(type)) {
            String roomId = intent.getStringExtra(WrapperConstant.ROOM_ID_KEY);
            if (TextUtils.isEmpty(roomId)) {
                return null;
            }
            LiveNotificationBean notificationBean = new LiveNotificationBean();
            notificationBean.setRoomId(roomId);
            notificationBean.setNickname(intent.getStringExtra(WrapperConstant.NICKNAME_KEY));
            notificationBean.setBigImageOriginal(intent.getStringExtra(WrapperConstant.BIG_IMAGE_KEY));
            notificationBean.setExpString(intent.getStringExtra(WrapperConstant.EXP_KEY));
            return notificationBean;
        }

        return null;
    }


}
