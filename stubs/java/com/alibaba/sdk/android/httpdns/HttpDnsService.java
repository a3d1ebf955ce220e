// Stand-in for Aliyun HTTPDNS's HttpDnsService (com.alibaba.sdk.android.httpdns), which Maven
// Central does not serve. There is no HTTPDNS server here: every host resolves to this machine (the
// loopback address). As with the real service, an asynchronous lookup answers null for a host that
// was neither pre-resolved nor asked for before, and resolves it for the next lookup.
package com.alibaba.sdk.android.httpdns;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class HttpDnsService {
    private final Map<String, String> resolved = new ConcurrentHashMap<>();
    private ILogger logger;
    private boolean httpsRequestEnabled;

    HttpDnsService() {
    }

    public void setLogger(ILogger logger) {
        this.logger = logger;
    }

    public void setHTTPSRequestEnabled(boolean enabled) {
        this.httpsRequestEnabled = enabled;
    }

    public void setPreResolveHosts(ArrayList<String> hosts) {
        for (String host : hosts) {
            resolve(host);
        }
    }

    public String getIpByHostAsync(String host) {
        String ip = resolved.get(host);
        if (ip == null) {
            resolve(host);
        }
        return ip;
    }

    private void resolve(String host) {
        String ip = InetAddress.getLoopbackAddress().getHostAddress();
        resolved.put(host, ip);
        if (logger != null) {
            logger.log((httpsRequestEnabled ? "https" : "http") + " resolve " + host + " -> " + ip);
        }
    }
}
