/*
 * Shows a full-width dialog that holds a DWebView, takes its height from the arguments and loads a
 * single page. newInstance packs url and height into the arguments, and parseArguments reads them
 * into fields. getHeight2 and initView use those fields to size the dialog and to configure and
 * load the page, and onDestroyView tears the view down. The web field is shared between these
 * steps and becomes null after teardown.
 */
package com.yz.live.basicres.ui.dialog;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import androidx.annotation.RequiresApi;

import butterknife.BindView;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.yz.live.basicres.BaseDialogFragmentV2;
import com.yz.live.basicres.R;
import com.yz.live.basicres.R2;

import wendu.dsbridge.DWebView;

public class WebDf extends BaseDialogFragmentV2 {
    //地址
    public String url;
    //高度
    public int height;

    /**
     * height is taken as pixels, matching the dp2px fallback in parseArguments. These Bundle keys
     * must match the ones read there.
     */
    public static WebDf newInstance(String url, int height) {
        WebDf loadingDialog = new WebDf();
        Bundle bundle = new Bundle();
        bundle.putInt("height", height);
        bundle.putString("url", url);
        loadingDialog.setArguments(bundle);
        return loadingDialog;
    }


    @BindView(R2.id.web)
    public DWebView web;

    @Override
    public int getHeight2() {
        return height;
    }

    @Override
    public int getWidth() {
        return RelativeLayout.LayoutParams.MATCH_PARENT;
    }

    @Override
    public int getLayoutId() {
        return R.layout.df_web;
    }

    @Override
    public void onDestroyView() {
        // The null check, together with web = null, keeps a second call from touching a destroyed
        // view. Stopping the load and disabling JavaScript come before destroy(), and the field is
        // cleared before super.onDestroyView().
        if (web != null) {
            web.removeAllViews();

            web.stopLoading();
            web.getSettings().setJavaScriptEnabled(false);
            web.removeAllViews();
            web.destroy();
            web = null;
        }
        super.onDestroyView();
    }

    @Override
    public void parseArguments(Bundle arguments) {
        url = arguments.getString("url", "");
        // A missing url becomes "", and a missing height falls back to ConvertUtils.dp2px(230f).
        height = arguments.getInt("height", ConvertUtils.dp2px(230f));
    }


    @Override
    public void initView(View view) {
        // DOM storage and JavaScript are enabled and zoom and its controls are disabled. The
        // transparent background lets whatever is behind the page show through.
        WebSettings webSettings = web.getSettings();
        webSettings.setDomStorageEnabled(true);
        web.setBackgroundColor(Color.TRANSPARENT);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setSupportZoom(false);
        webSettings.setDisplayZoomControls(false);
        webSettings.setBlockNetworkImage(false);
        // MIXED_CONTENT_COMPATIBILITY_MODE lets a secure page load some insecure subresources. The
        // setting exists only from Lollipop, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            web.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // The cache mode follows NetworkUtils.isConnected(): LOAD_DEFAULT when it returns true, otherwise
        // cached pages are preferred over the network.
        if (NetworkUtils.isConnected()) {
            web.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            web.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            // This sets the same mode as above.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Returning false for URLs starting with "http" keeps those navigations inside this
        // WebView. Any other scheme returns true, so the WebView does not load it and nothing here
        // opens it elsewhere.
        web.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            // 防止加载网页时调起系统浏览器
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {
                //判断 url 的开头是不是 http
                return !(request.getUrl().toString().startsWith("http") || request.getUrl().toString().startsWith("https"));

            }


        });
        // Loading comes last, after the settings and the client are in place, so the first
        // navigation already follows them.
        web.loadUrl(url);
    }
}
