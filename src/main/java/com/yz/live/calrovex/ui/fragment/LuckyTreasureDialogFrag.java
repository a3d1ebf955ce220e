/*
 * Shows a web page whose address comes from the EXTRA_TITLE argument, inside a top-anchored
 * DialogFragment, with the user's access and refresh tokens appended as query parameters. onCreate
 * sets the style, onViewCreated binds views and configures and loads the DWebView,
 * onActivityCreated sizes the window, and onDestroyView destroys the WebView and unbinds. The page
 * calls gotoSendGift through the bridge, which forwards to WebViewCallback for userType 0 and
 * closes the dialog. showDialog removes any earlier instance with the same tag before showing this
 * one. The callback lives only in a field, so a fragment recreated by the system has none.
 */
package com.yz.live.calrovex.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.utils.YzLogUtils;
import com.yz.live.calrovex.R;
import com.yz.live.calrovex.R2;

import wendu.dsbridge.DWebView;

public class LuckyTreasureDialogFrag extends DialogFragment {

    public static final String TAG = LuckyTreasureDialogFrag.class.getSimpleName();

    public static final String EXTRA_TITLE = "EXTRA_TITLE";
    public static final String USER_TYPE = "USER_TYPE";
    /**
     * Read from the USER_TYPE argument in initViews; only 0 lets gotoSendGift reach the callback.
     */
    public int userType = 0;

    @BindView(R2.id.close_img)
    public ImageView closeImg;

    @BindView(R2.id.webView)
    public DWebView webView;

    public Unbinder unbinder;

    /**
     * The URL travels in the arguments bundle, while the callback is set directly on the instance.
     */
    public static LuckyTreasureDialogFrag newInstance(String title, int userType, WebViewCallback callback) {
        LuckyTreasureDialogFrag dialog = new LuckyTreasureDialogFrag();
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_TITLE, title);
        bundle.putInt(USER_TYPE, userType);
        dialog.setArguments(bundle);
        dialog.setCallback(callback);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.LiveCustomDialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return LayoutInflater.from(getContext())
                .inflate(R.layout.live_dialog_lucky_treasure, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        initViews();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after the dialog exists, so getDialog() returns its window here.
        adjustWindowSize();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The WebView is destroyed before unbind clears the bound field.
        if (webView != null) {
            webView.stopLoading();
            webView.destroy();
        }
        unbinder.unbind();
    }

    private void initViews() {
        closeImg.setOnClickListener(v -> {
            dismiss();
        });

        Bundle bundle = getArguments();
        // Without arguments the WebView is neither configured nor loaded, though the close button
        // still works.
        if (null == bundle) {
            return;
        }

        initWebView();

        String url = bundle.getString(EXTRA_TITLE);
        userType = bundle.getInt(USER_TYPE);
        // The tokens start with "?", so the argument URL is expected to carry no query of its own.
        webView.loadUrl(url + "?access_token=" + YzUserManager.getAccessToken() + "&refresh_token=" + YzUserManager.getSessionToken());
    }

    private void adjustWindowSize() {
        Dialog dialog = getDialog();
        Window window = dialog.getWindow();
        if (null == window) {
            return;
        }

        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.TOP;
        // Width is 78.4% of the screen and height 1.94915 times the width, e.g. 1080 px wide gives
        // 846 by 1648.
        layoutParams.width = (int) (0.784 * ScreenUtils.getScreenWidth());
        layoutParams.height = (int) (1.94915 * layoutParams.width);
        window.setAttributes(layoutParams);
    }

    @JavascriptInterface
    public void gotoSendGift(Object msg) {
        // Other user types are ignored and the dialog stays open.
        if (callback != null && userType == 0) {
            callback.gotoSendGift();
            dismiss();
        }
    }

    public void showDialog(FragmentManager supportFragmentManager) {
        try {
            // Removes any earlier instance with the same tag; exceptions from the transaction or
            // show are printed and the dialog is not shown.
            Fragment previousFrag = supportFragmentManager.findFragmentByTag(TAG);
            if (previousFrag != null) {
                FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
                fragmentTransaction.remove(previousFrag);
                fragmentTransaction.commit();
            }
            show(supportFragmentManager, TAG);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("MissingPermission")
    public void initWebView() {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                YzLogUtils.log("-------->onPageFinished");
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The host of the argument URL decides which links stay here; other links are
                // opened through ToneGuessFrag.openOutside.
                String host = Uri.parse(String.valueOf(getArguments().getString(EXTRA_TITLE))).getHost();
                if (host != null && host.equalsIgnoreCase(Uri.parse(url).getHost())) {
                    view.loadUrl(url);
                } else {
                    ToneGuessFrag.openOutside(view.getContext(), Uri.parse(url));
                }
                return true;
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
        // Lets page media start playing without a tap.
        webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        //不显示webView缩放按钮
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setBlockNetworkImage(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        if (NetworkUtils.isConnected()) {
            webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
    }

    public WebViewCallback callback;

    public void setCallback(WebViewCallback callback) {
        this.callback = callback;
    }

    public interface WebViewCallback {
        void gotoSendGift();
    }

}
