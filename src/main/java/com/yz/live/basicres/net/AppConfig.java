package com.yz.live.basicres.net;

import com.yz.live.basicres.BaseApplication;

import java.io.File;

/**
 * Where the cookie client of ServiceFactory keeps its HTTP cache.
 */
public class AppConfig {
    public static final String cacheDir = new File(BaseApplication.getInstance().getCacheDir(), "YzTvCookieResponses").getAbsolutePath();
}
