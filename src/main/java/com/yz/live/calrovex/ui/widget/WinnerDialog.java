/*
 * Displays a full-width dialog fragment, 512dp high, with a winner's avatar and name. initView
 * reads the fields that parseArguments stored, so the arguments must be parsed first. Tapping the
 * outer frame or the confirm view dismisses the dialog. The inner layout takes taps with an empty
 * listener, so taps on the content do nothing.
 */
package com.yz.live.calrovex.ui.widget;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.yz.live.basicres.BaseDialogFragmentV2;
import com.yz.live.basicres.GlideApp;
import com.yz.live.calrovex.R;

public class WinnerDialog extends BaseDialogFragmentV2 {

    /**
     * 头像
     */
    public String headImgUrl;
    /**
     * 用户名
     */
    public String name;
    //用户id
    public String userId;

    public RoundedImageView avatarView;
    public TextView nameView;
    public ConstraintLayout clRoot;
    public TextView sureView;
    public FrameLayout flRoot;

    @Override
    public void parseArguments(Bundle arguments) {
        // Each key falls back to an empty string when it is absent, so the name view never gets
        // null text.
        headImgUrl = arguments.getString("headImgUrl", "");
        name = arguments.getString("name", "");
        userId = arguments.getString("userId", "");
    }

    @Override
    public int getLayoutId() {
        return R.layout.live_dialog_wishing_well_winner;
    }

    @Override
    public int getThemeStyle() {
        return R.style.CommonDialogStyleTransBg;
    }

    @Override
    public int getHeight2() {
        // A fixed 512dp is converted to pixels for the current screen density.
        return SizeUtils.dp2px(512.0F);
    }

    @Override
    public int getWidth() {
        return ScreenUtils.getScreenWidth();
    }

    @Override
    public void initView(View rootView) {
        avatarView = (RoundedImageView) rootView.findViewById(R.id.riv_avatar);
        nameView = (TextView) rootView.findViewById(R.id.tv_name);
        flRoot=rootView.findViewById(R.id.fl_root);
        clRoot=rootView.findViewById(R.id.cl_root);
        flRoot.setOnClickListener(v->dismiss());
        clRoot.setOnClickListener(v->{});
        sureView=rootView.findViewById(R.id.tv_sure);
        sureView.setOnClickListener(v->dismiss());
        // Glide ties the load to this fragment's lifecycle. The default header image shows while
        // loading and again if the load fails.
        GlideApp.with(this)
                .load(headImgUrl)
                .placeholder(R.mipmap.ic_default_header)
                .error(R.mipmap.ic_default_header)
                .into(avatarView);
        nameView.setText(name);
    }
}
