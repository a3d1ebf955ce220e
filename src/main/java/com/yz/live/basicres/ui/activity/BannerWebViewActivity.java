/*
 * Shows one web page, passed in by intent, inside a bridged DWebView under the base toolbar. The
 * start helper packs the "title" and "url" extras, and initVariables reads them back. initViews
 * then sets up the WebView, registers a JsApi and loads the url. The JsApi callbacks let page
 * script close the screen, close it with a result, or reveal a toolbar share button. Each bridge
 * callback is posted to the main-looper handler, and onDestroy clears that handler before the
 * WebView is torn down. The paused flag pairs onPause with onResume, so the WebView is resumed
 * only after it was paused.
 */
package com.yz.live.basicres.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.yz.live.basicres.BaseActivity;
import com.yz.live.basicres.JsApi;
import com.yz.live.basicres.R;
import com.yz.live.basicres.R2;
import com.yz.live.basicres.widget.CommonShareBottomSheet;

import wendu.dsbridge.DWebView;

public class BannerWebViewActivity extends BaseActivity {
    public String title;
    public String url;
    /**
     * Set only after bannerWeb.onPause has run, and cleared on resume or destroy, so the first
     * resume after creation makes no WebView call.
     */
    public boolean paused;

    public JsApi jsApi;
    @BindView(R2.id.view_status)
    public View viewStatus;
    @BindView(R2.id.banner_web)
    public DWebView bannerWeb;

    /**
     * Bound to the main looper so that runnables posted from bridge callbacks run on the UI
     * thread; onDestroy drops anything still queued.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    /**
     * The extra keys "title" and "url" must stay identical to the ones read in initVariables, or
     * the screen opens with a null title and url.
     */
    public static void start(Context context, String title, String url) {
        Intent intent = new Intent(context, BannerWebViewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    public boolean shouldBindEvent() {
        return false;
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.recommend_activity_banner_web_view;
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar
                .statusBarView(viewStatus)
                .statusBarDarkFont(true, 0.2f)
                .init();
    }

    @Override
    public boolean shouldUseBaseToolbar() {
        return true;
    }

    @Override
    public int getToolbarBackground() {
        return R.color.common_color_white;
    }

    @Override
    public int getToolbarTitleTextColor() {
        return ContextCompat.getColor(this, R.color.common_color_222222);
    }

    @Override
    public String getToolbarTitleText() {
        // A missing "title" extra leaves title null, which is shown as an empty title instead.
        return TextUtils.isEmpty(title) ? "" : title;
    }

    @Override
    public void initVariables() {
        title = getIntent().getStringExtra("title");
        url = getIntent().getStringExtra("url");

        LogUtils.d("weburl    " + url);
    }

    @Override
    public void initViews() {

        initWebView();

    }

    //======================= WebView初始化 ============================
    private void initWebView() {
        // Bridge callbacks may be invoked off the main thread, so each one posts its work to
        // handler rather than touching views or finishing directly.
        jsApi = new JsApi(new JsApi.CallBack() {
            @Override
            public void call(Object data) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Result code 256 reaches whichever activity started this one for a
                        // result, and finish follows, so one script call both reports and closes.
                        setResult(256);
                        finish();
                    }
                });
            }

            @Override
            public void showShareButton(String title, String url, String content, String icon_url) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {

                        // Only reveals the toolbar share button; the bottom sheet opens later,
                        // when the user taps it.
                        showShareSheet(title, url, content, icon_url);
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
        });
        // Registered with a null namespace, so page script calls the JsApi methods by their bare
        // names.
        bannerWeb.addJavascriptObject(jsApi, null);


        WebSettings webSettings = bannerWeb.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setSupportZoom(false);
        webSettings.setDisplayZoomControls(false);
        webSettings.setBlockNetworkImage(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets an HTTPS page load some plain-HTTP subresources, such as
            // images, instead of blocking them all.
            bannerWeb.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        bannerWeb.setBackgroundColor(Color.TRANSPARENT); // 设置背景透明
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // The cache mode is chosen once, at setup: online uses normal HTTP caching, and offline
        // prefers any cached copy, even a stale one, before trying the network.
        if (NetworkUtils.isConnected()) {
            bannerWeb.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            bannerWeb.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }

        bannerWeb.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap facIcon) {
                super.onPageStarted(view, url, facIcon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

                // Any URL starting with "http" (which covers https) returns false, so the WebView
                // loads it itself; other schemes, e.g. "tel:123", return true and are neither
                // loaded nor passed on.
                if (request.getUrl().toString().startsWith("http") || request.getUrl().toString().startsWith("https")) {
                    return false;
                } else {
                    return true;
                }
            }
        });

        bannerWeb.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (isFinishing()) {
                    return;
                }
            }
        });

        bannerWeb.loadUrl(url);
    }

    private void showShareSheet(String title, String url, String content, String icon) {

        // toolbarRightTv belongs to the base toolbar, which shouldUseBaseToolbar enables; each
        // later call replaces the click listener with the newest share data.
        toolbarRightTv.setVisibility(View.VISIBLE);
        toolbarRightTv.setText(getResources().getString(R.string.shear));
        toolbarRightTv.setTextColor(getToolbarRightTvColor());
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
        // The bridge is released and queued runnables are removed before the WebView is destroyed,
        // so no pending callback runs against a finished activity.
        if (jsApi != null) {
            jsApi.release();
        }
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
        if (bannerWeb != null) {
            // The WebView stops loading, has JavaScript switched off and is destroyed; nulling the
            // field makes the null checks in onPause and onResume skip it afterwards.
            bannerWeb.removeAllViews();
            bannerWeb.stopLoading();

            WebSettings webSettings = bannerWeb.getSettings();
            webSettings.setJavaScriptEnabled(false);
            bannerWeb.removeAllViews();
            bannerWeb.destroy();
            bannerWeb = null;
        }

        paused = false;
    }


    @Override
    public void onPause() {
        super.onPause();
        try {
            if (bannerWeb != null) {
                bannerWeb.onPause();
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
            // Only a prior onPause makes this true, so the first resume after creation leaves the
            // WebView alone.
            if (paused) {
                if (bannerWeb != null) {
                    bannerWeb.onResume();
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

        // Back first walks the WebView's own history; the activity closes normally only when there
        // is no earlier page.
        if (bannerWeb.canGoBack()) {
            bannerWeb.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
