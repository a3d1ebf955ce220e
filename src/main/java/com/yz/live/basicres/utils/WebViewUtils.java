/*
 * Declares only a public no-argument constructor and holds no members.
 */
package com.yz.live.basicres.utils;

public class WebViewUtils {
    public WebViewUtils() {
    }
}
