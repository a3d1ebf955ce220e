/*
 * Shows a routed screen at "/discover/equip" with its own layout, a white status bar with dark
 * icons, and the base toolbar titled from a string resource. It sets up no variables or views and
 * returns false from shouldBindEvent.
 */
package com.yz.live.discovercp.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.yz.live.basicres.BaseActivity;
import com.yz.live.discovercp.R;

@Route(path = "/discover/equip")
public class EquipActivity extends BaseActivity {
    @Override
    public int getContentViewLayoutID() {
        return R.layout.discover_activity_equip;
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        // Pads the view_status spacer to the status bar and colours the bar white with dark icons.
        mImmersionBar.statusBarView(R.id.view_status)
                .statusBarColor(R.color.common_color_white)
                .statusBarDarkFont(true, 0.2f)
                .init();
    }

    @Override
    public void initVariables() {

    }

    @Override
    public void initViews() {

    }

    @Override
    public boolean shouldUseBaseToolbar() {
        return true;
    }

    @Override
    public String getToolbarTitleText() {
        return getResources().getString(R.string.my_zhuangbei);
    }

    @Override
    public boolean shouldBindEvent() {
        return false;
    }
}
