/*
 * Shows a web page inside a DSBridge web view and passes it the signed-in user's id, access and
 * refresh tokens, cached coin balance, a scaled status-bar height and an optional room id as query
 * parameters. initViews builds the URL, configures the view and loads it. The page then calls back
 * through the bridge to store a new coin balance, close the screen or open the coin route.
 * Lifecycle calls are forwarded to the view, and webPaused keeps pause and resume paired.
 */
package com.yz.live.usercp.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.yz.live.basiclib.utils.FormatUtils;
import com.yz.live.basicres.BaseActivity;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.net.factory.ServiceFactory;
import com.yz.live.basicres.utils.YzLogUtils;
import com.yz.live.usercp.R;
import com.yz.live.usercp.R2;

import wendu.dsbridge.DWebView;

/**
 * @Description: 兑换中心
 */
@Route(path = "/user/exchangeCenter")
public class ExchangeCenterActivity extends BaseActivity {

    @BindView(R2.id.web)
    public DWebView web;
    /**
     * True only between a web.onPause that completed and the next onResume, so the first resume
     * after creation does not resume a view that was never paused.
     */
    public boolean webPaused;

    @Override
    public int getContentViewLayoutID() {
        return R.layout.user_activity_exchage_center;
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.statusBarDarkFont(true, 0.2f)
                .init();
    }

    @Override
    public void initViews() {
        int contentHei = 667;
        Intent intent = getIntent();
        String url = intent.getStringExtra("url");
        if (TextUtils.isEmpty(url)) {
            // The caller must supply a non-empty "url" extra, or the screen fails at start with
            // this exception.
            throw new NullPointerException("launch ExchangeCenterActivity is not intent.putExtra(IntentExtra.URL,url)");
        }


        // The parameters begin with '?', so this assumes the passed url carries no query of its
        // own.
        StringBuilder sbUrl = new StringBuilder();
        sbUrl.append(url);
        sbUrl.append("?userId=").append(YzUserManager.getUid());
        sbUrl.append("&access_token=").append(YzUserManager.getAccessToken());
        sbUrl.append("&refresh_token=").append(YzUserManager.getSessionToken());
        sbUrl.append("&coins=").append(YzUserManager.getChargeCoinBalance());

        //状态栏高度按 667 的网页设计高度等比换算
        int statusHei = BarUtils.getStatusBarHeight();
        // Integer math. A 72 px status bar on a 2340 px tall screen gives 667 * 72 / 2340 = 20,
        // truncated from 20.5. Multiplying before dividing keeps the small ratio from truncating
        // to zero.
        int webHei = contentHei * statusHei / ScreenUtils.getScreenHeight();
        sbUrl.append("&status_bar_height=").append(webHei);

        // The room id is optional and is added only when the extra is non-empty.
        String id = intent.getStringExtra("id");
        if (!TextUtils.isEmpty(id)) {
            sbUrl.append("&roomId=").append(id);
        }
        String webUrl = sbUrl.toString();
        WebSettings settings = web.getSettings();
        settings.setDomStorageEnabled(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setJavaScriptEnabled(true);
        settings.setBuiltInZoomControls(false);
        settings.setSupportZoom(false); //设置是否支持变焦
        settings.setDisplayZoomControls(false);//设置是否在屏幕上显示缩放按钮
        settings.setBlockNetworkImage(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            web.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        //背景颜色设置为透明
        web.setBackgroundColor(Color.TRANSPARENT);
        //添加js交互
        web.addJavascriptObject(this, null);

        // Online, normal HTTP cache rules apply. Offline, cached copies are used even when
        // expired, so a page visited before can still open.
        if (NetworkUtils.isConnected()) {
            web.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            web.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        //在APP内打开网页 不走系统浏览器
        web.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Returning false lets the web view load any link starting with http, which covers
                // https. Every other scheme returns true, which cancels that navigation.
                if (request.getUrl().toString().startsWith("http") || request.getUrl().toString().startsWith("https")) {
                    return false;
                } else {
                    return true;

                }
            }
        });
        web.setWebChromeClient(new WebChromeClient());
        // The assembled URL passes through ServiceFactory.toApiBase before loading. The log line
        // prints only the original url extra, without the added parameters.
        web.loadUrl(ServiceFactory.toApiBase(webUrl));
        LogUtils.d(new Object[]{"weburl   " + url});
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the page, turns scripting off so no further bridge calls arrive, destroys the view
        // and clears the field. onPause and onResume check for null after this.
        if (web != null) {

            web.removeAllViews();
            web.stopLoading();
            web.getSettings().setJavaScriptEnabled(false);
            web.removeAllViews();
            web.destroy();
            web = null;
        }

    }


    @JavascriptInterface
    public void dsBridgeCoinBalance(Object object) {
        // Bridge call carrying the new coin balance. A null value is ignored. Otherwise its text
        // is parsed with FormatUtils.parseLongOrZero and stored, which is the value later sent as
        // the coins parameter.
        if (object != null) {
            LogUtils.d("兑换中心->dsBridgeCoinBalance->value=" + object.toString());
            YzUserManager.saveChargeCoinBalance(FormatUtils.parseLongOrZero(object.toString()));
        }
    }

    @JavascriptInterface
    public void dsBridgehidePage(Object object) {
        // Bridge call that closes this screen. The argument is not read, and a call while already
        // finishing does nothing.
        if (!isFinishing()) {
            finish();
        }
    }



    @JavascriptInterface
    public void dsBridgeGoChargePage(Object object) {
        // Bridge call that opens the coin route on top of this screen, which stays open. The
        // argument is not read.
        YzLogUtils.log("椰币余额"+YzUserManager.getChargeCoinBalance());
        ARouter.getInstance().build("/user/myCoins").navigation(this);
    }


    @Override
    public void onPause() {
        super.onPause();
        try {
            // Failures are printed and swallowed, and webPaused stays false when web.onPause
            // throws.
            if (web != null) {
                web.onPause();
                webPaused = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            if (webPaused) {
                if (web != null) {
                    web.onResume();
                }
                webPaused = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



}
