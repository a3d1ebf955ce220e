/*
 * Appends userId, token, displayType and openType query parameters to a URL through OkHttp's
 * HttpUrl builder, which encodes the values.
 */
package com.yz.live.basicres.utils;

import com.yz.live.basicres.YzUserManager;

import okhttp3.HttpUrl;

public class UrlParamUtils {
    /**
     * 拼接自动登录参数
     */
    public static String buildUrl(String url, int displayType, int openType) {
        // HttpUrl.get throws IllegalArgumentException for a malformed or non-http(s) URL; existing
        // query parameters are kept, and the new ones are appended after them.
        final HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
        String userId = String.valueOf(YzUserManager.getUid());
        urlBuilder.addQueryParameter("userId", userId);
        String token = String.valueOf(YzUserManager.getAccessToken());
        urlBuilder.addQueryParameter("token", token);
        String dType = String.valueOf(displayType);
        urlBuilder.addQueryParameter("displayType", dType);
        String opType = String.valueOf(openType);
        urlBuilder.addQueryParameter("openType", opType);
        return urlBuilder.toString();
    }
}
