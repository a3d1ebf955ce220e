package com.yz.live.basicres.net.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.yz.live.SplashActivity;
import com.yz.live.StartTestBase;
import com.yz.live.basicres.AppCache;

import org.junit.Test;

import standin.rest.RestServer;

/**
 * HTTPDNS (AliDns over the HttpDns stand-in): the app's back end named by a host that no DNS
 * server here knows is reached through it, and the start gets its configuration from there.
 */
public class HttpDnsTest extends StartTestBase {

    @Test
    public void theBackEndNamedByItsHostIsReachedThroughHttpDns() throws Exception {
        System.setProperty(RestServer.API_BASE_PROPERTY, "http://api.alpha.example:" + rest.getPort() + "/");
        rest.common.putConfiguration("youthMode", "1");
        start(SplashActivity.class, null);
        assertEquals("com.yz.live.logincp.ui.activity.LoginActivity", follow("the login screen").getClass().getName());
        assertTrue("the server's configuration", AppCache.isScreenShare());
    }
}
