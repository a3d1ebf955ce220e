package com.yz.live.basicres.helper;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.blankj.utilcode.util.LogUtils;
import com.yz.live.basicres.utils.ToastUtils;

import java.util.HashMap;

import wendu.dsbridge.DWebView;

public class WeChatH5PayHelper {

    public static final String BASE_URL = "https://www.h5pay.example";

    public DWebView webView;

    /**
     * True until the 4.4.3/4.4.4 script redirect has run once; loadPayUrl sets it back.
     */
    public boolean redirectPending = true;

    /**
     * Set once a pay link has opened, so later pay links in the same payment are swallowed.
     */
    public boolean paymentStarted;

    public Context context;

    public Callback callback;

    public WeChatH5PayHelper(Context context) {
        this.context = context;
        initWebView();
    }

    private void initWebView() {
        webView = new DWebView(context);
        WebSettings webSetting = webView.getSettings();
        webSetting.setJavaScriptEnabled(true);
        webSetting.setDomStorageEnabled(true);
        webSetting.setBuiltInZoomControls(false);
        webSetting.setSupportZoom(false);
        webSetting.setDisplayZoomControls(false);
        webSetting.setBlockNetworkImage(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSetting.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            webSetting.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Both overloads route to handleUrl: older platforms call the String version, and API 24
        // and later call the request version.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return handleUrl(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                final String url = request.getUrl().toString();
                return handleUrl(view, url);
            }
        });
    }

    public void pauseWebView() {
        webView.onPause();
    }

    public void resumeWebView() {
        webView.onResume();
    }

    /**
     * 设置回调
     */
    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * 处理url
     */
    private boolean handleUrl(WebView view, final String url) {
        if (url.startsWith("weixin://wap/pay?")) {

            try {
                // A repeated pay link returns true without opening anything.
                if (paymentStarted) return true;
                // If no app handles the link, startActivity throws, the toast shows, and
                // paymentStarted stays false so a later link can try again.
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                paymentStarted = true;

                if (callback != null) {
                    // The callback fires once the external app has been launched, not when the
                    // payment finishes.
                    callback.showWxPaySuccess();
                }


                return true;
            } catch (Exception e) {
                ToastUtils.showToast("该手机没有安装微信");
            }
            return true;
        } else if (url.startsWith("http") || url.startsWith("https")) {
            // Returning false lets the WebView load any page not on wx.tenpay.com by itself.
            if (!url.contains("wx.tenpay.com")) {
                //不是微信支付网址，交给WebView自行加载
                return false;
            } else {//下面是针对这个网址来进行的代码编写。
                // On 4.4.3 and 4.4.4 the page is reached through a script document loaded with
                // BASE_URL as its base; the navigation that script starts comes back here with
                // redirectPending false, falls to the final return false, and the WebView loads
                // it.
                if ("4.4.3".equals(Build.VERSION.RELEASE) || "4.4.4".equals(Build.VERSION.RELEASE)) {
                    //4.4.3、4.4.4系统通过脚本跳转，只执行一次
                    if (redirectPending) {
                        view.loadDataWithBaseURL(
                                BASE_URL,
                                "<script>window.location.href=\"" + url + "\";</script>",
                                "text/html",
                                "utf-8",
                                null
                        );
                        redirectPending = false;
                    }
                } else {//api范围除了4.4.3，4.4.4两个系统的api都是如下方案解决。
                    String referer = BASE_URL;
                    HashMap<String, String> extraHeaders = new HashMap<>(1);
                    extraHeaders.put("Referer", referer);
                    // Returns true because this load, which carries the Referer, replaces the one
                    // the WebView was about to make.
                    view.loadUrl(url, extraHeaders);//附带Referer请求头加载
                    return true;
                }
            }
        } else {
            //其他协议直接拦截
            return true;
        }
        return false;
    }

    /**
     * 加载支付地址
     */
    public void loadPayUrl(String url) {
        // Resetting both flags gives each payment one pay-app launch and one script redirect.
        redirectPending = true;
        paymentStarted = false;


        String referer = BASE_URL;
        HashMap<String, String> extraHeaders = new HashMap<>(1);
        extraHeaders.put("Referer", referer);
        LogUtils.d("测试H5支付url=" + url);
        webView.loadUrl(url, extraHeaders);//附带Referer请求头加载

    }


    /**
     * 回调
     */
    public interface Callback {

        void showWxPaySuccess();
    }

    /**
     * 释放
     */
    public void release() {
        // Stops loading and turns off JavaScript before destroy, then drops the reference so the
        // view can be collected.
        callback = null;
        webView.removeAllViews();
        webView.stopLoading();
        webView.getSettings().setJavaScriptEnabled(false);
        webView.removeAllViews();
        webView.destroy();
        webView = null;
    }
}
