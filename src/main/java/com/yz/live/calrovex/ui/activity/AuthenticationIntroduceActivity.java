/*
 * Shows the authentication introduction, reached through the /live/authentication route, and lets
 * the user into AuthenticationActivity only while an agreement toggle is on. The toggle is
 * tvAgreement's selected state: initViews turns it on and each tap flips it. The agreement text
 * opens in WebViewActivity.
 */
package com.yz.live.calrovex.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.LogUtils;
import com.yz.live.basicres.AppConstants;
import com.yz.live.basicres.BaseActivity;
import com.yz.live.basicres.ui.activity.WebViewActivity;
import com.yz.live.calrovex.R;
import com.yz.live.calrovex.R2;

/**
 * 认证介绍页
 */
@Route(path = "/live/authentication")
public class AuthenticationIntroduceActivity extends BaseActivity {

    @BindView( R2.id.view_status )
    public View viewStatus;
    @BindView( R2.id.tv_agreement )
    public TextView tvAgreement;

    @Override
    public boolean shouldBindEvent() {
        return false;
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.live_activity_authentication_introduce;
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.statusBarView( viewStatus ).statusBarDarkFont( true, 0.2f )
                .init();
    }

    @Override
    public void initViews() {
        // Pre-selected, so the user can continue without tapping the agreement first.
        tvAgreement.setSelected( true );
    }

    @Override
    public void initVariables() {

    }

    @OnClick( {R2.id.tv_agreement,R2.id.tv_sure,R2.id.tv_agreement_clk,R2.id.iv_back} )
    public void btnClick( View view ) {
        int i = view.getId();
        if (i == R.id.tv_agreement) {
            // The selected state serves as the checkbox; no other field records consent.
            tvAgreement.setSelected( !tvAgreement.isSelected() );
        } else if (i == R.id.tv_sure) {
            // Ignored silently while the agreement is unselected; no toast is shown.
            if (!tvAgreement.isSelected()) {
                return;
            }
            LogUtils.e( "ccc0718", "跳转认证页面" );

            Intent intent = new Intent( this, AuthenticationActivity.class );
            startActivity( intent );
            // Finishing here means leaving AuthenticationActivity does not come back to this page.
            finish();

        } else if (i == R.id.tv_agreement_clk) {

            // Opens the agreement URL from AppConstants under a localized title; this page stays
            // open underneath.
            WebViewActivity.start( this, getResources().getString( R.string.xieyi_kaibo), AppConstants.ANCHOR_AGREEMENT_URL );

        } else if (i == R.id.iv_back) {
            finish();
        }
    }
}
