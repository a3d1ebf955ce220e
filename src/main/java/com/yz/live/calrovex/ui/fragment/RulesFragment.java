/*
 * Shows a web page, whose address comes from the "url" argument, in a DWebView that exposes a
 * JsApi object to the page's script, and passes taps on the back view to a listener set by the
 * host. newInstance stores the address, onInitView configures the view and loads it, and the
 * WebViewClient keeps same-host http(s) links in the view while handing other hosts to an external
 * activity. onPause and onResume pass the lifecycle on to the WebView. onDestroyView clears the
 * listener and destroys the WebView, so web must not be used after that.
 */
package com.yz.live.calrovex.ui.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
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
import com.yz.live.basicres.BaseFragment;
import com.yz.live.basicres.JsApi;
import com.yz.live.calrovex.R;
import com.yz.live.calrovex.R2;

import wendu.dsbridge.DWebView;

public class RulesFragment extends BaseFragment {
    public static final String TAG = "PkRulesFragment";
    @BindView(R2.id.av_back)
    public View back;
    @BindView(R2.id.web)
    public DWebView web;

    /**
     * The address is read again when loading and when deciding which links stay in the view, so it
     * has to be set here as an argument.
     */
    public static RulesFragment newInstance(String url) {
        Bundle args = new Bundle();
        RulesFragment fragment = new RulesFragment();
        args.putString("url", url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.live_fragment_rules;
    }

    /**
     * Reports the back view's id rather than the view itself; nothing happens while no listener is
     * set.
     */
    @OnClick(R2.id.av_back)
    public void onViewClicked() {
        if (clickListener!=null){
            clickListener.onClick(back.getId());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        setClickListener(null);
        // The null check covers web already being cleared. Script is switched off before destroy,
        // so no page code runs during teardown.
        if (web != null) {
            web.removeAllViews();
            web.stopLoading();
            web.getSettings().setJavaScriptEnabled(false);
            web.destroy();
            web = null;
        }
    }

    @Override
    public void onInitView() {
        web.getSettings().setDomStorageEnabled(true);
        web.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        web.getSettings().setJavaScriptEnabled(true);
        web.getSettings().setBuiltInZoomControls(false);
        web.getSettings().setSupportZoom(false);
        web.getSettings().setDisplayZoomControls(false);
        web.getSettings().setBlockNetworkImage(false);
        // Compatibility mixed-content mode lets an https page load some http resources; it is set
        // again below for API levels above 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            web.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        web.setBackgroundColor(Color.TRANSPARENT);
        web.addJavascriptObject(new JsApi(null), null);

        // Offline, cached copies are used even when stale, with the network as fallback; online,
        // the normal cache rules apply.
        if (NetworkUtils.isConnected()) {
            web.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            web.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            web.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        web.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Any URL not starting with "http" (a prefix that also covers "https") is
                // swallowed: returning true stops the WebView from loading it and nothing else
                // opens it, so a "tel:" link does nothing.
                if (!request.getUrl().toString().startsWith("http") &&
                        !request.getUrl().toString().startsWith("https")) {
                    return true;
                }
                // Returning false lets the WebView load same-host links itself.
                if (isPageHost(request.getUrl())) {
                    return false;
                }
                // Other hosts open in whatever app handles ACTION_VIEW. NEW_TASK is added because
                // the context need not be an activity; a missing handler is caught and only
                // printed.
                try {
                    view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, request.getUrl())
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }
        });
        web.setWebChromeClient(new WebChromeClient());
        // Without arguments nothing is loaded and the view stays blank.
        if (getArguments()!=null){
            String url =getArguments().getString("url");
            web.loadUrl(url);
            LogUtils.d("weburl   " + url);
        }
    }

    /**
     * Compares only the hosts of the argument URL and the requested URL, ignoring case, so a host
     * differing only in letter case matches but another subdomain does not. Returns false when
     * there is no page URL or no target.
     */
    private boolean isPageHost(Uri target) {
        String page = getArguments() != null ? getArguments().getString("url") : null;
        if (TextUtils.isEmpty(page) || target == null) {
            return false;
        }
        String host = Uri.parse(page).getHost();
        return host != null && host.equalsIgnoreCase(target.getHost());
    }

    @Override
    public void onInitLazyData() {

    }

    @Override
    public void onPause() {
        super.onPause();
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

    /**
     * Typed as PkLaunchDialogFragment's listener interface; here it only ever receives the back
     * view's id.
     */
    public PkLaunchDialogFragment.PKClickListener clickListener;
    public void setClickListener(PkLaunchDialogFragment.PKClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
