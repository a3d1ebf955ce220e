/*
 * Explains youth mode and sends the user on to the password screen to turn it on or off. Two
 * intent flags drive it, and both are read fresh on each check: enable_youth_model (default true)
 * chooses the button and hint texts and is passed on to YouthPasswordActivity. disable_time
 * (default false) removes the toolbar navigation icon and makes back require a second press within
 * three seconds.
 */
package com.yz.live.calrovex.ui.activity;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.ToastUtils;
import com.yz.live.basicres.BaseActivity;
import com.yz.live.calrovex.R;
import com.yz.live.calrovex.R2;

@Route(path = "/live/youth_description")
public class YouthDescriptionActivity extends BaseActivity {

    @BindView(R2.id.status_view)
    public View mStatusView;
    @BindView(R2.id.tv_commit)
    public TextView mTvCommit;
    @BindView(R2.id.tv_hint)
    public TextView mTvHint;
    /**
     * Time in milliseconds of the last back-press toast. It starts at 0, so the first back press
     * always shows the toast.
     */
    public long startTime;


    private boolean isTimeDisabled() {
        return getIntent().getBooleanExtra("disable_time", false);
    }

    private boolean isYouthModelEnabled() {
        return getIntent().getBooleanExtra("enable_youth_model", true);
    }


    @Override
    public int getContentViewLayoutID() {
        return R.layout.live_activity_youth_description;
    }


    @Override
    public int getToolbarNavIcon() {
        // With disable_time set this returns 0 instead of the base icon.
        return isTimeDisabled() ? 0 : super.getToolbarNavIcon();
    }

    @Override
    public String getToolbarTitleText() {
        return getString(R.string.youth_model);
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.statusBarView(mStatusView).statusBarDarkFont(true,0.2f).init();
    }

    @Override
    public void initViews() {
        mTvCommit.setText(isYouthModelEnabled() ? R.string.enable_youth_model : R.string.disable_youth_model);
        mTvHint.setText(isYouthModelEnabled() ? R.string.enable_youth_model_hint : R.string.disable_youth_model_hint);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (isTimeDisabled()) {
                    // A press more than 3000 ms after the last toast shows a toast again and is
                    // consumed; a press within 3000 ms falls through to super. Example: a toast at
                    // t = 10000 and a press at t = 11500 differ by 1500, so the second press goes
                    // to the base handling.
                    if (System.currentTimeMillis() - startTime > 3000) {
                        ToastUtils.showShort(getResources().getString(R.string.back_app));
                        startTime = System.currentTimeMillis();
                        return true;
                    }
                }

                break;

            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }


    @OnClick(R2.id.tv_commit)
    public void onViewClicked() {
        // Passes the same flag that chose the labels, so the password screen performs the action
        // that the button text named.
        YouthPasswordActivity.start(this, isYouthModelEnabled());
    }

    @Override
    public boolean shouldUseBaseToolbar() {
        return true;
    }
}
