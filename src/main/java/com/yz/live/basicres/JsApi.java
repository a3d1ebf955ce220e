package com.yz.live.basicres;

import android.webkit.JavascriptInterface;

import com.yz.live.basicres.event.EvbeRoJsBridgeEvent;

import app.defaults.CallBackDefaults;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The object that web pages reach through the DSBridge web view. Page actions go to the host's
 * CallBack (none for pages that only show content); seat actions of a room page go out on the
 * EventBus.
 */
public class JsApi {
    public CallBack callBack;
    private volatile boolean released;

    public JsApi(CallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Drops the host so a page still running after its screen closed reaches nothing.
     */
    public void release() {
        released = true;
        callBack = null;
    }

    @JavascriptInterface
    public void call(Object msg) {
        if (callBack != null) {
            callBack.call(msg);
        }
    }

    @JavascriptInterface
    public void finishPage(Object msg) {
        if (callBack != null) {
            callBack.finishPage();
        }
    }

    @JavascriptInterface
    public void onPageLoaded(Object msg) {
        if (callBack != null) {
            callBack.onPageLoaded();
        }
    }

    /**
     * msg is a JSON object with title, url, content and icon_url.
     */
    @JavascriptInterface
    public void showShareButton(Object msg) throws JSONException {
        if (callBack == null || msg == null) {
            return;
        }
        JSONObject share = new JSONObject(msg.toString());
        callBack.showShareButton(share.optString("title"), share.optString("url"),
                share.optString("content"), share.optString("icon_url"));
    }

    /**
     * msg is a JSON object with event, userId, name and levelPrivilegeOpen.
     */
    @JavascriptInterface
    public void evbeRoEvent(Object msg) {
        if (released || msg == null) {
            return;
        }
        EventBus.getDefault().post(YzUserManager.gson.fromJson(msg.toString(), EvbeRoJsBridgeEvent.class));
    }

    public interface CallBack {
        void call(Object object);

        void finishPage();

        void showShareButton(String title, String url, String content, String iconUrl);

        default void onPageLoaded() {
            CallBackDefaults.onPageLoaded(this);
        }
    }
}
