/*
 * Shows why an authentication attempt was rejected, using the launching Intent's "reason" extra,
 * and lets the user retry by starting AuthenticationIntroduceActivity. initViews displays the
 * value that initVariables read.
 */
package com.yz.live.calrovex.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.yz.live.basicres.BaseActivity;
import com.yz.live.calrovex.R;
import com.yz.live.calrovex.R2;

/**
 * 认证失败页面
 */
@Route(path = "/live/authentication_failure")
public class AuthenticationFailureActivity extends BaseActivity {

    @BindView(R2.id.view_status)
    public View viewStatus;
    @BindView(R2.id.tv_reject_reason)
    public TextView tvRejectReason;
    public String rejectReason;

    @Override
    public boolean shouldBindEvent() {
        return false;
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.live_activity_authentication_failure;
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.statusBarView( viewStatus ).statusBarDarkFont( true, 0.2f )
                .init();
    }

    @Override
    public void initVariables() {
        // The launching Intent must supply this extra, since initViews calls replace on it
        // directly.
        rejectReason = getIntent().getStringExtra( "reason" );
    }

    @Override
    public void initViews() {

        // Each semicolon starts a new line, so "blurry photo;name mismatch" is shown as two lines.
        tvRejectReason.setText( rejectReason.replace( ";", "\n" ) );
    }

    @OnClick({R2.id.tv_repeat_authentication, R2.id.iv_back})
    public void btnClick(View view) {

        int id = view.getId();

        if (id == R.id.tv_repeat_authentication) {

            // Retrying goes back to the introduction page, not straight to the form, so the
            // agreement step is shown again.
            readyGoThenKill( AuthenticationIntroduceActivity.class );

        } else if (id == R.id.iv_back) {
            finish();
        }
    }
}
