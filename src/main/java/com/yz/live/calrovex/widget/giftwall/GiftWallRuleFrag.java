/*
 * Hosts a DWebView that shows the gift wall rule page from AppConstants.GIFT_WALL_RULE_URL.
 * onViewCreated configures the settings, registers a JsApi bridge object and installs the clients
 * before loading the page. The web view's lifetime is tied to the fragment's view. onPause and
 * onResume forward to it, and onDestroyView tears it down and nulls the field, which turns later
 * lifecycle calls into no-ops.
 */
package com.yz.live.calrovex.widget.giftwall;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.NetworkUtils;
import com.trello.rxlifecycle4.components.support.RxDialogFragment;
import com.yz.live.basicres.AppConstants;
import com.yz.live.basicres.JsApi;
import com.yz.live.calrovex.R;

import wendu.dsbridge.DWebView;

public class GiftWallRuleFrag extends RxDialogFragment {

    /**
     * Set in onViewCreated and cleared in onDestroyView; the null checks in onPause and onResume
     * depend on this.
     */
    private DWebView webView;


    /**
     * Arguments are an empty bundle; the page URL comes from AppConstants.
     */
    public static GiftWallRuleFrag newInstance() {
        GiftWallRuleFrag fragment = new GiftWallRuleFrag();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.gift_wall_rule_frag, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Child views are removed and loading stopped before destroy; JavaScript is disabled first
        // so scripts stop running. The field is then nulled so that no callback touches a
        // destroyed view.
        if (webView != null) {
            webView.removeAllViews();
            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.destroy();
            webView = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Exceptions from pausing the web view are logged instead of propagated, so the fragment's
        // lifecycle continues.
        try {
            if (webView != null) {
                webView.onPause();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            if (webView != null) {
                webView.onResume();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        webView = view.findViewById(R.id.dwv);
        view.findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View v) {
                getParentFragment().getChildFragmentManager().popBackStack();
            }
        });

        // JavaScript must be on both for the page and for the JsApi bridge registered below.
        WebSettings settings = webView.getSettings();
        settings.setDomStorageEnabled(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setJavaScriptEnabled(true);
        //设置不支持缩放
        settings.setBuiltInZoomControls(false);
        settings.setSupportZoom(false);
        //隐藏缩放工具
        settings.setDisplayZoomControls(false);
        settings.setBlockNetworkImage(false);

        // Compatibility mode lets an https page load some http subresources instead of blocking
        // all of them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        webView.setBackgroundColor(Color.TRANSPARENT); // 设置背景色
        // Registers the bridge object without a namespace, so the page calls its methods directly.
        webView.addJavascriptObject(new JsApi(null), null);


        // When online the normal cache policy applies; when offline, cached copies are used even
        // if expired, and the network only as a fallback.
        if (NetworkUtils.isConnected()) {
            webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
                // Returning true stops the WebView from loading the URL, so any link not starting
                // with "http" (e.g. "tel:123") is dropped without being handled; http and https
                // links return false and load in place.
                if (!webResourceRequest.getUrl().toString().startsWith("http") && !webResourceRequest.getUrl().toString().startsWith("https")) {
                    return true;
                }
                return false;            }
        });


        // A default WebChromeClient is installed so that the WebView has a chrome client for page
        // events.
        webView.setWebChromeClient(new WebChromeClient());


        // The page is loaded last, once settings, bridge and clients are in place, so the first
        // navigation already uses them.
        webView.loadUrl(AppConstants.GIFT_WALL_RULE_URL);

    }


}
