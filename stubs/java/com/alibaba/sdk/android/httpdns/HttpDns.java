// Stand-in for Aliyun HTTPDNS's HttpDns (com.alibaba.sdk.android.httpdns), which Maven Central does
// not serve: hands out the one HttpDnsService of the process.
package com.alibaba.sdk.android.httpdns;

import android.content.Context;

public final class HttpDns {
    private static HttpDnsService service;

    private HttpDns() {
    }

    public static synchronized HttpDnsService getService(Context context) {
        if (service == null) {
            service = new HttpDnsService();
        }
        return service;
    }
}
