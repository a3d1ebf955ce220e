/*
 * Shows a web page in a DWebView, either in portrait under the base toolbar or in full-screen
 * landscape with the toolbar hidden. Callers open it through start or startLandscape, which put
 * title, url and, for landscape, type 1 into the Intent. initVariables reads those extras back;
 * initViews configures the web view for the chosen mode; doRequestData loads the url. So url and
 * type must be filled before initViews and doRequestData run. Back presses step through the web
 * history first, and the paused flag pairs each web onPause with one later onResume.
 */
package com.yz.live.basicres.ui.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.yz.live.basicres.BaseActivity;
import com.yz.live.basicres.R;
import com.yz.live.basicres.R2;

import wendu.dsbridge.DWebView;

/**
 * 网页加载
 */
public class WebViewActivity extends BaseActivity {

    /**
     * Assigned through WebViewActivity_ViewBinding from R.id.web, and set to null again in
     * onDestroy.
     */
    @BindView(R2.id.web)
    public DWebView web;

    public String url;
    public String title;
    /**
     * 1 selects the landscape, full-screen mode without a toolbar that startLandscape requests;
     * any other value, including the default 0, means portrait with the toolbar.
     */
    public int type = 0;
    /**
     * True only between a web-view onPause and the next onResume, so onResume never resumes a web
     * view that this activity did not pause.
     */
    public boolean paused;

    public static void start(Context context, String title, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    /**
     * Same as start, plus type 1, which initViews turns into a hidden toolbar, landscape
     * orientation and the full-screen window flag.
     */
    public static void startLandscape(Context context, String title, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("type", 1);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    public boolean shouldUseBaseToolbar() {
        return true;
    }

    @Override
    public void doRequestData() {
        super.doRequestData();
        // url is the Intent extra read in initVariables; it is null when the activity was started
        // without one.
        web.loadUrl(url);
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.common_activity_webview;
    }

    @Override
    public boolean shouldBindEvent() {
        return false;
    }

    /**
     * 子类可提供显示在toolbar上的标题
     *
     * @return toolbar上的标题
     */
    @Override
    public String getToolbarTitleText() {
        return title;
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        // Only portrait mode ties the status bar to view_status with dark font; for type 1 only
        // the base immersion-bar setup applies.
        if (type != 1) {
            mImmersionBar
                    .statusBarView(R.id.view_status)
                    .statusBarDarkFont(true)
                    .init();
        }
    }

    @Override
    public void initVariables() {
        // A missing extra gives null for url and title and 0 for type, which means portrait mode.
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        type = getIntent().getIntExtra("type", 0);
        LogUtils.d("weburl    " + url);
    }

    @SuppressLint({"SetJavaScriptEnabled", "NewApi"})
    @Override
    public void initViews() {
        if (type == 1) {
            mToolbar.setVisibility(View.GONE);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        WebSettings webSetting = web.getSettings();
        webSetting.setDomStorageEnabled(true);
        // A transparent web view lets the layout behind it show until the page paints its own
        // background.
        web.setBackgroundColor(Color.TRANSPARENT); // 设置背景色
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSetting.setJavaScriptEnabled(true);
        webSetting.setBuiltInZoomControls(false);
        webSetting.setSupportZoom(false);
        webSetting.setDisplayZoomControls(false);
        webSetting.setBlockNetworkImage(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            web.getSettings()
                    .setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // The cache mode is chosen once, here: online it follows normal HTTP caching; offline it
        // uses cached copies even when they are stale and goes to the network only when nothing is
        // cached.
        if (NetworkUtils.isConnected()) {
            web.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            web.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            webSetting.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE); //设置混合内容可直接访问
        }
        web.setWebViewClient(new WebViewClient() {
            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Returning false lets the WebView load http and https links itself. Any other
                // scheme returns true, so that navigation is dropped and nothing else handles it.
                if (request.getUrl().toString().startsWith("http")
                        || request.getUrl().toString().startsWith("https")) {

                    return false;
                }
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }
        });
        web.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (WebViewActivity.this.isFinishing()) {
                    return;
                }

            }
        });
    }


    @Override
    public void onBackPressed() {
        // Back first walks the page history; the activity closes only once the web view has no
        // earlier page.
        if (web.canGoBack()) {
            web.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        // Loading is stopped and JavaScript turned off before destroy. The field is nulled so that
        // the null checks in onPause and onResume skip a destroyed view.
        if (web != null) {
            web.removeAllViews();
            web.stopLoading();
            web.getSettings().setJavaScriptEnabled(false);
            web.removeAllViews();
            web.destroy();
            web = null;
        }
        paused = false;
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // super.onPause has already run, so an exception from the web view is only printed and the
        // activity's pause still completes.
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
            // paused is cleared even when web is null, so a later resume does not try again.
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
}
