/*
 * Shows a full-screen, transparent dialog that hosts an H5 game page in a DSBridge web view and
 * relays calls between that page and the app. onViewCreated reads the room id, page URL and flags
 * from the arguments, registers msgReceiver with H5MsgDispacher, sets up the views and web view,
 * then loads the URL with the user query string from buildUrlParams. The WebViewClient switches
 * between the loading, failure and page views through the shared loadFailed flag, which the error
 * callbacks set and onPageFinished consumes. Page-to-app calls arrive through the
 * @JavascriptInterface methods, most of which forward to the WebviewCallback or update the stored
 * coin balance, while app-to-page messages go out through callHandler. onDestroyView destroys the
 * web view and unregisters the receiver.
 */
package com.yz.live.calrovex.ui.fragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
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
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import cn.brivovia.im.sdk.IMClient;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.dalmelia.msg.h5.H5MessageTask;
import com.dalmelia.msg.receiver.H5MsgDispacher;
import com.dalmelia.msg.receiver.IH5MsgReceiver;
import com.yz.live.basiclib.utils.ClickUtils;
import com.yz.live.basiclib.utils.FormatUtils;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.entity.JsLivingRoomBean;
import com.yz.live.basicres.entity.db.GiftBean;
import com.yz.live.basicres.utils.CheckJumpUtils;
import com.yz.live.basicres.utils.YzLogUtils;
import com.yz.live.bytedance.utils.LanguageUtil;
import com.yz.live.calrovex.R;
import com.yz.live.calrovex.bean.FishBean;

import wendu.dsbridge.DWebView;
import wendu.dsbridge.OnReturnValue;

public class CollectionDialogFragment extends DialogFragment {

    /**
     * Argument keys written by newInstance and read in onViewCreated, isSameOrigin and the reload
     * handler.
     */
    public static final String ROOM_ID_KEY = "KEY_ROOM_ID";
    public static final String DARK_STATUS_BAR_KEY = "KEY_DARK_STATUS_BAR";
    public static final String URL_KEY = "KEY_URL";
    public static final String IF_SENIOR_KEY="KEY_IF_SENIOR";


    public DWebView webView;
    public String roomId;
    public ConstraintLayout rootLayout;
    public LinearLayout loadFailRoot;
    public ImageView loadFailImage;
    public TextView reloadText;
    /**
     * Set by the onReceivedError overloads when the main page fails, then read and reset by
     * onPageFinished to choose between the failure view and the web view.
     */
    public boolean loadFailed;
    public LinearLayout loadingRoot;
    /**
     * Static, so every instance shares the value written by the latest onViewCreated; only the
     * first load uses it, while isSameOrigin and the reload handler read URL_KEY from the
     * arguments.
     */
    public static String url;

    /**
     * Receives the page's requests for native screens and game events; releaseWebView clears it,
     * after which the bridge methods that check it do nothing.
     */
    public ToneGuessFrag.WebviewCallback callback;
    public ImmersionBar immersionBar;
    /**
     * Sent to the page as the ifSenior query parameter; false when the four-argument newInstance
     * was used.
     */
    public boolean ifSenior;//是否高级用户


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.live_dialog_lucky_gift, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ImageView imageView = (ImageView) view.findViewById(R.id.iv_load_fail);
        imageView.setImageResource(LanguageUtil.isChinese() ? R.mipmap.ic_load_fail : R.mipmap.ic_load_fail_en);
        // Arguments are read without a null check, so the fragment must be created through
        // newInstance.
        roomId = getArguments().getString(ROOM_ID_KEY);
        url = getArguments().getString(URL_KEY);
        // Registered here and removed in onDestroyView, so H5 messages reach the page only while
        // the view exists.
        H5MsgDispacher.addReceiver(msgReceiver);
        initViews(view);
        initWebView(view);
        immersionBar = ImmersionBar.with(this);
        // Dark status bar icons with 0.2 alpha only when the caller asked for them; the navigation
        // bar is set to black either way.
        if (getArguments().getBoolean(DARK_STATUS_BAR_KEY)) {
            immersionBar = immersionBar.statusBarDarkFont(true, 0.2f);
        }
        // Must be read before the loadUrl below, since buildUrlParams puts it into the query
        // string.
        ifSenior=getArguments().getBoolean(IF_SENIOR_KEY);
        immersionBar.navigationBarColor(R.color.black).init();
        webView.loadUrl(url + buildUrlParams(roomId));
    }

    /**
     * Called from onActivityCreated, when the dialog window exists: a transparent background so
     * only the page content is drawn, screen width and full height.
     */
    private void setDialogSize() {
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = ScreenUtils.getScreenWidth();
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setDialogSize();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.LiveCollectionDialog);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The web view is destroyed before the receiver is removed; the null check in msgReceiver
        // covers a message arriving in between.
        releaseWebView();
        H5MsgDispacher.removeReceiver(msgReceiver);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Tells the host the game dialog closed, whatever closed it: a root tap, dsBridgehidePage
        // or the system.
        if (callback != null) {
            callback.hideGameDialog();
        }
    }

    /**
     * 拼接游戏页面地址参数
     *
     * @param id 房间ID
     */
    private String buildUrlParams(String id) {
        // Stays empty when no user info is stored, so the page is then loaded with the bare URL.
        String userData = "";
        if (YzUserManager.getUserInfo() != null) {
            String userId = String.valueOf(YzUserManager.getUid());
            String accessToken = YzUserManager.getAccessToken();
            String refreshToken = YzUserManager.getSessionToken();
            String coins = String.valueOf(YzUserManager.getChargeCoinBalance());
            // Status bar height rescaled to a 667-unit screen height with integer math, e.g. a 72
            // px bar on a 2400 px screen gives 667 * 72 / 2400 = 20.
            String statusBarHeight = String.valueOf(667 * BarUtils.getStatusBarHeight() / ScreenUtils.getScreenHeight());//按667的高度等比换算
            String version = "335";
            String ifSeniorUser=String.valueOf(ifSenior );//是否高级用户
            userData = "?userId=" + userId + "&roomId=" + id + "&access_token=" + accessToken + "&refresh_token=" + refreshToken + "&coins=" + coins + "&status_bar_height=" + statusBarHeight + "&version=" + version + "&ifSenior=" + ifSeniorUser;
        }
        return userData;
    }

    /**
     * The callback is kept in a field, not in the arguments; the arguments carry the room id, URL
     * and both flags.
     */
    public static CollectionDialogFragment newInstance(String id, String url, boolean darkStatusBar, boolean ifSenior,ToneGuessFrag.WebviewCallback callback) {
        CollectionDialogFragment fragment = new CollectionDialogFragment();
        Bundle args = new  Bundle();
        args.putString(ROOM_ID_KEY, id);
        args.putString(URL_KEY, url);
        args.putBoolean(DARK_STATUS_BAR_KEY, darkStatusBar);
        args.putBoolean(IF_SENIOR_KEY,ifSenior);

        fragment.setArguments(args);
        fragment.setCallback(callback);
        return fragment;
    }

    /**
     * Same as the five-argument form but without IF_SENIOR_KEY, so ifSenior reads as false.
     */
    public static CollectionDialogFragment newInstance(String id, String url, boolean darkStatusBar, ToneGuessFrag.WebviewCallback callback) {
        CollectionDialogFragment fragment = new CollectionDialogFragment();
        Bundle args = new  Bundle();
        args.putString(ROOM_ID_KEY, id);
        args.putString(URL_KEY, url);
        args.putBoolean(DARK_STATUS_BAR_KEY, darkStatusBar);
        fragment.setArguments(args);
        fragment.setCallback(callback);
        return fragment;
    }
    /**
     * Changes the room id used by later reloads and dsBridgeGoYeDouPage; the page already loaded
     * keeps the id it was loaded with.
     */
    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setCallback(ToneGuessFrag.WebviewCallback callback) {
        this.callback = callback;
    }

    /**
     * Compares the host of the URL argument with the target host, ignoring case; a missing host on
     * either side gives false, so the link is opened outside.
     */
    private boolean isSameOrigin(String target) {
        String host = Uri.parse(String.valueOf(getArguments().getString(URL_KEY))).getHost();
        return host != null && host.equalsIgnoreCase(Uri.parse(String.valueOf(target)).getHost());
    }

    @SuppressLint("MissingPermission")
    public void initWebView(View view) {
        webView = view.findViewById(R.id.wv);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (isSameOrigin(url)) {
                    view.loadUrl(url);
                } else {
                    ToneGuessFrag.openOutside(view.getContext(), Uri.parse(url));
                }
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Each load starts with the spinner shown and both the failure view and the web
                // view hidden until onPageFinished decides which to show.
                super.onPageStarted(view, url, favicon);
                if (loadingRoot != null) {
                    loadingRoot.setVisibility(View.VISIBLE);
                }
                loadFailRoot.setVisibility(View.GONE);
                webView.setVisibility(View.GONE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                YzLogUtils.log("-------->onPageFinished");
                if (loadingRoot != null) {
                    loadingRoot.setVisibility(View.GONE);
                }
                if (loadFailRoot != null) {
                    // A failure flagged during this load shows the failure view, and the flag is
                    // cleared so the next load starts clean.
                    if (loadFailed) {
                        loadFailed = false;
                        loadFailRoot.setVisibility(View.VISIBLE);
                        webView.setVisibility(View.GONE);
                    } else {
                        webView.setVisibility(View.VISIBLE);
                        loadFailRoot.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Below API 23 any error reported here marks the load failed; from 23 on the
                // request-based overload handles errors, so this one returns early.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // 23及以上由onReceivedError(WebView, WebResourceRequest, WebResourceError)处理
                    return;
                }
                loadFailed = true;
            }

            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Only main-frame errors count, so a failing image or script inside a page that
                // did load does not bring up the failure view.
                if (request.isForMainFrame()) {
                    loadFailed = true;
                }
            }

        });
        webView.setBackgroundColor(Color.TRANSPARENT);
        // Registers this fragment's @JavascriptInterface methods with DSBridge under no namespace,
        // so the page calls them by their method names.
        webView.addJavascriptObject(this, null);
        WebSettings webSettings = webView.getSettings();
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setBlockNetworkImage(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Mixed content runs in compatibility mode, set only from API 21 where the setting
            // exists.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Connectivity is checked once at setup; when offline, cached content is used even if
        // stale before falling back to the network.
        if (NetworkUtils.isConnected()) {
            webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
    }

    /**
     * Pushes each H5 message to the page's dsbridgeReceiveMsg handler; the null check skips
     * messages after releaseWebView.
     */
    public IH5MsgReceiver msgReceiver = new IH5MsgReceiver() {
        @Override
        public void receiveMsg(String msg) {
            if (webView != null) webView.callHandler("dsbridgeReceiveMsg", new Object[]{msg});
        }
    };

    @JavascriptInterface
    public void gotoLivingRoom(Object msg) {
        // Returns quietly on null, empty or null-parsed input; otherwise the id from the JSON goes
        // to CheckJumpUtils.checkJump2.
        if (msg == null) return;
        String message = msg.toString();
        if (TextUtils.isEmpty(message)) return;
        JsLivingRoomBean livingRoomBean = new Gson().fromJson(message, JsLivingRoomBean.class);
        if (livingRoomBean == null) return;

        CheckJumpUtils.checkJump2(livingRoomBean.getId());
    }

    @JavascriptInterface
    public void gotoUserCenter(Object msg) {
        if (msg == null) {
            return;
        }
        if (ClickUtils.isRapidClick()) {
            return;
        }
        // Non-numeric text parses to 0, which, like the viewer's own id, is ignored instead of
        // opening a profile.
        long userId = FormatUtils.parseLongOrZero(msg.toString());
        long mineUserId = YzUserManager.getUid();
        if (userId == 0 || mineUserId == userId) return;
        ARouter.getInstance().build("/user/OthersCenter")
                .withLong("uid", userId)
                .navigation(ActivityUtils.getTopActivity());
    }

    @JavascriptInterface
    public void dsbridgeSendMsg(Object data) {
        // Needs a callback even though sending goes through IMClient; with no callback, or with
        // non-String data, nothing is sent.
        if (callback == null) return;
        if (data instanceof String) {
            IMClient.getInstance().sendTask(new H5MessageTask(data.toString()));
        }
    }

    @JavascriptInterface
    public void dsBridgeChargePage(Object msg) {
        //充值页面
        if (callback != null) callback.dsBridgeChargePage();
    }

    @JavascriptInterface
    public void dsBridgeBagPage(Object msg) {
        //背包页面
        if (callback != null) callback.dsBridgeBagPage();
    }

    @JavascriptInterface
    public void dsBridgehidePage(Object msg) {
        //隐藏页面
        if (getDialog() != null && getDialog().isShowing()) {
            // Allows state loss because the page can call this after the host has saved its state,
            // when a plain dismiss would throw.
            dismissAllowingStateLoss();
        }
    }

    @JavascriptInterface
    public void dsBridgeGoChargePage(Object msg) {
        //前往充值
        if (callback != null) callback.dsBridgeGoChargePage();
    }

    /**
     * Casts msg to String, so the page must send a string here.
     */
    @JavascriptInterface
    public void dsBridgeGoExchangePage(Object msg) {
        //前往兑换页面
        if (callback != null) callback.dsBridgeGoExchangePage((String) msg);
    }

    @JavascriptInterface
    public void dsBridgeGameCoins(Object msg) {
        //游戏金币数量
        if (callback != null)
            callback.dsBridgeGameCoins(FormatUtils.parseLongOrZero(msg.toString()));
    }

    //游戏发送特效
    @JavascriptInterface
    public void dsBridgeSpecialEffect(Object msg) {
        // Effects are forwarded only when the JSON carries gift info.
        FishBean fishBean = YzUserManager.gson.fromJson(msg.toString(), FishBean.class);
        if (fishBean == null || fishBean.getGiftInfo() == null) return;
        if (callback != null) callback.dsBridgeSpecialEffect(fishBean);
    }

    @JavascriptInterface
    public void dsBridgeSendPublicMsg(Object msg) {
        GiftBean fishBean = YzUserManager.gson.fromJson(msg.toString(), GiftBean.class);
    }

    @JavascriptInterface
    public void dsBridgeGameLoadSuccess(Object msg) {
        // Answers the page's load signal by calling its dsBridgeOnPageShow handler and logging the
        // value it returns.
        webView.callHandler("dsBridgeOnPageShow", new OnReturnValue<Integer>() {
            @Override
            public void onValue(Integer value) {
                LogUtils.d("dsBridgeOnPageShow", "call succeed,return value is " + value);
            }
        });
    }


    @JavascriptInterface
    public void dsBridgeCoinBalance(Object msg) {
        //刷新本地的金币余额
        YzUserManager.saveChargeCoinBalance(FormatUtils.parseLongOrZero(msg.toString()));
    }

    //小游戏增加金币
    @JavascriptInterface
    public void dsBridgeIncreaseCoin(Object msg) {
        // Adds the amount to the stored balance, e.g. 100 stored plus "25" gives 125; the callback
        // gets the added amount, not the new total.
        YzUserManager.saveChargeCoinBalance(YzUserManager.getChargeCoinBalance() + FormatUtils.parseLongOrZero(msg.toString()));
        if (callback != null) {
            callback.dsBridgeIncreaseCoin(FormatUtils.parseLongOrZero(msg.toString()));
        }
    }

    @JavascriptInterface   //页面跳转到兑换中心
    public void dsBridgeGoYeDouPage(Object msg) {
        // Opens the exchange center with the page-supplied text as url and the current roomId.
        ARouter.getInstance().build("/user/exchangeCenter")
                .withString("url", msg.toString())
                .withString("id", roomId)
                .navigation(getContext());
    }

    public void showDialog(FragmentManager fragmentManager) {
        super.show(fragmentManager, CollectionDialogFragment.class.getSimpleName());
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            // Each resume asks the page to refresh user info through dsbridgeUpdateUserInfo; the
            // returned value is ignored.
            webView.callHandler("dsbridgeUpdateUserInfo", new OnReturnValue<Integer>() {
                @Override
                public void onValue(Integer value) {
                }

            });
        }
    }

    public void releaseWebView() {
        if (webView != null) {
            // Detaches the web view from its parent before stopping and destroying it; both fields
            // are then nulled so later bridge calls and messages skip it.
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

    private void initViews(View view) {
        rootLayout = view.findViewById(R.id.cl_root);
        // Tapping the root area around the page dismisses the dialog.
        rootLayout.setOnClickListener(v -> dismiss());
        loadFailRoot = view.findViewById(R.id.ll_load_fail_root);
        loadFailImage = view.findViewById(R.id.iv_load_fail);
        loadFailRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 拦截点击，不传到根布局的关闭监听
            }
        });
        reloadText = view.findViewById(R.id.tv_reload);
        reloadText.setOnClickListener(v -> {
            if (webView == null) return;
            // Reloads with freshly built parameters, so current user data such as the coin balance
            // is sent again.
            webView.loadUrl(getArguments().getString(URL_KEY) + buildUrlParams(roomId));
            webView.reload();
        });
        loadingRoot = view.findViewById(R.id.ll_loading_root);
    }

}
