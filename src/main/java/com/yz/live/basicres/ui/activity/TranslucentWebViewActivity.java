/*
 * Hosts a web page in a DWebView over a transparent toolbar. Launch flags choose whether the
 * toolbar shows, whether a loading overlay covers the page and whether the page sits 40dp lower.
 * The start and startForResult helpers put these flags in intent extras, initVariables reads them,
 * and initViews applies them, configures the WebView and registers a JsApi. The JsApi callbacks
 * finish the screen, finish it with result 256, show a share button, or hide the overlay once the
 * page reports that it has loaded. doRequestData persists cookies for the url and then loads it,
 * and onDestroy dismisses any loading dialog and drops queued bridge work before destroying the
 * WebView.
 */
package com.yz.live.basicres.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.yz.live.basiclib.widget.MLoadingDialog;
import com.yz.live.basicres.BaseActivity;
import com.yz.live.basicres.GlideApp;
import com.yz.live.basicres.JsApi;
import com.yz.live.basicres.R;
import com.yz.live.basicres.R2;
import com.yz.live.basicres.widget.CommonShareBottomSheet;

import wendu.dsbridge.DWebView;

public class TranslucentWebViewActivity extends BaseActivity {

    @BindView(R2.id.web)
    public DWebView web;
    @BindView(R2.id.iv_loading)
    public ImageView ivLoading;
    @BindView(R2.id.v_fg)
    public View vFg;
    public String url;
    public String title;

    public JsApi jsApi;
    public boolean paused;
    public boolean showToolbar;
    /**
     * When true, the loading image and the vFg cover stay visible until page script calls
     * onPageLoaded.
     */
    public boolean needLoading;
    public boolean needMarginTop;//true: 顶部外边距40dp
    /**
     * Main-looper handler that receives bridge callbacks so they touch views on the UI thread;
     * cleared in onDestroy.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    public static void start(Context context, String title, String url) {
        Intent intent = new Intent(context, TranslucentWebViewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    public void doRequestData() {
        super.doRequestData();
        // Both url and web are used directly, so they must already be set when this runs. The
        // steps keep cookies accepted, remove session cookies, and write the url's remaining
        // cookies back before the page loads.
        CookieSyncManager.createInstance(this);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.removeSessionCookie();
        cookieManager.setCookie(url, cookieManager.getCookie(url));

        // Cookies are persisted before loadUrl: sync() before Lollipop, flush() from Lollipop on.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            CookieSyncManager.getInstance().sync();
        } else {
            cookieManager.flush();
        }

        web.loadUrl(url);

        LogUtils.d("weburl    " + url);
    }

    @Override
    public boolean shouldBindEvent() {
        return false;
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.common_activity_webview_translucent;
    }

    @Override
    public boolean shouldUseBaseToolbar() {
        return true;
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
    public int getToolbarTitleTextColor() {
        return Color.WHITE;
    }

    @Override
    public String getToolbarTitleText() {
        return title;
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();

        // showToolbar holds the intent value only if initVariables has already run, since it is
        // otherwise false. When true, the toolbar is offset below the status bar; when false,
        // status_view takes that role and the status text turns dark.
        if (showToolbar) {
            mImmersionBar.titleBar(R.id.toolbar).init();
        } else {

            mImmersionBar.titleBar(R.id.status_view).statusBarDarkFont(true, 0.2f).init();
        }
    }

    @Override
    public void initVariables() {
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        // Defaults: the toolbar shows unless a caller passes false, and the loading overlay and
        // top margin stay off.
        showToolbar = getIntent().getBooleanExtra("showToolbar", true);
        needLoading = getIntent().getBooleanExtra("needLoading", false);
        // The key is spelled "needmarginTop" both here and in the six-argument start, and the two
        // must change together.
        needMarginTop = getIntent().getBooleanExtra("needmarginTop", false);
    }


    @Override
    public void initViews() {

        mToolbar.setVisibility(showToolbar ? View.VISIBLE : View.GONE);

        if (needLoading) {
            ivLoading.setVisibility(View.VISIBLE);
            vFg.setVisibility(View.VISIBLE);
            // The loading image skips Glide's disk cache.
            GlideApp.with(ivLoading).load(R.drawable.web_loading).diskCacheStrategy(DiskCacheStrategy.NONE).into(ivLoading);
        }

        // The cast needs web's parent in this layout to be a RelativeLayout. Example: with
        // needMarginTop true on a 3x-density screen, 40dp becomes 120px; false resets the margin
        // to 0.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) web.getLayoutParams();
        layoutParams.topMargin = needMarginTop ? SizeUtils.dp2px(40.0f) : 0;
        web.setLayoutParams(layoutParams);

        WebSettings webSettings = web.getSettings();
        webSettings.setDomStorageEnabled(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setSupportZoom(false);
        webSettings.setDisplayZoomControls(false);
        webSettings.setBlockNetworkImage(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            web.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        web.setBackgroundColor(Color.TRANSPARENT); // 设置背景透明

        // Bridge callbacks may arrive off the main thread, so each one posts its work to handler.
        jsApi = new JsApi(new JsApi.CallBack() {
            @Override
            public void call(Object data) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {

                        // Callers that used startForResult get resultCode 256 in onActivityResult,
                        // and the screen closes right after.
                        setResult(256);
                        finish();
                    }
                });
            }

            @Override
            public void finishPage() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {

                        finish();
                    }
                });
            }

            @Override
            public void showShareButton(String title, String url, String content, String icon_url) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {

                        showShareSheet(title, url, content, icon_url);
                    }
                });
            }

            @Override
            public void onPageLoaded() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // If needLoading was false these views were never shown, so hiding them
                        // changes nothing.
                        vFg.setVisibility(View.GONE);
                        ivLoading.setVisibility(View.GONE);
                    }
                });
            }
        });
        // A null namespace lets page script call the JsApi methods by their bare names.
        web.addJavascriptObject(jsApi, null);

        // Chosen once at setup: online uses normal caching, and offline prefers cached copies,
        // stale ones included, before trying the network.
        if (NetworkUtils.isConnected()) {
            web.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            web.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        web.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

                // URLs starting with "http" (https included) load in this WebView; any other
                // scheme, e.g. "mailto:x", returns true and goes nowhere.
                if (request.getUrl().toString().startsWith("http") || request.getUrl().toString().startsWith("https")) {

                    return false;
                } else {

                    return true;
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap facIcon) {
                super.onPageStarted(view, url, facIcon);

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });

        web.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (isFinishing()) {
                    return;
                }
            }
        });
    }


    private void showShareSheet(String title, String url, String content, String icon) {

        // The share label comes from the base toolbar and is always white, matching the white
        // title and back icon; each call replaces the click listener with the newest share data.
        toolbarRightTv.setVisibility(View.VISIBLE);
        toolbarRightTv.setText(getResources().getString(R.string.shear));
        toolbarRightTv.setTextColor(Color.WHITE);
        toolbarRightTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                CommonShareBottomSheet.newInstance(title, url, content, icon)
                        .show2(getSupportFragmentManager());
            }
        });
    }

    @Override
    public void onDestroy() {

        // Any loading dialog still open for this activity is dismissed before the activity goes
        // away.
        if (MLoadingDialog.isLoading(this)) {
            MLoadingDialog.dismissDialog(this);
        }
        if (jsApi != null) {
            jsApi.release();
        }
        // Runnables still queued by the bridge are dropped so none runs after destruction.
        handler.removeCallbacksAndMessages(null);

        super.onDestroy();
        if (web != null) {

            // The WebView stops loading, has JavaScript turned off and is destroyed; nulling web
            // makes the checks in onPause and onResume skip it afterwards.
            web.removeAllViews();
            web.stopLoading();
            WebSettings webSettings = web.getSettings();
            webSettings.setJavaScriptEnabled(false);

            web.destroy();
            web = null;
        }

        paused = false;
    }


    @Override
    public void onPause() {
        super.onPause();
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
            // True only after onPause reached the WebView, so the first resume after creation
            // makes no WebView call.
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
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onBackPressed() {
        // An open loading dialog absorbs the back press: it is dismissed, and neither the page
        // history nor the activity changes.
        if (MLoadingDialog.isLoading(this)) {
            MLoadingDialog.dismissDialog(this);
            return;
        }

        // Back walks the page history first; the activity closes only when there is no earlier
        // page.
        if (web.canGoBack()) {

            web.goBack();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Extras a caller leaves out fall back to the defaults in initVariables; e.g. the
     * three-argument start shows the toolbar with no overlay and no margin.
     */
    public static void start(Context context, String title, String url, boolean showToolbar) {
        Intent intent = new Intent(context, TranslucentWebViewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        intent.putExtra("showToolbar", showToolbar);
        context.startActivity(intent);
    }

    public static void start(Context context, String title, String url, boolean showToolbar, boolean needLoading) {
        Intent intent = new Intent(context, TranslucentWebViewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        intent.putExtra("showToolbar", showToolbar);
        intent.putExtra("needLoading", needLoading);
        context.startActivity(intent);
    }

    public static void start(Context context, String title, String url, boolean showToolbar, boolean needLoading, boolean needMarginTop) {
        Intent intent = new Intent(context, TranslucentWebViewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        intent.putExtra("showToolbar", showToolbar);
        intent.putExtra("needLoading", needLoading);
        intent.putExtra("needmarginTop", needMarginTop);
        context.startActivity(intent);
    }

    /**
     * 在Fragment中用法
     */
    public static void startForResult(Fragment fragment, String title, String url, int requestCode) {

        // The fragment must be attached, since its context builds the intent; the result,
        // including code 256 from the bridge, goes to the fragment's onActivityResult.
        Intent intent = new Intent(fragment.getContext(), TranslucentWebViewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        fragment.startActivityForResult(intent, requestCode);
    }

    public static void startForResult(Activity activity, String title, String url, int requestCode) {

        // Same as the fragment form, but the result goes to the activity's onActivityResult; the
        // toolbar, overlay and margin take their defaults.
        Intent intent = new Intent(activity, TranslucentWebViewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        activity.startActivityForResult(intent, requestCode);
    }
}
