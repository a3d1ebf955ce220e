/*
 * Resolves host names for OkHttp through the HttpDns SDK service, falling back to the platform
 * resolver when the service returns no address. The shared instance from getInstance configures
 * the service once: SDK log lines go to LiveRoomLogger, lookups use HTTPS, and a fixed host list
 * is resolved ahead of first use.
 */
package com.yz.live.basicres.net.factory;

import com.alibaba.sdk.android.httpdns.HttpDns;
import com.alibaba.sdk.android.httpdns.HttpDnsService;
import com.alibaba.sdk.android.httpdns.ILogger;
import com.yz.live.basicres.BaseApplication;
import com.yz.live.basicres.utils.LiveRoomLogger;
import com.yz.live.basicres.utils.YzLogUtils;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Dns;

import org.jetbrains.annotations.NotNull;

public class AliDns implements Dns {

    public HttpDnsService httpDnsService;
    /**
     * volatile lets getInstance's unlocked first check see only a fully constructed instance.
     */
    public volatile static AliDns instance;

    public AliDns() {
        // 获取HttpDnsService实例
        httpDnsService = HttpDns.getService(BaseApplication.getInstance());
        httpDnsService.setLogger(new ILogger() {
            @Override
            public void log(String s) {
                LiveRoomLogger.getInstance().logMessage("HttpDnsSDK ILogger: " + s);
            }
        });
        httpDnsService.setHTTPSRequestEnabled(true);
        httpDnsService.setPreResolveHosts(new ArrayList<>(Arrays.asList(
                "api.alpha.example",
                "api.beta.example",
                "api.gamma.example"
        )));

    }

    public static AliDns getInstance() {
        if (instance == null) {
            synchronized (AliDns.class) {
                // The second check inside the lock stops two threads that both saw null from
                // building two instances.
                if (instance == null) {
                    instance = new AliDns();
                }
            }
        }
        return instance;
    }

    @NotNull
    @Override
    public List<InetAddress> lookup(@NotNull String hostname) throws UnknownHostException {
        YzLogUtils.log("HttpDnsSDK customLog:hostname=" + hostname);
        String ip = httpDnsService.getIpByHostAsync(hostname);
        // A null result falls through to Dns.SYSTEM, so a host the service cannot answer still
        // resolves normally.
        if (ip != null) {
            YzLogUtils.log("HttpDnsSDK customLog:ip=" + ip);
            // getAllByName on an IP literal parses it without a name lookup, so the list holds
            // that single address.
            List<InetAddress> inetAddresses = Arrays.asList(InetAddress.getAllByName(ip));
            for (InetAddress inetAddress : inetAddresses) {
                YzLogUtils.log("HttpDnsSDK customLog:inetAddress=" + inetAddress.toString());
            }

            return inetAddresses;
        } else {
            YzLogUtils.log("HttpDnsSDK customLog:hostname=解析IP为空," + hostname);
            return Dns.SYSTEM.lookup(hostname);
        }
    }
}
