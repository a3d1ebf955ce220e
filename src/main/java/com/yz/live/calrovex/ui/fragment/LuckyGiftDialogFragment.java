/*
 * Shows a room's web page in a bottom-anchored, full-screen dialog built on a dsbridge DWebView,
 * passing user id, tokens, coin balance and scaled status-bar height in the URL. loadUrl creates
 * and configures the WebView once and must run before show(), which calls into the page through
 * it. onCreate and initViews then attach that WebView to the layout and replay loading or error
 * state recorded while no views existed. The page calls the @JavascriptInterface methods to update
 * the stored coin balance, close the dialog, or forward charge, bag and coin events to
 * WebviewCallback. dismiss reloads the page for the next showing, and destroyWebView releases it.
 */
package com.yz.live.calrovex.ui.fragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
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
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.Utils;
import com.yz.live.basiclib.utils.FormatUtils;
import com.yz.live.basicres.BaseApplication;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.utils.YzLogUtils;
import com.yz.live.bytedance.utils.LanguageUtil;
import com.yz.live.calrovex.R;

import wendu.dsbridge.DWebView;
import wendu.dsbridge.OnReturnValue;

public class LuckyGiftDialogFragment extends Dialog {
    /**
     * Chosen once at class load from BaseApplication.isAppEnabled(); its host also decides which
     * links stay inside the WebView in shouldOverrideUrlLoading.
     */
    public static final String BASE_URL = BaseApplication.isAppEnabled()
            ? "http://test-wap.gift-host.example/lottery/#/?" : "https://wap.gift-host.example/luckBox/#/?";
    public WebviewCallback callback;
    public DWebView webView;
    public String roomId;
    public ConstraintLayout rootLayout;
    public LinearLayout loadFailRoot;
    /**
     * Set by onReceivedError for a failed main page, and cleared by whichever of onPageFinished or
     * initViews first applies it to the views.
     */
    public boolean needShowError;
    public ImageView loadFailImg;
    public TextView reloadText;
    public LinearLayout loadingRoot;
    /**
     * Records that a page started loading before loadingRoot existed, so initViews can show the
     * loading view once the layout is inflated.
     */
    public boolean showLoading;
    /**
     * Sent to the page as the ifSenior parameter; false unless the three-argument constructor is
     * used.
     */
    public boolean senior;

    public LuckyGiftDialogFragment(@NonNull Context context, String roomId) {
        super(context, R.style.CommonYouthTipDialogStyle);
        this.roomId = roomId;
    }

    public LuckyGiftDialogFragment(@NonNull Context context, String roomId, boolean senior) {
        super(context, R.style.CommonYouthTipDialogStyle);
        this.roomId = roomId;
        this.senior = senior;
    }

    /**
     * This constructor and the next leave roomId null, so dismiss only reloads the current page
     * instead of rebuilding the URL.
     */
    public LuckyGiftDialogFragment(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public LuckyGiftDialogFragment(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @JavascriptInterface
    public void dsBridgeCoinBalance(Object msg) {
        // Overwrites the stored charge balance with the value the page reports; msg must be
        // non-null because toString is called on it.
        YzUserManager.saveChargeCoinBalance(FormatUtils.parseLongOrZero(msg.toString()));
    }

    //JsBridge回调，通知去充值界面
    @JavascriptInterface
    public void dsBridgeChargePage(Object msg) {
        if (callback != null) {
            callback.dsBridgeChargePage();
        }
    }

    //JsBridge回调，通知去背包
    @JavascriptInterface
    public void dsBridgeBagPage(Object msg) {
        if (callback != null) {
            callback.dsBridgeBagPage();
        }
    }

    @JavascriptInterface
    public void dsBridgehidePage(Object msg) {
        // Bridge methods are not called on the UI thread, so the cancel is posted to the main
        // looper; the isShowing check skips an already hidden dialog.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (this.isShowing()) {
                cancel();
            }
        });
    }

    //JsBridge回调，小游戏币的数量
    @JavascriptInterface
    public void dsBridgeGameCoins(Object msg) {
        // Subtracts the spent amount from the stored balance, e.g. balance 500 and msg "120" store
        // 380, then the callback receives 120.
        YzUserManager.saveChargeCoinBalance(YzUserManager.getChargeCoinBalance() - FormatUtils.parseLongOrZero(msg.toString()));
        if (callback != null) {
            callback.dsBridgeGameCoins(FormatUtils.parseLongOrZero(msg.toString()));
        }
    }

    //JsBridge回调，告知游戏页面加载成功
    @JavascriptInterface
    public void dsBridgeGameLoadSuccess(Object msg) {
        // Only notifies the page if the dialog is currently visible; if it loads while hidden,
        // show() sends the same notification later.
        if (pageShown) {
            webView.callHandler("dsBridgeOnPageShow", new OnReturnValue<Integer>() {
                @Override
                public void onValue(Integer retValue) {
                    LogUtils.d("dsBridgeOnPageShow", "call succeed,return value is " + retValue);
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    @SuppressLint("MissingPermission")
    public void loadUrl(String roomId) {
        // Created once with the application context, so the same WebView is kept across show and
        // dismiss; later calls only load a new URL.
        if (webView == null) {
            webView = new DWebView(Utils.getApp());
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    YzLogUtils.log("-------->onPageFinished");
                    // A null loadFailRoot means onCreate has not run yet; the flags stay set for
                    // initViews to apply.
                    if (loadFailRoot != null) {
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

                    // Guards against callbacks that arrive after destroyWebView has cleared the
                    // field.
                    if (webView == null) {
                        return;
                    }

                    // Before the layout exists the loading state is only remembered through
                    // showLoading.
                    if (loadingRoot != null) {
                        loadingRoot.setVisibility(View.VISIBLE);
                    } else {
                        showLoading = true;
                    }

                    // Kept hidden until onPageFinished decides between the page and the failure
                    // view.
                    webView.setVisibility(View.GONE);
                }

                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    super.onReceivedError(view, errorCode, description, failingUrl);
                    // On API 23 and later the WebResourceRequest overload below handles errors and
                    // its super call reaches this method, so the flags are set here only on older
                    // versions.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) return;
                    needShowError = true;
                    showLoading = false;
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Links whose host matches BASE_URL's host, ignoring case, load in this
                    // WebView; all others, including URLs without a host, go to
                    // ToneGuessFrag.openOutside. Returning true in both cases keeps the WebView
                    // from navigating by itself.
                    Uri target = Uri.parse(url);
                    String host = Uri.parse(BASE_URL).getHost();
                    if (host != null && host.equalsIgnoreCase(target.getHost())) {
                        view.loadUrl(url);
                    } else {
                        ToneGuessFrag.openOutside(view.getContext(), target);
                    }
                    return true;
                }

                @TargetApi(23)
                @Override
                public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                    super.onReceivedError(view, request, error);
                    // Failures of images or scripts do not switch to the failure view; only the
                    // main document does.
                    if (request.isForMainFrame()) {
                        needShowError = true;
                        showLoading = false;
                    }
                }
            });
            //透明背景
            webView.setBackgroundColor(Color.TRANSPARENT);
            //向页面暴露 @JavascriptInterface 方法
            webView.addJavascriptObject(this, null);
            //排版适应屏幕
            webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setBuiltInZoomControls(false);
            webView.getSettings().setSupportZoom(false);
            //不显示webView缩放按钮
            webView.getSettings().setDisplayZoomControls(false);
            webView.getSettings().setBlockNetworkImage(false);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Lets an https page load http subresources.
                webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
            // The cache mode is picked once, from connectivity at the moment the WebView is
            // created.
            if (NetworkUtils.isConnected()) {
                webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
            } else {
                webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            }
        }
        // Uses the roomId argument only; dismiss and the reload button rebuild the URL from the
        // roomId field.
        webView.loadUrl(BASE_URL + buildParams(roomId));
    }

    /**
     * True between show and dismiss; gates the page-show notification in dsBridgeGameLoadSuccess.
     */
    public boolean pageShown;

    @Override
    public void dismiss() {
        // After hiding, the URL is rebuilt so the next showing carries current tokens and coin
        // balance.
        super.dismiss();
        pageShown = false;
        if (webView == null) {
            return;
        }

        //重新加载链接上的数据
        if (roomId != null) {
            webView.loadUrl(BASE_URL + buildParams(roomId));
        }
        webView.reload();
    }

    @Override
    public void show() {
        super.show();
        pageShown = true;
        // Tells the page it became visible each time; webView must already exist, so loadUrl has
        // to be called before show.
        webView.callHandler("dsBridgeOnPageShow", new OnReturnValue<Integer>() {
            @Override
            public void onValue(Integer retValue) {
                LogUtils.d("dsBridgeOnPageShow", "call succeed,return value is " + retValue);
            }
        });
    }


    @Override
    public void onStop() {
        super.onStop();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //去掉标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.live_dialog_lucky_gift);
        initViews();
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // Full screen width and height, anchored to the bottom, with no dim and a transparent
            // background so only the page content is drawn.
            params.width = ScreenUtils.getScreenWidth();
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            params.gravity = Gravity.BOTTOM;
            window.setDimAmount(0);
            window.setWindowAnimations(R.style.common_dialog_bottom);
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.setAttributes(params);
        }
    }

    private void initViews() {
        ((ImageView) findViewById(R.id.iv_load_fail)).setImageResource(LanguageUtil.isChinese() ? R.mipmap.ic_load_fail : R.mipmap.ic_load_fail_en);
        rootLayout = findViewById(R.id.cl_root);
        // Tapping the root layout outside the WebView cancels the dialog.
        rootLayout.setOnClickListener(v -> {
            cancel();
        });
        loadFailRoot = findViewById(R.id.ll_load_fail_root);
        loadFailImg = findViewById(R.id.iv_load_fail);
        loadFailRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Intentionally empty; click tracking is woven in at build time
            }
        });
        reloadText = findViewById(R.id.tv_reload);
        reloadText.setOnClickListener(v -> {
            if (webView == null) return;
            // Rebuilds the URL with the current tokens and balance, then reloads.
            webView.loadUrl(BASE_URL + buildParams(roomId));
            webView.reload();
        });
        loadingRoot = findViewById(R.id.ll_loading_root);
        WebView webView = this.webView;
        // Without a prior loadUrl nothing is attached and the layout's default visibilities
        // remain.
        if (webView == null) return;
        // Applies an error recorded by the WebView client before this layout existed.
        if (needShowError) {
            YzLogUtils.log("-------->needShowError-true");
            needShowError = false;
            webView.setVisibility(View.GONE);
            loadFailRoot.setVisibility(View.VISIBLE);
        } else {
            webView.setVisibility(View.VISIBLE);
            loadFailRoot.setVisibility(View.GONE);
        }

        // Applies a loading state recorded by onPageStarted before loadingRoot existed.
        if (showLoading) {
            showLoading = false;
            YzLogUtils.log("\u88ab\u663e\u793a\u4e86");
            loadingRoot.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
        } else {
            loadingRoot.setVisibility(View.GONE);
        }

        webView.setLayoutParams(new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.MATCH_PARENT));
        // addView throws if the view already has a parent, so the reused WebView is only added
        // while detached.
        if (webView.getParent() == null) {
            //添加到容器
            rootLayout.addView(webView);
        }
    }


    public void setCallback(WebviewCallback callback) {
        this.callback = callback;
    }


    //通知主界面游戏需要扣除的币的数量
    public interface WebviewCallback {
        void dsBridgeGameCoins(long number);

        void dsBridgeChargePage();

        void dsBridgeBagPage();
    }

    /**
     * Removes the WebView from its parent before destroying it; afterwards loadUrl creates a new
     * one, while show fails until it does.
     */
    public void destroyWebView() {
        if (webView != null) {
            if ((webView.getParent() != null) && (webView.getParent() instanceof ViewGroup)) {
                ViewGroup viewGroup = (ViewGroup) webView.getParent();
                viewGroup.removeView(webView);
            }//在销毁WebView前从父容器移除
            webView.stopLoading();//停止当前加载
            webView.getSettings().setJavaScriptEnabled(false);//停止JS运行
            webView.clearView();//销毁View
            webView.removeAllViews();//销毁所有View
            webView.destroy();//destroy webView
            callback = null;
            webView = null;
        }
    }

    private String buildParams(String roomId) {
        if (YzUserManager.getUserInfo() != null) {
            // Status bar height is scaled to a 667-unit-high screen with integer math, e.g. 72 px
            // on a 2340 px screen gives 72*667/2340 = 20.
            return "userId=" + YzUserManager.getUid() + "&roomId=" + roomId + "&access_token=" + YzUserManager.getAccessToken() + "&refresh_token="
                    + YzUserManager.getSessionToken() + "&coins=" + YzUserManager.getChargeCoinBalance()
                    + "&status_bar_height=" + (BarUtils.getStatusBarHeight() * 667 / ScreenUtils.getScreenHeight()) + "&ifSenior=" + senior;
        }
        // Without user info the URL ends at the question mark with no parameters.
        return "";
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

}
