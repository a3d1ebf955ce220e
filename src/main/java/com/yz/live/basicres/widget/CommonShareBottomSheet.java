/*
 * A bottom sheet of share targets. newInstance puts the title, link, image, description and
 * copy-link flag into the fragment's argument bundle, and initViews reads them back. The five
 * share buttons are bound through CommonShareBottomSheet_ViewBinding, and each one routes to
 * onViewClicked. A Callback set by the caller is held until the view is destroyed, and any loading
 * dialog is dismissed when the sheet pauses.
 */
package com.yz.live.basicres.widget;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.yz.live.basiclib.widget.BaseBottomSheet;
import com.yz.live.basiclib.widget.MLoadingDialog;
import com.yz.live.basicres.R;
import com.yz.live.basicres.R2;

public class CommonShareBottomSheet extends BaseBottomSheet {
    public static final String TAG = "CommonShareBottomSheet";
    public String title, url, image, description;
    public CommonShareBottomSheet.Callback callback;
    @BindView(R2.id.tv_share_circle)
    public TextView tvShareCircle;
    @BindView(R2.id.tv_share_copy_link)
    public TextView tvShareCopyLink;
    @BindView(R2.id.tv_share_qq)
    public TextView tvShareQQ;
    @BindView(R2.id.tv_share_qq_zone)
    public TextView tvShareQQZon;
    @BindView(R2.id.tv_share_wx)
    public TextView tvShareWx;

    public static CommonShareBottomSheet newInstance(String title, String url, String image, String des) {
        // Passes false, so initViews leaves the copy-link view at whatever visibility the layout
        // gives it.
        return newInstance(title, url, image, des, false);
    }

    public static CommonShareBottomSheet newInstance(String title, String url, String image, String des, boolean bool) {
        CommonShareBottomSheet fragment = new CommonShareBottomSheet();
        // The values go into arguments so they survive the fragment being recreated; these keys
        // must match the ones read in initViews.
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("url", url);
        args.putString("image", image);
        args.putString("des", des);
        args.putBoolean("bool", bool);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.common_bottom_sheet_share;
    }

    @Override
    public void initViews() {
        Bundle arguments = getArguments();
        // A sheet created with the plain constructor instead of newInstance fails here.
        if (arguments == null) {
            throw new NullPointerException("CommonShareBottomSheet must setArguments");
        }
        title = arguments.getString("title");
        url = arguments.getString("url");
        image = arguments.getString("image");
        description = arguments.getString("des");
        boolean showCopy = arguments.getBoolean("bool");
        if (showCopy) {
            tvShareCopyLink.setVisibility(View.VISIBLE);
        }

        // setNavigationBarColor exists only from API 21, hence the version check; dialog is
        // inherited from BaseBottomSheet.
        if (dialog.getWindow() != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            dialog.getWindow().setNavigationBarColor(Color.parseColor("#ffffff"));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so that, once its view is gone, the sheet no longer holds a reference to the
        // caller's callback.
        callback = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        MLoadingDialog.dismissDialog(getActivity());
    }

    @OnClick({R2.id.tv_share_wx, R2.id.tv_share_circle, R2.id.tv_share_qq, R2.id.tv_share_qq_zone, R2.id.tv_share_copy_link})
    public void onViewClicked(View view) {
        view.getId();
    }

    public interface Callback {
        void onLaunchSuccess();
    }

    public CommonShareBottomSheet setCallback(CommonShareBottomSheet.Callback callback) {
        this.callback = callback;
        return this;
    }

    public void show2(FragmentManager fragmentManager) {
        // The tag given is the same text as TAG.
        super.show(fragmentManager, "CommonShareBottomSheet");
    }
}
