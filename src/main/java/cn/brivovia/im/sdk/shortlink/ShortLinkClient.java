/*
 * Holds one process-wide OkHttpClient in a static field that CheckTokenService and GateService
 * read, so setHttpClient must run before either fetch.
 */
package cn.brivovia.im.sdk.shortlink;

import okhttp3.OkHttpClient;

/**
 * 短连接client
 */

public class ShortLinkClient {

    public static OkHttpClient httpClient;

    public static OkHttpClient getHttpClient() {
        return httpClient;
    }

    public static void setHttpClient(OkHttpClient client) {
        httpClient = client;
    }

}
