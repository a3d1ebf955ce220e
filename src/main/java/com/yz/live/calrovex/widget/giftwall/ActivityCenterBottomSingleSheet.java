/*
 * Shows a web page in a bottom sheet that takes 70% of the screen height, with a DSBridge web view
 * and a JsApi bridge through which the page can close the sheet. showWithUrl keeps one shared
 * instance, shows it if it is not already showing and stores the URL; initViews sizes the root
 * view and then initWebView configures settings, the bridge, caching and link handling before
 * loading url. onCreateDialog pins the window to the bottom at full screen width with no dimming,
 * and onDestroyView releases the bridge and destroys the web view.
 */
package com.yz.live.calrovex.widget.giftwall;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.yz.live.basiclib.widget.BaseBottomSheet;
import com.yz.live.basicres.JsApi;
import com.yz.live.calrovex.R;
import com.yz.live.calrovex.R2;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.functions.Action;

import wendu.dsbridge.DWebView;

public class ActivityCenterBottomSingleSheet extends BaseBottomSheet {
    private static final String TAG = ActivityCenterBottomSingleSheet.class.getSimpleName();
    /**
     * Shared across calls to showWithUrl, so at most one sheet is created and reused while this
     * field holds it.
     */
    private static ActivityCenterBottomSingleSheet instance;

    @BindView(R2.id.wv)
    DWebView mWebView;
    JsApi jsApi;

    /**
     * Read by initWebView when the views are set up; it loads whatever value is held at that
     * moment.
     */
    private String url;


    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        WebSettings settings = mWebView.getSettings();

        settings.setDomStorageEnabled(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptEnabled(true);
        settings.setBuiltInZoomControls(false);
        settings.setSupportZoom(false);
        settings.setDisplayZoomControls(false);
        settings.setBlockNetworkImage(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        jsApi = new JsApi(new JsApi.CallBack() {
            @Override
            public void showShareButton(String id, String title, String desc, String url) {
            }
            @Override
            public void onPageLoaded() {
            }

            @Override
            public void call(Object o) {
            }

            @Override
            public void finishPage() {
                // The bridge callback may not arrive on the UI thread, so the dismissal is
                // scheduled onto the main thread; dismissAllowingStateLoss avoids failing if state
                // was already saved.
                Completable.fromAction(new Action() {
                    @Override
                    public void run() throws Exception {
                        dismissAllowingStateLoss();
                    }
                }).subscribeOn(AndroidSchedulers.mainThread()).subscribe();
            }
        });
        mWebView.addJavascriptObject(jsApi, null);

        // Online pages load normally; offline, cached copies are used even if stale, falling back
        // to the network only when nothing is cached.
        if(NetworkUtils.isConnected()){
            mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        }else{
            mWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        if(android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.LOLLIPOP){
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String s, Bitmap bitmap) {
                super.onPageStarted(view, s, bitmap);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Web links stay inside the web view; any other scheme returns true, so the web
                // view does not load it and nothing here handles it.
                if(request.getUrl().toString().startsWith("http") || request.getUrl().toString().startsWith("https") ){
                    return false;
                }
                return true;
            }
        });
        mWebView.loadUrl(url);
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public int getLayoutId() {
        return R.layout.live_bottom_sheet_activity_center_single;
    }

    @Override
    public void initViews() {
        setHideable(false);
        // For example, a 2000 px tall screen gives a root height of 1400 px, matching the window
        // height set in onCreateDialog.
        int height = (int) (ScreenUtils.getScreenHeight()*0.7);
        View root = contentView.findViewById(R.id.rl_root);
        ViewGroup.LayoutParams layoutParams = root.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        } else {
            layoutParams.height = height;
        }
        root.setLayoutParams(layoutParams);
        initWebView();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dia = super.onCreateDialog(savedInstanceState);

        Window window = dia.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM;
            params.width = ScreenUtils.getScreenWidth();
            params.height = (int) (ScreenUtils.getScreenHeight() * 0.7);
            window.setDimAmount(0.0f);
            window.setWindowAnimations(R.style.common_dialog_bottom);
            window.setAttributes(params);
        }
        return dia;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (jsApi != null) {
            jsApi.release();
        }
        // JavaScript is disabled and loading stopped before destroy, and the field is nulled so
        // later calls see no web view.
        if (mWebView != null) {
            mWebView.removeAllViews();
            mWebView.stopLoading();
            mWebView.getSettings().setJavaScriptEnabled(false);
            mWebView.removeAllViews();
            mWebView.destroy();
            mWebView = null;
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {

        // Any exception from showing, such as a commit after state is saved, is printed and the
        // sheet simply is not shown.
        try {
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static ActivityCenterBottomSingleSheet showWithUrl(String url, FragmentManager fm) {
        if (instance == null) {
            instance = new ActivityCenterBottomSingleSheet();
        }
        // A sheet that is already showing keeps its page; the new URL is ignored in that case.
        if (!instance.isDialogShowing()) {
            instance.show(fm, ActivityCenterBottomSingleSheet.TAG);
            instance.setUrl(url);
        }
        return instance;
    }
}
