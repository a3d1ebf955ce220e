/*
 * Sends an asynchronous GET to the allocator base URL for a gate address keyed by user id, using
 * the shared ShortLinkClient. GateStatus parses the reply into a GateBean. The static call field
 * holds only the latest request, which cancel() stops.
 */
package cn.brivovia.im.sdk.shortlink.gate;

import cn.brivovia.im.sdk.shortlink.ShortLinkClient;
import cn.brivovia.im.sdk.util.Constant;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;

/**
 * 获取 gate(网关地址) 的短连接服务
 */

public class GateService {

    public static Call call;

    public static void fetchGate(long userId, Callback callback) {
        Request request = new Request.Builder()
                .url(Constant.getAllocatorUrl() + "/Allocater/GetMarsGate?userId=" + userId)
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
