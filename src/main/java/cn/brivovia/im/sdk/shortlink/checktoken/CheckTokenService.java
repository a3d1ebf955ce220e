/*
 * Sends an asynchronous GET for a check token through the shared ShortLinkClient, with the user id
 * as a query parameter.
 */
package cn.brivovia.im.sdk.shortlink.checktoken;

import cn.brivovia.im.sdk.shortlink.ShortLinkClient;
import cn.brivovia.im.sdk.util.Constant;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;

/**
 * 获取 checkToken 的短连接服务
 */

public class CheckTokenService {

    /**
     * Overwritten by each fetch, so cancel() stops only the most recent request.
     */
    public static Call call;

    public static void fetchCheckToken(long userId, Callback callback) {
        Request request = new Request.Builder()
                .url(Constant.getChannel() + "auth/get-check-token?userId=" + userId)
                .build();
        call = ShortLinkClient.getHttpClient().newCall(request);
        call.enqueue(callback);
    }

    public static void cancel() {
        if (call != null) {
            call.cancel();
        }
    }

}
