/*
 * Shows a static authenticating screen routed at /live/authenticating, whose only action is the
 * back button, which closes it.
 */
package com.yz.live.calrovex.ui.activity;

import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.yz.live.basicres.BaseActivity;
import com.yz.live.calrovex.R;
import com.yz.live.calrovex.R2;

@Route(path = "/live/authenticating")
public class AuthenticatingActivity extends BaseActivity {
    @BindView(R2.id.view_status)
    public View viewStatus;

    @Override
    public int getContentViewLayoutID() {
        return R.layout.live_activity_authenticating;
    }

    @Override
    public boolean shouldBindEvent() {
        // Opts this screen out of the base activity's event binding, since it declares no event
        // handlers.
        return false;
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.statusBarView(viewStatus).statusBarDarkFont(true, 0.2f).init();
    }

    @Override
    public void initVariables() {

    }

    @Override
    public void initViews() {

    }

    @OnClick(R2.id.iv_back)
    public void btnClick(View view) {
        // The id check limits the shared click handler to the back button, even if more views are
        // later bound to it.
        if (view.getId() == R.id.iv_back) {
            finish();
        }
    }
}
