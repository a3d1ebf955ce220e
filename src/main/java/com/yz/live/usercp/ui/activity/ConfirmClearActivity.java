/*
 * First step of closing an account: a screen with confirm and cancel. Confirm opens
 * ClearAccountActivity only when a mobile number is stored, because the next step sends its code
 * to that number; with no stored number it shows a toast instead. Cancel closes the screen.
 */
package com.yz.live.usercp.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import butterknife.OnClick;

import com.yz.live.basicres.BaseActivity;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.utils.ToastUtils;
import com.yz.live.usercp.R;
import com.yz.live.usercp.R2;

/**
 * Desc 确认注销账户
 */
public class ConfirmClearActivity extends BaseActivity {

    @Override
    public boolean shouldBindEvent() {
        return false;
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.user_activity_confirm_clear;
    }

    @Override
    public boolean shouldUseBaseToolbar() {
        return true;
    }

    @Override
    public String getToolbarTitleText() {
        return getResources().getString(R.string.tisi_zhuxiao);
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar
                .statusBarView(R.id.view_status)
                .statusBarDarkFont(true, 0.2f)
                .init();
    }

    @Override
    public void initVariables() {

    }

    @Override
    public void initViews() {

    }

    @OnClick({R2.id.tv_confirm, R2.id.tv_cancel})
    public void btnClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_confirm) {
            // An empty or null stored mobile blocks the next step, since ClearAccountActivity uses
            // that number without checking it.
            if(TextUtils.isEmpty(YzUserManager.getUserMobile())){
                ToastUtils.showToast(getResources().getString(R.string.zhuxiao_bind_phone));
            }else {
                startActivity(new Intent(this, ClearAccountActivity.class));
            }
        } else if (id == R.id.tv_cancel) {
            finish();
        }
    }
}
