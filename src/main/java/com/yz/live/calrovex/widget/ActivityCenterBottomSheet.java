/*
 * Shows a bottom-sheet dialog with a row of tabs above a WebView, one tab per item, where picking
 * a tab loads that item's URL into the same WebView. Callers use newInstance, which stores the
 * item list and the starting index and then shows the sheet. initViews reads both fields to size
 * the root to 70% of screen height, build the tabs, select the starting tab and load its page. It
 * then configures the WebView with a JsApi bridge whose finishPage callback dismisses the sheet.
 * onDestroyView releases the bridge and destroys the WebView.
 */
package com.yz.live.calrovex.widget;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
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

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.yz.live.basiclib.widget.BaseBottomSheet;
import com.yz.live.basicres.JsApi;
import com.yz.live.basicres.widget.SlidingPureTabLayout;
import com.yz.live.calrovex.R;
import com.yz.live.calrovex.R2;
import com.yz.live.calrovex.contract.LiveApiContract;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.functions.Action;

import java.util.List;

import wendu.dsbridge.DWebView;

/**
 * The type bound limits items to ActivityCenterViewBean subtypes, which supply getTitle for the
 * tab labels and getUrl for the page to load.
 */
public class ActivityCenterBottomSheet<T extends LiveApiContract.ActivityCenterViewBean> extends BaseBottomSheet {
    /**
     * Passed as the fragment tag when newInstance shows the sheet.
     */
    public static final String TAG = ActivityCenterBottomSheet.class.getSimpleName();
    @BindView(R2.id.tl)
    public SlidingPureTabLayout mTl;
    @BindView(R2.id.wv)
    public DWebView mWebView;
    /**
     * Must hold an entry at currentIndex before the views are built, because initViews indexes it
     * with no bounds check; an empty list makes items.get throw.
     */
    public List<T> items;
    public JsApi jsApi;
    /**
     * Only the tab and page shown first; selecting another tab loads that page but never updates
     * this field.
     */
    public int currentIndex;

    @Override
    public int getLayoutId() {
        return R.layout.bottom_sheet_activity_center;
    }

    public void setItems(List<T> items) {
        this.items = items;
    }

    private void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    /**
     * Tab entry that carries only a title; both icon getters return 0.
     */
    public static final class MyCustomTabEntity implements CustomTabEntity {
        public String title;

        public MyCustomTabEntity(String title) {
            this.title = title;
        }

        @Override
        public String getTabTitle() {
            return title;
        }

        @Override
        public int getTabSelectedIcon() {
            return 0;
        }

        @Override
        public int getTabUnselectedIcon() {
            return 0;
        }
    }

    /**
     * Builds an array parallel to items, so tab position i in onTabSelect maps back to
     * items.get(i).
     */
    private String[] getTabTitles() {
        String[] titles = new String[items.size()];
        int size = items.size();
        for (int i = 0; i < size; i++) {
            titles[i] = items.get(i).getTitle();
        }
        return titles;
    }

    @Override
    public void initViews() {
        setHideable(false);
        View rootView = contentView.findViewById(R.id.rl_root);
        ViewGroup.LayoutParams layoutParams = rootView.getLayoutParams();
        // The root may have no layout params yet; in both branches its height becomes 70% of the
        // screen, for example 1400 px on a 2000 px screen, matching the window height set in
        // onCreateDialog.
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (ScreenUtils.getScreenHeight() * 0.7));
        } else {
            layoutParams.height = (int) (ScreenUtils.getScreenHeight() * 0.7);
        }
        rootView.setLayoutParams(layoutParams);
        mTl.setViewPager(getTabTitles());
        mTl.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                LogUtils.d("图咯哦哦哦：" + position);
                // Every tab reuses the one WebView, so switching tabs replaces the current page
                // rather than keeping a page per tab.
                mWebView.loadUrl(items.get(position).getUrl());
            }

            @Override
            public void onTabReselect(int position) {
                LogUtils.d("图咯哦哦哦： --- " + position);
            }
        });
        mTl.setCurrentTab(currentIndex);
        // The starting page is loaded explicitly here rather than through the tab listener.
        mWebView.loadUrl(items.get(currentIndex).getUrl());
        LogUtils.d("weburl   " + items.get(currentIndex).getUrl());
        GradientDrawable drawable = new GradientDrawable();
        // Radii go in x/y pairs for top-left, top-right, bottom-right and bottom-left, so only the
        // two top corners of the tab bar are rounded by 12 dp.
        drawable.setCornerRadii(new float[]{SizeUtils.dp2px(12.0F),
                SizeUtils.dp2px(12.0F), SizeUtils.dp2px(12.0F), SizeUtils.dp2px(12.0F),
                0, 0, 0, 0});
        drawable.setColor(getResources().getColor(R.color.common_color_40_000000));
        mTl.setBackground(drawable);
        setupWebView();
    }

    /**
     * Anchors the dialog window to the bottom at full screen width and 70% height, with no dim and
     * a transparent background so the rounded tab bar shows over the content behind it.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        if (window != null) {
            //获取对应window的LayoutParams
            WindowManager.LayoutParams windowParams = window.getAttributes();
            //设置对话框的位置属性为底部对齐
            windowParams.gravity = Gravity.BOTTOM;
            windowParams.width = ScreenUtils.getScreenWidth();
            windowParams.height = (int) (ScreenUtils.getScreenHeight() * 0.7);
            window.setDimAmount(0);
            window.setWindowAnimations(R.style.common_dialog_bottom);
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.setAttributes(windowParams);
        }
        return dialog;
    }

    /**
     * Turns on JavaScript and DOM storage, turns off zoom, registers the JsApi bridge, picks a
     * cache mode from connectivity and installs a client that decides which URLs the WebView may
     * open.
     */
    private void setupWebView() {
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setDomStorageEnabled(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setSupportZoom(false);
        webSettings.setDisplayZoomControls(false);
        webSettings.setBlockNetworkImage(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Only finishPage does anything; the other bridge callbacks are left empty. Bridge calls
        // can arrive off the main thread, so subscribeOn(mainThread) runs the dismiss on the UI
        // thread, and dismissAllowingStateLoss avoids failing after state is saved.
        jsApi = new JsApi(new JsApi.CallBack() {

            @Override
            public void finishPage() {
                Completable.fromAction(new Action() {
                    @Override
                    public void run() throws Exception {
                        dismissAllowingStateLoss();
                    }
                }).subscribeOn(AndroidSchedulers.mainThread()).subscribe();
            }

            @Override
            public void showShareButton(String title, String content, String url, String imgUrl) {

            }

            @Override
            public void onPageLoaded() {

            }

            @Override
            public void call(Object object) {

            }
        });
        mWebView.addJavascriptObject(this.jsApi, null);
        // Connectivity is checked once at setup: online uses normal caching, offline prefers
        // cached pages and only falls back to the network when nothing is cached.
        if (NetworkUtils.isConnected()) {
            mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            mWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);//webview 加载http 与 https混合
        }
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Returning true cancels the load, so http and https URLs open in the WebView
                // while any other scheme is dropped without being handled.
                return !request.getUrl().toString().startsWith("http") && !request.getUrl().toString().startsWith("https");
            }
        });
    }

    /**
     * Teardown releases the bridge, stops loading, disables JavaScript and destroys the WebView.
     * The field is then nulled so a repeated call skips this block.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (jsApi != null) {
            jsApi.release();
        }
        if (mWebView != null) {
            mWebView.removeAllViews();
            mWebView.stopLoading();
            mWebView.getSettings().setJavaScriptEnabled(false);
            mWebView.removeAllViews();
            mWebView.destroy();
            mWebView = null;
        }
    }


    /**
     * Sets items and index before show, so both are in place when the views are built. The sheet
     * is returned even if show swallowed an exception and nothing was displayed.
     */
    public static <T extends LiveApiContract.ActivityCenterViewBean> ActivityCenterBottomSheet newInstance(List<T> items, int currentIndex, FragmentManager fragmentManager) {
        ActivityCenterBottomSheet sheet = new ActivityCenterBottomSheet<>();
        sheet.setItems(items);
        sheet.setCurrentIndex(currentIndex);
        sheet.show(fragmentManager, TAG);
        return sheet;
    }


    /**
     * Any exception from the base show, such as one raised after the host state is saved, is
     * printed and not rethrown, so callers get no failure signal.
     */
    @Override
    public void show(FragmentManager manager, String tag) {

        try {
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
