/*
 * Shows the auto-greet settings passed in through the "config" serializable extra: a switch for
 * the greet status and two numbered lists of greeting messages. Toggling the switch calls
 * updateGreetStatus, which sends "Y" or "N" to UserApiService and toasts the result. If the
 * request fails, the switch is set back to its previous state without sending a second request.
 */
package com.yz.live.usercp.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.binaryfork.spanny.Spanny;
import com.kyleduo.switchbutton.SwitchButton;
import com.yz.live.basicres.BaseActivity;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.net.BaseResponse;
import com.yz.live.basicres.net.exception.ErrorException;
import com.yz.live.basicres.net.factory.ServiceFactory;
import com.yz.live.basicres.net.observer.ToastObserver;
import com.yz.live.basicres.net.transformer.LifeCycleTransformer;
import com.yz.live.basicres.net.transformer.RemoteTransformer;
import com.yz.live.basicres.utils.ToastUtils;
import com.yz.live.usercp.R;
import com.yz.live.usercp.apiservice.UserApiService;
import com.yz.live.usercp.bean.GreetConfigBean;

/**
 * @description: 自动打招呼配置界面
 */
public class AutoGreetSettingActivity extends BaseActivity {

    @BindView(3348)
    public SwitchButton mSwitchButton;
    @BindView(3458)
    public TextView mTvContent1;
    @BindView(3459)
    public TextView mTvContent2;

    @Override
    public int getContentViewLayoutID() {
        return R.layout.user_activity_auto_greet_setting;
    }

    @Override
    public boolean shouldUseBaseToolbar() {
        return true;
    }

    @Override
    public String getToolbarTitleText() {
        return getResources().getString(R.string.user_actor_greet);
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.statusBarView(R.id.view_status).statusBarDarkFont(true, 0.2f).init();
    }

    @Override
    public void initViews() {
        // With a null config, showGreetConfig returns at once, so the switch is neither made
        // visible nor given a listener.
        GreetConfigBean greetConfigBean = (GreetConfigBean) getIntent().getSerializableExtra("config");
        showGreetConfig(greetConfigBean);
    }

    /**
     * 显示配置信息
     */
    private void showGreetConfig(GreetConfigBean greetConfigBean) {
        if (greetConfigBean == null) {
            return;
        }
        mSwitchButton.setVisibility(View.VISIBLE);
        // The switch is checked only for the exact string "Y", so any other value, including null,
        // leaves it off. The state is set before the listener is attached, so it sends no request.
        mSwitchButton.setChecked("Y".equals(greetConfigBean.getGreetStatus()));
        mSwitchButton.setOnCheckedChangeListener((buttonView, isChecked) -> updateGreetStatus(isChecked));
        if (greetConfigBean.getVolunteerToGreet() != null) {
            // Items are numbered from 1 and each line ends in a newline. For example, ["Hi",
            // "Hello"] becomes "1.Hi\n2.Hello\n".
            Spanny spanny = new Spanny();
            for (int i = 0; i < greetConfigBean.getVolunteerToGreet().size(); i++) {
                if (i == greetConfigBean.getVolunteerToGreet().size()) {
                    spanny.append(String.valueOf(i + 1)).append(".").append(greetConfigBean.getVolunteerToGreet().get(i)).append("\n");
                } else {
                    spanny.append(String.valueOf(i + 1)).append(".").append(greetConfigBean.getVolunteerToGreet().get(i)).append("\n");
                }
            }
            mTvContent1.setText(spanny);
        }
        if (greetConfigBean.getAutomaticToGreet() != null) {
            // The second list uses the same numbering and line format as the first.
            Spanny spanny = new Spanny();
            for (int i = 0; i < greetConfigBean.getAutomaticToGreet().size(); i++) {
                if (i == greetConfigBean.getAutomaticToGreet().size() - 1) {
                    spanny.append(i + 1 + "." + greetConfigBean.getAutomaticToGreet().get(i)).append("\n");
                } else {
                    spanny.append(i + 1 + "." + greetConfigBean.getAutomaticToGreet().get(i)).append("\n");
                }
            }
            mTvContent2.setText(spanny);
        }
    }

    /**
     * 更新配置状态
     */
    private void updateGreetStatus(boolean enabled) {
        // The request sends the current uid and "Y" or "N", passes through RemoteTransformer and
        // then LifeCycleTransformer tied to this activity, and the captured enabled value picks
        // both the toast and the revert.
        ServiceFactory.createService(UserApiService.class)
                .setGreetConfigBean(YzUserManager.getUid(), enabled ? "Y" : "N")
                .compose(new RemoteTransformer())
                .compose(new LifeCycleTransformer(this))
                .subscribe(new ToastObserver<BaseResponse.ErrorResponse>() {
                    @Override
                    public void onCatchNext(BaseResponse.ErrorResponse s) throws Exception {
                        if (enabled){
                            ToastUtils.showToast(getResources().getString(R.string.open_sucess));
                        } else {
                            ToastUtils.showToast(getResources().getString(R.string.close_sucess));
                        }
                    }

                    @Override
                    public void onError(ErrorException errorException) {
                        super.onError(errorException);
                        // The listener is removed before the switch is set back, so the revert
                        // does not fire updateGreetStatus again, and it is reattached afterwards
                        // so later taps still send requests.
                        mSwitchButton.setOnCheckedChangeListener(null);
                        mSwitchButton.setChecked(!enabled);
                        mSwitchButton.setOnCheckedChangeListener((buttonView, isChecked) -> updateGreetStatus(isChecked));
                    }
                });
    }
}
