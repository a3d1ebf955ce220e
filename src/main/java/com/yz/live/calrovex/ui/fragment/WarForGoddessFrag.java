/*
 * Hosts a web game in a bottom-anchored dialog fragment and links it to the app's coin accounting.
 * A single WebView is built once by initWebView (called from newInstance, on the application
 * context), attached to each newly inflated layout in setupViews, loaded with the user query in
 * onStart and blanked in onStop. The page calls back through the "android" JavaScript interface to
 * report wins and losses, the current balance and recharge requests. coinCount and balance collect
 * these values and are passed to WebViewCallback.onCoinRefresh when the dialog is dismissed.
 * destroyWebView is the only place that destroys the WebView and unregisters from EventBus.
 */
package com.yz.live.calrovex.ui.fragment;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.Utils;
import com.trello.rxlifecycle4.components.support.RxDialogFragment;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.entity.CoinBalanceChangeEvent;
import com.yz.live.basicres.utils.ToastUtils;
import com.yz.live.bytedance.utils.LanguageUtil;
import com.yz.live.calrovex.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import wendu.dsbridge.DWebView;

/**
 * 屠龙宝刀
 */
public class WarForGoddessFrag extends RxDialogFragment {

    /**
     * Same value as ViewGroup.LayoutParams.MATCH_PARENT, used for both the root view and the
     * dialog window height.
     */
    public static final int MATCH_PARENT = -1;
    /**
     * WebView height as a fraction of screen width, so a 1080 px wide screen gives a 921 px tall
     * game area.
     */
    public static final float heightRatio = 0.853f;

    private WebView webView;

    /**
     * Page address without a query. Its host also decides which links stay inside the WebView.
     */
    public static String baseUrl;
    private WebViewCallback callback;
    /**
     * Net coins won or lost in the current showing. It is reset to zero in onActivityCreated and
     * reported on dismiss.
     */
    private long coinCount;
    /**
     * Stays -1 until the page reports a balance, so onCoinRefresh can receive -1.
     */
    private long balance = -1;
    private View loadingView;
    private View loadFailView;
    /**
     * Set by either onReceivedError overload and read and cleared in onPageFinished, so a failed
     * main-frame load shows the fail view instead of the page.
     */
    private boolean needShowError;

    /**
     * The WebView is created here, before the fragment is attached, so it is ready before the
     * first onCreateView. Music is off for this call, but getPageUrl always asks for it.
     */
    public static WarForGoddessFrag newInstance(WebViewCallback callback) {
        WarForGoddessFrag frag = new WarForGoddessFrag();
        frag.setCallback(callback);
        frag.initWebView(false);
        Bundle args = new Bundle();

        frag.setArguments(args);
        return frag;
    }

    public void setCallback(WebViewCallback callback) {
        this.callback = callback;
    }

    @JavascriptInterface
    public void pageSuccess() {
        ToastUtils.debugToast("屠龙宝刀，加载完：");
    }

    /**
     * The value carries a sign and a digit count, such as "-30", which lowers coinCount by 30, or
     * "+50", which raises it by 50. An unsigned "50" parses as 0 and changes nothing. A lone sign
     * or non-digits make Long.parseLong throw NumberFormatException.
     */
    @JavascriptInterface
    public void costCoinInGoddess(String value) {
        ToastUtils.debugToast("屠龙宝刀，输赢：" + value );
        if (TextUtils.isEmpty(value)) {
            return;
        }
        long coins = Long.parseLong(value.substring(1));
        ToastUtils.debugToast("屠龙宝刀，输赢：" + coins );
        if (value.startsWith("-")) {
            coinCount -= coins;
        } else if (value.startsWith("+")) {
            coinCount += coins;
        }
    }

    /**
     * Replaces the stored balance rather than adding to it. A non-numeric value throws
     * NumberFormatException before the field changes.
     */
    @JavascriptInterface
    public void myBalanceInGoddess(String value) {
        long balance = Long.parseLong(value);
        ToastUtils.debugToast("屠龙宝刀，我有钱：" + value );
        this.balance = balance;
    }

    @JavascriptInterface
    public void goRecharge() {
        ToastUtils.debugToast("屠龙宝刀，去充值：" );
        // JavaScript interface methods run on a WebView background thread, so the callback is
        // posted to the UI thread through the WebView.
        webView.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.gotoRecharge();
                }
            }
        });
    }

    @Override
    public void dismiss() {
        ToastUtils.debugToast("屠龙宝刀，dismiss");
        super.dismiss();
        if (webView == null) {
            return;
        }
        webView.removeCallbacks(null);
    }

    /**
     * Does nothing when the WebView was already destroyed, so the click handlers and the fail and
     * loading views are then left unset.
     */
    private void setupViews(ConstraintLayout root) {
        if (webView == null) {
            return;
        }
        // A tap on the root outside the game goes through the same exit path as the back key.
        root.findViewById(R.id.cl_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.debugToast("屠龙宝刀，点击root" );
                showExitConfirmDialog();
            }
        });
        ((ImageView) root.findViewById(R.id.iv_load_fail))
                .setImageResource(LanguageUtil.isChinese() ? R.mipmap.ic_load_fail : R.mipmap.ic_load_fail_en);
        loadingView = root.findViewById(R.id.ll_loading_root);
        loadFailView = root.findViewById(R.id.ll_load_fail_root);
        root.findViewById(R.id.tv_reload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                webView.loadUrl(getPageUrl());
            }
        });
        // Full screen width, with height derived from heightRatio, pinned to the bottom of
        // cl_root.
        ConstraintLayout.LayoutParams pl = new ConstraintLayout.LayoutParams(ScreenUtils.getScreenWidth(), (int) (ScreenUtils.getScreenWidth() * heightRatio));
        pl.bottomToBottom = R.id.cl_root;
        webView.setLayoutParams(pl);
        // Index 0 places the WebView beneath the loading and fail overlays in drawing order.
        root.addView(webView, 0);
    }

    private String getPageUrl() {
        return baseUrl + buildUserQuery(true);
    }

    /**
     * With no logged-in user this returns an empty string, so the page loads as baseUrl alone.
     */
    public static String buildUserQuery(boolean playBgMusic) {
        if (YzUserManager.getUserInfo() != null) {
            return "?userId=" + YzUserManager.getUid()
                    + "&access_token=" + YzUserManager.getAccessToken()
                    + "&refresh_token=" + YzUserManager.getSessionToken()
                    + "&coins=" + YzUserManager.getChargeCoinBalance()
                    + "&playBgMusic="
                    + playBgMusic;
        }
        return "";
    }

    /**
     * Asks the page to run its own showPage or hidePage function. The result values are not used.
     */
    private void togglePage(boolean show) {
        if (show) {
            webView.evaluateJavascript("javascript:showPage()", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    ToastUtils.debugToast("屠龙宝刀，showPage()");
                }
            });
        } else {
            webView.evaluateJavascript("javascript:hidePage()", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    ToastUtils.debugToast("屠龙宝刀，hidePage：");
                }
            });
        }
    }

    /**
     * Returns at once when a WebView already exists, so repeated calls neither re-register
     * EventBus nor replace the view. After destroyWebView it builds a fresh one.
     */
    public void initWebView(boolean playMusic) {
        if (webView != null) {
            return;
        }
        EventBus.getDefault().register(this);
        webView = new DWebView(Utils.getApp());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }
        });
        // Together these callbacks run the overlays: loading is shown on start, the page or the
        // fail view on finish, and the fail view immediately on a main-frame error.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                ToastUtils.debugToast("正在加载：" + url + " | needShowError : " + needShowError);
                if (loadFailView != null) {
                    if (needShowError) {
                        needShowError = false;
                        webView.setVisibility(View.GONE);
                        loadFailView.setVisibility(View.VISIBLE);
                    } else {
                        webView.setVisibility(View.VISIBLE);
                        loadFailView.setVisibility(View.GONE);
                    }
                }
                if (loadingView != null) {
                    loadingView.setVisibility(View.GONE);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Uri target = Uri.parse(url);
                String host = TextUtils.isEmpty(baseUrl) ? null : Uri.parse(baseUrl).getHost();
                if (host != null && host.equalsIgnoreCase(target.getHost())) {
                    view.loadUrl(url);
                } else {
                    ToneGuessFrag.openOutside(view.getContext(), target);
                }
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                webView.setVisibility(View.GONE);
                if (loadingView != null) {
                    loadingView.setVisibility(View.VISIBLE);
                }
            }

            @TargetApi(23)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                ToastUtils.debugToast("onReceivedError：" + request.getUrl().toString() + " | " + request.isForMainFrame());
                // Errors from sub-resources such as images are ignored, so only a main-page
                // failure switches to the fail view.
                if (!request.isForMainFrame()) {
                    return;
                }
                needShowError = true;
                webView.setVisibility(View.GONE);
                loadFailView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // From API 23 the request-based overload handles errors, so this older overload
                // acts only on earlier versions.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    return;
                }
                ToastUtils.debugToast("onReceivedError：" + failingUrl);
                needShowError = true;
                webView.setVisibility(View.GONE);
                loadFailView.setVisibility(View.VISIBLE);
            }
        });
        webView.setBackgroundColor(Color.TRANSPARENT);  //设置webview为透明
        // Exposes pageSuccess, costCoinInGoddess, myBalanceInGoddess and goRecharge to page
        // scripts as the "android" object.
        webView.addJavascriptInterface(this, "android");
        webView.getSettings().setLayoutAlgorithm(
                WebSettings.LayoutAlgorithm.SINGLE_COLUMN
        );
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setBlockNetworkImage(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Connectivity is checked once, at creation. Offline, cached content is preferred;
        // otherwise normal cache rules apply.
        if (NetworkUtils.isConnected()) {
            webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
    }

    /**
     * Keeps a second confirmation dialog from opening, for example when a back press delivers both
     * key-down and key-up events. It is cleared in the dialog's dismiss listener.
     */
    private boolean confirmShowing;

    private void showExitConfirmDialog() {

        // With no net win or loss the dialog closes directly. Otherwise the user must confirm
        // leaving.
        if (0 != coinCount) {
            if (confirmShowing) {
                return;
            }
            confirmShowing = true;
            new AlertDialog.Builder(getContext())
                    .setMessage("您真的不打算再玩一会吗？中途退出会导致奖励发送延迟哦~").setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    confirmShowing = false;
                }
            }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ToastUtils.debugToast("屠龙宝刀，点击确定");
                    dialog.dismiss();
                    dismiss();
                }
            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ToastUtils.debugToast("屠龙宝刀，点击取消");
                    dialog.dismiss();
                }
            }).show();
        } else {
            dismiss();
        }
    }

    /**
     * Detaches the WebView from its parent before destroying it and clears the callback. After
     * this, setupViews, onStart and onStop do nothing until initWebView runs again.
     */
    public void destroyWebView() {
        EventBus.getDefault().unregister(this);
        if (webView != null) {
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

    @Override
    public void show(FragmentManager manager, String tag) {
        // The fragment is removed from the manager before it is shown again. Any exception from
        // the transaction or from show is printed and swallowed, so the dialog simply does not
        // appear.
        try {
            manager.beginTransaction().remove(this).commit();
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.LiveMessageListDialogStyle);
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated again for each view creation, while the same WebView instance is
        // reused inside it.
        ConstraintLayout root = (ConstraintLayout) LayoutInflater.from(getActivity()).inflate(R.layout.live_dialog_lucky_gift, container, false);
        ViewGroup.LayoutParams lp = root.getLayoutParams();
        if (lp != null) {
            lp.width = MATCH_PARENT;
            lp.height = MATCH_PARENT;
        } else {
            lp = new ViewGroup.LayoutParams(MATCH_PARENT, MATCH_PARENT);
        }
        root.setLayoutParams(lp);
        setupViews(root);
        return root;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The window takes full screen width and full height and sits at the bottom. The WebView's
        // own smaller height leaves the space above it as the tappable root.
        Dialog dialog = getDialog();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = ScreenUtils.getScreenWidth();
        wl.height = MATCH_PARENT;
        wl.gravity = Gravity.BOTTOM;
        window.setAttributes(wl);//设置弹框属性

        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back is consumed and routed to the exit confirmation. All other keys keep their
                // default handling.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    ToastUtils.debugToast("屠龙宝刀，点击返回");
                    showExitConfirmDialog();
                    return true;
                } else {
                    return false;
                }
            }
        });
        // Each new showing starts counting wins and losses from zero.
        coinCount = 0;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        ToastUtils.debugToast("屠龙宝刀，onDismiss");
        // Passes the last reported balance and the net change for this showing before the base
        // class finishes dismissing.
        if (callback != null) {
            callback.onCoinRefresh(balance, coinCount);
        }
        super.onDismiss(dialog);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the WebView from this root, so the next onCreateView can add it to a new root.
        // Adding a view that still has a parent throws IllegalStateException.
        if (getView() != null && getView() instanceof ViewGroup) {
            ((ViewGroup) getView()).removeAllViews();
        }
    }

    /**
     * Receives every posted event on the main thread and asks the page to refresh its coins only
     * for CoinBalanceChangeEvent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Object event) {
        if (event instanceof CoinBalanceChangeEvent) {
            webView.evaluateJavascript("javascript:refreshCoin()", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    ToastUtils.debugToast("屠龙宝刀，refreshCoin：");
                }
            });
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (webView == null) {
            return;
        }
        // The page reloads with a fresh user query each time the dialog becomes visible.
        webView.loadUrl(getPageUrl());
    }

    @Override
    public void onStop() {
        super.onStop();
        if (webView == null) {
            return;
        }
        // Loading a blank page stops the game's scripts and sound while the dialog is not visible.
        webView.loadUrl("about:blank");
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Implemented by the host to receive the final balance (-1 if never reported) and the net coin
     * change on dismiss, and to open recharge on the UI thread.
     */
    public interface WebViewCallback {

        void onCoinRefresh(long balance, long coinCount);

        void gotoRecharge();
    }

}
