/*
 * Web page screen reached through the "/app/web" route. It reads url and title from the launching
 * intent and configures a DWebView with JavaScript, a bridge object and caching based on
 * connectivity. It then syncs cookies and loads the url. Back presses close a loading dialog first
 * and otherwise walk the page history. The paused flag keeps WebView pause and resume calls
 * paired.
 */
package com.yz.live.receiver;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.NetworkUtils;
import com.yz.live.R;
import com.yz.live.R2;
import com.yz.live.basiclib.widget.MLoadingDialog;
import com.yz.live.basicres.BaseActivity;
import com.yz.live.basicres.JsApi;

import wendu.dsbridge.DWebView;

@Route(path = "/app/web")
public class WebActivity extends BaseActivity {

    public String url;
    public String title;
    /**
     * True only between a web.onPause and the matching web.onResume, so onResume never resumes a
     * WebView that was not paused.
     */
    public boolean paused;
    /**
     * Filled by the view binding from R.id.web and set to null in onDestroy.
     */
    @BindView(R2.id.web)
    public DWebView web;

    @Override
    public boolean shouldUseBaseToolbar() {
        return true;
    }

    @Override
    public void doRequestData() {
        super.doRequestData();
        // url comes from initVariables. With no url extra, nothing is loaded and cookies are left
        // alone.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        CookieSyncManager.createInstance(this);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // Session cookies are dropped, the stored cookie for url is written back, and the store is
        // persisted: with sync on older API levels, or flush from API 21.
        cookieManager.removeSessionCookie();
        String cookieUrl = url;
        cookieManager.setCookie(cookieUrl, cookieManager.getCookie(cookieUrl));
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            CookieSyncManager.getInstance().sync();
        } else {
            cookieManager.flush();
        }

        web.loadUrl(url);
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.titleBar(R.id.toolbar).init();

    }

    @Override
    public void initVariables() {
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
    }

    @Override
    public void initViews() {
        WebSettings webSettings = web.getSettings();
        webSettings.setDomStorageEnabled(true);//支持Dom Storage
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setSupportZoom(false);
        webSettings.setDisplayZoomControls(false);
        webSettings.setBlockNetworkImage(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            web.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        web.setBackgroundColor(Color.TRANSPARENT);
        // The bridge object is registered without a namespace, so page script calls its methods by
        // bare name.
        web.addJavascriptObject(new JsApi(null), null);
        // Connectivity is checked once here. When offline, cached pages are used even when stale,
        // and the network is used only when no cache exists.
        if (NetworkUtils.isConnected()) {
            web.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);

        } else {
            web.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            //从5.0开启 WebView 默认不允许混合模式,设定为 0 允许 https 加载 http 的图片
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        web.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
                return !webResourceRequest.getUrl().toString().startsWith("http") && !webResourceRequest.getUrl().toString().startsWith("https");
            }
        });
        web.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int i) {
                super.onProgressChanged(webView, i);
                if (isFinishing()) {
                    return;
                }

            }
        });

    }

    @Override
    public String getToolbarTitleText() {
        return title;
    }

    @Override
    public boolean shouldBindEvent() {
        return false;
    }

    @Override
    public void onBackPressed() {
        // Order matters: an open loading dialog is closed first, then the page history is walked
        // back, and the screen closes only when there is no history.
        if (MLoadingDialog.isLoading(this)) {
            MLoadingDialog.dismissDialog(this);
            return;
        }
        if (web.canGoBack()) {
            web.goBack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        if (MLoadingDialog.isLoading(this)) {
            MLoadingDialog.dismissDialog(this);
        }
        // The WebView is torn down after super.onDestroy. Loading stops, JavaScript is turned off,
        // and destroy releases it. The field is then nulled so later calls skip it.
        super.onDestroy();
        if (web != null) {
            web.removeAllViews();
            web.stopLoading();
            web.getSettings().setJavaScriptEnabled(false);
            web.destroy();
            web = null;
        }

        paused = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Exceptions from pausing the WebView are printed and ignored, so the lifecycle continues.
        try {
            if (web != null) {
                web.onPause();
                paused = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Resumes the WebView only if onPause paused it, then clears the flag.
            if (paused) {
                if (web != null) {
                    web.onResume();
                }
                paused = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getToolbarBackground() {
        return android.R.color.transparent;
    }

    @Override
    public int getToolbarNavIcon() {
        return R.mipmap.nav_back_white;
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.common_activity_webview_translucent;
    }

}
