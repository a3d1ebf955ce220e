/*
 * Shows the match rules page in an embedded DWebView with JavaScript and DOM storage on, and
 * passes back taps to a listener supplied by its owner. onInitView configures and loads the page,
 * and onPause and onResume forward to the web view. onDestroyView tears the web view down and sets
 * the field to null, which is why the lifecycle methods check for null.
 */
package com.yz.live.calrovex.ui.fragment;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.yz.live.basicres.AppConstants;
import com.yz.live.basicres.BaseFragment;
import com.yz.live.basicres.JsApi;
import com.yz.live.calrovex.R;
import com.yz.live.calrovex.R2;

import wendu.dsbridge.DWebView;

public class PkRulesFragment extends BaseFragment {

    public static final String TAG = "PkRulesFragment";

    @BindView(R2.id.back)
    public View back;
    @BindView(R2.id.web)
    public DWebView web;

    /**
     * Supplied by the owner and cleared in onDestroy, so each new instance needs it set again.
     */
    public PkLaunchDialogFragment.PKClickListener mClickListener;

    public static PkRulesFragment newInstance(){
        Bundle bundle = new Bundle();
        PkRulesFragment fragment = new PkRulesFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.live_fragment_pk_rules;
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        mClickListener = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Loading stops and JavaScript is turned off before destroy. Setting the field to null
        // makes later onPause and onResume calls skip the web view.
        if (web != null) {
            web.removeAllViews();
            web.stopLoading();
            web.getSettings().setJavaScriptEnabled(false);
            web.destroy();
            web = null;
        }
    }

    @Override
    public void onInitLazyData() {

    }

    @Override
    public void onInitView() {
        WebSettings settings = web.getSettings();
        //开启本地DOM存储
        settings.setDomStorageEnabled(true);

        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //设置是否支持js
        settings.setJavaScriptEnabled(true);
        //设置网页是否可缩放
        settings.setBuiltInZoomControls(false);
        settings.setSupportZoom(false);
        //隐藏缩放图标
        settings.setDisplayZoomControls(false);
        //支持图片
        settings.setBlockNetworkImage(false);
        // Mixed-content mode lets a secure page load plain http resources; the API 21 check guards
        // a method that earlier releases lack.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            web.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        web.setBackgroundColor(Color.TRANSPARENT);
        // Registers JsApi under the bridge's default namespace, since no namespace is given, so
        // page scripts can call its methods.
        web.addJavascriptObject(new JsApi(null), null);
        //判断是否有网络 有的话以默认的形式加载缓存   没有则优先加载缓存
        if (NetworkUtils.isConnected()){
            //默认加载缓存方式
            web.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        }else{
            //优先加载缓存
            web.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            //设置网页支持http 与 https 的混合使用
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        web.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Any scheme other than http or https is blocked, because returning true stops the
                // load and nothing else handles it. http and https links return false and load in
                // place.
                if (!request.getUrl().toString().startsWith("http") && !request.getUrl().toString().startsWith("https")){
                    return true;
                }
                return false;
            }
        });
        web.setWebChromeClient(new WebChromeClient());
        web.loadUrl(AppConstants.PK_RULES_URL);
        // Logs the loaded URL at debug level.
        LogUtils.d(new Object[]{"weburl  pk" + AppConstants.PK_RULES_URL});
    }

    @Override
    public void onPause() {
        super.onPause();
        // Exceptions from the web view are caught and printed so they can't escape this lifecycle
        // callback.
        try {
            if (web != null) {
                web.onPause();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            if (web != null) {
                web.onResume();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R2.id.back)
    public void onViewClicked() {
        // Passes the back view's id so the listener can tell which control was tapped; with no
        // listener set, the tap does nothing.
        if (mClickListener != null) {
            mClickListener.onClick(back.getId());
        }
    }

    public void setClickListener(PkLaunchDialogFragment.PKClickListener listener){
        this.mClickListener = listener;
    }
}
