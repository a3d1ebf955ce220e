/*
 * Full-width bottom dialog that shows a game page in a DWebView and exposes its own
 * @JavascriptInterface methods to the page as bridge calls. initWebView builds the WebView on the
 * application context, so it can exist before and beyond the dialog's views. initViews attaches it
 * to the root layout and applies any loading or error state the WebViewClient recorded before the
 * views existed. loadUrl loads baseUrl plus the query from buildUrl. initWebView must run before
 * loadUrl and before the first show. Bridge calls update the stored coin balance or go to the
 * WebviewCallback, and dismiss reloads the page and may destroy the WebView.
 */
package com.yz.live.calrovex.ui.fragment;

import app.live.callbacks.ToneGuessCallbackDefaults;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.Utils;
import com.yz.live.basiclib.utils.FormatUtils;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.aop.TrackPointAspect;
import com.yz.live.basicres.utils.YzLogUtils;
import com.yz.live.bytedance.utils.LanguageUtil;
import com.yz.live.calrovex.R;
import com.yz.live.calrovex.bean.FishBean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import wendu.dsbridge.DWebView;
import wendu.dsbridge.OnReturnValue;

public class ToneGuessFrag extends Dialog {

    /**
     * Static, so it is shared by all instances and read by the static isBaseHost; the latest
     * loadUrl call on any instance sets it.
     */
    public static String baseUrl;
    /**
     * Sent through buildUrl as the roomId parameter, not used as an address.
     */
    public String url;
    public DWebView webView;
    public LinearLayout loadFailRoot;
    public ImageView loadFailImage;
    public TextView reloadView;
    /**
     * showLoading and needShowError carry page state from the WebViewClient to initViews while the
     * views are not yet bound, and each is reset once applied.
     */
    public boolean showLoading;
    public boolean needShowError;
    public LinearLayout loadingRoot;
    public WebviewCallback callback;
    public ConstraintLayout rootLayout;
    /**
     * True between show and dismiss; lets a load-success call from the page send the page-show
     * event again.
     */
    public boolean pageShowing;

    public ToneGuessFrag(@NonNull Context context, String url) {
        super(context, R.style.CommonYouthTipDialogStyle);
        this.url = url;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_dialog_lucky_gift);
        initViews();

        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width =  ScreenUtils.getScreenWidth();
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.gravity = Gravity.BOTTOM;
            // No dimming behind the dialog, and its window background is transparent.
            window.setDimAmount(0);
            window.setWindowAnimations(R.style.common_dialog_bottom);//动画效果
            window.setBackgroundDrawableResource(android.R.color.transparent);//背景色
            window.setAttributes(layoutParams);
        }
    }

    @Override
    public void show() {
        super.show();
        pageShowing = true;
        // Tells the page it became visible and only logs the result; webView must already exist,
        // so initWebView has to run first.
        webView.callHandler("dsBridgeOnPageShow", new OnReturnValue<Integer>() {
            @Override
            public void onValue(Integer retValue) {
                LogUtils.d("dsBridgeOnPageShow", "call succeed,return value is " + retValue);
            }
        });
    }

    /**
     * Android calls bridge methods like these from the WebView's own thread, not the main thread.
     */
    @JavascriptInterface
    public void dsBridgeGoChargePage(Object msg) {
        if (callback != null) {
            callback.dsBridgeGoChargePage();
        }
    }

    @JavascriptInterface
    public void dsBridgeIncreaseCoin(Object msg) {
        // Adds the parsed amount to the stored balance; for example, a balance of 100 with msg
        // "30" gives 130, and 30 is then passed to the callback.
        long coin = YzUserManager.getChargeCoinBalance() + FormatUtils.parseLongOrZero(msg.toString());
        YzUserManager.saveChargeCoinBalance(coin);
        if (callback != null) {
            callback.dsBridgeIncreaseCoin(FormatUtils.parseLongOrZero(msg.toString()));
        }
    }

    @JavascriptInterface
    public void dsBridgehidePage(Object msg) {
        // Posted to the main looper because the bridge call arrives off the UI thread and cancel
        // works on the dialog's window.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (isShowing()) {
                cancel();
            }
        });
    }

    @JavascriptInterface
    public void dsBridgeBagPage(Object msg) {
        if (callback != null) {
            callback.dsBridgeBagPage();
        }
    }

    @JavascriptInterface
    public void dsBridgeGameCoins(Object msg) {

        // Subtracts instead; for example, 100 with msg "30" leaves 70.
        long coin = YzUserManager.getChargeCoinBalance() - FormatUtils.parseLongOrZero(msg.toString());
        YzUserManager.saveChargeCoinBalance(coin);
        if (callback != null) {
            callback.dsBridgeGameCoins(FormatUtils.parseLongOrZero(msg.toString()));
        }
    }

    @JavascriptInterface
    public void dsBridgeCoinBalance(Object msg) {
        // Replaces the stored balance outright with the page's value.
        YzUserManager.saveChargeCoinBalance(FormatUtils.parseLongOrZero(msg.toString()));
    }

    @JavascriptInterface
    public void dsBridgeGameLoadSuccess(Object msg) {
        // If the page finishes loading after show has already sent the event, the event is sent
        // again so the page learns it is visible.
        if (pageShowing) {
            webView.callHandler("dsBridgeOnPageShow", new OnReturnValue<Integer>() {
                @Override
                public void onValue(Integer retValue) {
                    LogUtils.d("dsBridgeOnPageShow", "call succeed,return value is " + retValue);
                }
            });
        }
    }

    @JavascriptInterface
    public void dsBridgeGoExchangePage(Object msg) {
        if (callback != null) {
            // msg is cast to String, so the page has to pass a string here.
            callback.dsBridgeGoExchangePage((String) msg);
        }
    }

    @JavascriptInterface
    public void gotoShopPage(Object msg) {
        // Opens the shop route at position 0, using the dialog's context.
        ARouter.getInstance().build("/discovery/shop")
                .withInt("position", 0)
                .navigation(getContext());
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    private void initViews() {
        ImageView iv = findViewById(R.id.iv_load_fail);
        iv.setImageResource(LanguageUtil.isChinese() ? R.mipmap.ic_load_fail : R.mipmap.ic_load_fail_en);
        rootLayout = findViewById(R.id.cl_root);
        // Any tap that reaches the root layout cancels the dialog.
        rootLayout.setOnClickListener(v -> cancel());
        loadFailRoot = findViewById(R.id.ll_load_fail_root);
        loadFailImage = findViewById(R.id.iv_load_fail);
        // Taps on the failure area are only reported to the click-tracking aspect; reloading is
        // handled by the reload text below.
        loadFailRoot.setOnClickListener(new View.OnClickListener() {
            // 重试点击的埋点
            private final Factory factory = new Factory("ToneGuessFrag.java", getClass());
            private final JoinPoint.StaticPart clickPoint = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "onClick", "com.yz.live.calrovex.ui.fragment.ToneGuessFrag$1",
                            "android.view.View", "v", "", "void"), 99);

            @Override
            public void onClick(View v) {
                TrackPointAspect.aspectOf().trackClick(Factory.makeJP(clickPoint, this, this, v));
            }
        });
        reloadView = findViewById(R.id.tv_reload);
        reloadView.setOnClickListener(v -> {
            if (webView == null) {
                return;
            }
            // Builds the query again, so the tokens and coin balance are current on retry.
            webView.loadUrl(baseUrl+buildUrl(url));
        });
        loadingRoot = findViewById(R.id.ll_loading_root);
        // Until initWebView has run there is nothing to attach, and any pending flags wait for a
        // later call.
        if (webView == null) {
            return;
        }
        // Each pending flag is cleared once applied. The loading branch runs second, so it hides
        // the WebView even when the error branch has just shown it.
        if (needShowError) {
            YzLogUtils.log("-------->needShowError-true");
            needShowError = false;
            webView.setVisibility(View.GONE);
            loadFailRoot.setVisibility(View.VISIBLE);
        } else {
            webView.setVisibility(View.VISIBLE);
            loadFailRoot.setVisibility(View.GONE);
        }
        if (showLoading) {
            showLoading = false;
            YzLogUtils.log("被显示了");
            loadingRoot.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
        } else {
            loadingRoot.setVisibility(View.GONE);
        }
        ViewGroup.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(layoutParams);
        // A WebView that already has a parent is not added again, because a view can have only one
        // parent.
        if (webView.getParent() == null) {
            rootLayout.addView(webView);
        }
    }

    @SuppressLint("MissingPermission")
    public void initWebView(String url) {
        if (webView == null) {
            // Built on the application context rather than the dialog's, and only once per
            // instance until destroyWebView clears it.
            webView = new DWebView(Utils.getApp());
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    YzLogUtils.log("-------->onPageFinished");
                    if (loadFailRoot != null) {
                        // A flagged error shows the failure view in place of the page, and
                        // otherwise the page is shown. Without bound views the flag stays set for
                        // initViews.
                        if (needShowError) {
                            needShowError = false;
                            webView.setVisibility(View.GONE);
                            loadFailRoot.setVisibility(View.VISIBLE);
                        } else {
                            webView.setVisibility(View.VISIBLE);
                            loadFailRoot.setVisibility(View.GONE);
                        }
                    }
                    if (loadingRoot != null) {
                        loadingRoot.setVisibility(View.GONE);
                    }
                    showLoading = false;
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    // Before the views exist, loading is recorded in showLoading for initViews to
                    // apply.
                    if (loadingRoot != null) {
                        loadingRoot.setVisibility(View.VISIBLE);
                    } else {
                        showLoading = true;
                    }
                    if (webView != null) {
                        webView.setVisibility(View.GONE);
                    }
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    //返回true, 证明在这里处理url
                    Uri target = Uri.parse(url);
                    // The same host as baseUrl loads in this view and any other host goes to
                    // openOutside. Returning true always keeps the WebView from navigating by
                    // itself, so a non-http link on another host is simply dropped.
                    if (isBaseHost(target)) {
                        view.loadUrl(url);
                    } else {
                        openOutside(view.getContext(), target);
                    }

                    return true;

                }

                @TargetApi(Build.VERSION_CODES.M)
                @Override
                public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                    super.onReceivedError(view, request, error);
                    // Only main-frame failures count, so a failed image or script leaves the page
                    // shown.
                    if (request.isForMainFrame()) {
                        needShowError = true;
                        showLoading = false;
                    }
                }

                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    super.onReceivedError(view, errorCode, description, failingUrl);
                    // On API 23 and later the request-based overload above handles errors, so this
                    // one stops here and the error is not flagged twice.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) return;
                    needShowError = true;
                    showLoading = false;
                }
            });
            webView.setBackgroundColor(Color.TRANSPARENT);

            // Exposes this dialog's @JavascriptInterface methods to the page under the default
            // namespace.
            webView.addJavascriptObject(this, null);

            webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            webView.getSettings().setJavaScriptEnabled(true);//支持js
            webView.getSettings().setBuiltInZoomControls(false);
            webView.getSettings().setSupportZoom(false);//禁止缩放
            webView.getSettings().setMediaPlaybackRequiresUserGesture(false);//允许无手势播放媒体
            webView.getSettings().setDisplayZoomControls(false);
            webView.getSettings().setBlockNetworkImage(false);// 允许加载网络图片
            //设置允许https、http混用
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            //缓存
            if (NetworkUtils.isConnected()) {
                webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
            } else {
                //没网，则从本地获取，即离线加载
                webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            }
        }
    }

    public void loadUrl(String url) {
        // initWebView must have run first. The argument becomes the shared baseUrl and this
        // instance's url goes into the query, so a base B loads "B?userId=…&roomId=<url>…".
        this.baseUrl = url;
        webView.loadUrl(baseUrl+buildUrl(this.url));
    }

    public void setCallback(WebviewCallback cb) {
        this.callback = cb;
    }

    @Override
    public void dismiss() {
        // The page is loaded again with a fresh query and then reloaded, so the next show starts
        // on a fresh page unless the WebView is destroyed below.
        super.dismiss();
        pageShowing = false;
        if (webView == null) {
            return;
        }
        if(url != null)
        webView.loadUrl(baseUrl+buildUrl(url));
        webView.reload();
        if (destroyOnDismiss) {
            destroyWebView();
        }
    }

    /**
     * Never reset once set, so from then on every dismiss destroys the WebView, and initWebView
     * must run again before the next show.
     */
    public boolean destroyOnDismiss;
    public void setDestroyOnDismiss() {
        this.destroyOnDismiss = true;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void destroyWebView() {
        if (webView != null) {
            // The WebView is detached from its parent, stopped and has script disabled before
            // destroy. The callback is dropped too, so later bridge calls reach no host.
            if (webView.getParent() != null && webView.getParent() instanceof ViewGroup) {
                ((ViewGroup) webView.getParent()).removeView(webView);
            }
            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearView();
            webView.removeAllViews();
            webView.destroy();
            callback = null;
            webView = null;
        }
    }

    /**
     * Implemented by the host to handle page requests. dsBridgeChargePage, hideGameDialog and
     * dsBridgeSpecialEffect are not called from this class, and hideGameDialog by default
     * delegates to ToneGuessCallbackDefaults.
     */
    public interface WebviewCallback {

        void dsBridgeGoChargePage();

        void dsBridgeChargePage();

        default void hideGameDialog() {
            ToneGuessCallbackDefaults.$default$hideGameDialog(this);
        }

        void dsBridgeGoExchangePage(String url);

        void dsBridgeIncreaseCoin(long coin);

        void dsBridgeBagPage();

        void dsBridgeGameCoins(long coin);

        void dsBridgeSpecialEffect(FishBean lives);
    }
    public boolean hasBaseUrl(){
        // True once some loadUrl call has set a non-empty base.
        return !TextUtils.isEmpty(baseUrl);
    }

    /**
     * An http(s) link to another host opens outside the app, not in a bridged WebView.
     */
    static void openOutside(Context context, Uri target) {
        // Only http and https are launched, with NEW_TASK because the context may not be an
        // activity; other schemes are ignored and a failure is only printed.
        if ("http".equalsIgnoreCase(target.getScheme())
                || "https".equalsIgnoreCase(target.getScheme())) {
            try {
                context.startActivity(new Intent(Intent.ACTION_VIEW, target)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private static boolean isBaseHost(Uri target) {
        // Compares hosts only, ignoring case; false while no base URL is set or when the target is
        // null.
        if (TextUtils.isEmpty(baseUrl) || target == null) {
            return false;
        }
        String host = Uri.parse(baseUrl).getHost();
        return host != null && host.equalsIgnoreCase(target.getHost());
    }

    public static String buildUrl(String url) {
        StringBuilder builder = new StringBuilder();

        // With no user info the query is empty, so the base URL loads bare.
        if (YzUserManager.getUserInfo() != null) {
            builder.append("?userId=").append(YzUserManager.getUid());
            builder.append("&roomId=").append(url);

            builder.append("&access_token=").append(YzUserManager.getAccessToken());
            builder.append("&refresh_token=").append(YzUserManager.getSessionToken());
            builder.append("&coins=").append(YzUserManager.getChargeCoinBalance());
            // The status bar height is scaled to a 667-unit screen height using integer division;
            // for example, 50 px on a 1334 px screen gives 50*667/1334 = 25.
            builder.append("&status_bar_height=").append(BarUtils.getStatusBarHeight() * 667 / ScreenUtils.getScreenHeight());
            return builder.toString();
        }
        return "";
    }
}
