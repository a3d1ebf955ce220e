/*
 * A static help screen. It supplies its layout, asks for the base toolbar and ties its status-bar
 * view to dark status-bar text, with no variables or view setup of its own.
 */
package com.yz.live.basicres.ui.activity;

import android.view.View;

import butterknife.BindView;

import com.yz.live.basicres.BaseActivity;
import com.yz.live.basicres.R;
import com.yz.live.basicres.R2;

public class NetWorkHelpActivity extends BaseActivity {
    @BindView(R2.id.view_status)
    public View viewStatus;

    @Override
    public int getContentViewLayoutID() {
        return R.layout.common_activity_network_help;
    }

    @Override
    public boolean shouldUseBaseToolbar() {
        return true;
    }

    @Override
    public void initVariables() {

    }

    @Override
    public void initViews() {

    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        // viewStatus must already be bound here, because ImmersionBar sizes this view to the
        // status bar.
        mImmersionBar
                .statusBarView(viewStatus)
                .statusBarDarkFont(true, 0.2f)
                .init();
    }

    @Override
    public boolean shouldBindEvent() {
        return false;
    }

}
