package com.yz.live;

import android.webkit.CookieManager;
import android.webkit.RoboCookieManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCookieManager;

/**
 * The tests' cookie manager (robolectric.properties): Robolectric's, which throws on a null value,
 * taking setCookie(url, null) as the platform's WebView does, by setting nothing. Each test gets a
 * fresh one when Robolectric resets its own.
 */
@Implements(CookieManager.class)
public class ShadowPlatformCookieManager extends ShadowCookieManager {
    private static CookieManager robolectrics;
    private static CookieManager platforms;

    @Implementation
    protected static synchronized CookieManager getInstance() {
        if (ShadowCookieManager.getInstance() != robolectrics) {
            robolectrics = ShadowCookieManager.getInstance();
            platforms = new RoboCookieManager() {
                @Override
                public void setCookie(String url, String value) {
                    if (value != null) {
                        super.setCookie(url, value);
                    }
                }
            };
        }
        return platforms;
    }
}
