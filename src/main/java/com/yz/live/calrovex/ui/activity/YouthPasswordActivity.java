/*
 * Takes a numeric youth-mode password in one of two flows, chosen by the enable_youth_model extra,
 * which defaults to true. When enabling, the first complete entry is held in firstPassword and the
 * screen switches to a confirm step. A matching second entry goes to the presenter to be saved,
 * while a mismatch shows the error hint and clears the field. When disabling, a single entry goes
 * to the presenter to be checked. Either success stores the mode, finishes the other activities
 * and opens the youth route or the main app, and this screen closes once navigation arrives.
 */
package com.yz.live.calrovex.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.yz.live.basicres.BaseActivity;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.helper.YouthHelper;
import com.yz.live.basicres.utils.ActUtils;
import com.yz.live.basicres.widget.PasswordEditText;
import com.yz.live.cpservice.floating.FloatWindow;
import com.yz.live.calrovex.R;
import com.yz.live.calrovex.contract.LiveApiContract;
import com.yz.live.calrovex.presenter.YouthPasswordPresenter;

public class YouthPasswordActivity extends BaseActivity
        implements LiveApiContract.YouthPasswordView {
    public static final String TAG = "YouthPasswordActivity";

    @BindView(4737)
    public View mStatusView;
    @BindView(5299)
    public TextView mTvTitle;
    @BindView(4861)
    public TextView mTvActionHint;
    @BindView(4421)
    public PasswordEditText mPasswordView;
    @BindView(5155)
    public TextView mTvPasswordHint;
    @BindView(4998)
    public TextView mTvForget;
    @BindView(4927)
    public TextView mTvContract;

    /**
     * Read once in initViews; true selects the enable flow.
     */
    public boolean youthModelEnabled;
    /**
     * The first entry in the enable flow. A non-empty value means the confirm step is active.
     */
    public String firstPassword;
    public YouthPasswordPresenter presenter;

    /**
     * Opens the screen in the given flow. The main screen's description route passes the same
     * extra key.
     */
    public static void start(Context context, boolean enableYouthModel) {
        Intent intent = new Intent(context, YouthPasswordActivity.class);
        intent.putExtra("enable_youth_model", enableYouthModel);
        context.startActivity(intent);
    }

    @Override
    public boolean shouldHideKeyboard() {
        return false;
    }

    @Override
    public void finish() {
        mPasswordView.showKeyboard();
        super.finish();
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.live_activity_youth_password;
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        // ImmersionBar's own keyboard handling is turned off for this screen.
        mImmersionBar.statusBarView(mStatusView)
                .statusBarDarkFont(true, 0.2f)
                .keyboardEnable(false, 21)
                .init();
    }

    @Override
    public void initViews() {
        // Defaulting to true means an intent without the extra opens the enable flow.
        youthModelEnabled = getIntent().getBooleanExtra("enable_youth_model",
                true);
        mTvTitle.setText(youthModelEnabled ? R.string.setting_password :
                R.string.disable_youth_model);
        mTvActionHint.setText(youthModelEnabled ? R.string.please_input_four_num_password :
                R.string.please_input_password);
        mTvPasswordHint.setText(youthModelEnabled ? R.string.twice_input_password_different :
                R.string.input_password_error);
        // The error text is chosen per flow but stays hidden until an entry fails.
        mTvPasswordHint.setVisibility(View.INVISIBLE);
        mTvForget.setVisibility(youthModelEnabled ? View.INVISIBLE : View.VISIBLE);
        mTvContract.setVisibility(youthModelEnabled ? View.INVISIBLE : View.VISIBLE);
        mPasswordView.setPasswordListener(new PasswordEditText.PasswordListener() {
            @Override
            public void onPasswordChange(boolean isCompleteInput) {
                // Example in the enable flow: entering 1234 stores it and moves to the confirm
                // step. Entering 1234 again saves it. Entering 1235 instead shows the mismatch
                // hint, clears the field and stays in the confirm step.
                if (isCompleteInput) {
                    if (youthModelEnabled) {
                        // Enabling asks for the password twice before saving it
                        if (hasFirstPassword()) {
                            if (firstPassword.equals(mPasswordView.getPassword())) {
                                getPresenter().setPassword(firstPassword);
                            } else {
                                showPasswordError();
                            }
                        } else {
                            enterConfirmStep();
                        }
                    } else {
                        getPresenter().checkPassword(mPasswordView.getPassword());
                    }
                } else {
                    // Typing again hides a shown error. The length check keeps the hint while the
                    // field is empty, as it is right after showPasswordError clears it.
                    if (mTvPasswordHint.getVisibility() == View.VISIBLE &&
                            mPasswordView.getPasswordLength() > 0) {
                        mTvPasswordHint.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });
    }

    @Override
    public void onCheckPasswordSuccess() {
        navigateOnSuccess();
    }

    @Override
    public void onCheckPasswordFailed() {
        showPasswordError();
    }

    @Override
    public void onSetPasswordSuccess() {
        navigateOnSuccess();
    }

    @Override
    public void onSetPasswordFailed() {
    }

    @Override
    public void onBackPressed() {
        // In the confirm step, back (including the cancel button) returns to the first entry
        // instead of closing the screen.
        if (youthModelEnabled) {
            if (hasFirstPassword()) {
                resetSetStep();
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    @OnClick(4898)
    public void onViewClicked(View view) {
        int id = view.getId();
        // Only the cancel button is bound to this handler.
        if (id == R.id.tv_cancel) {
            onBackPressed();
        }
    }

    private void resetSetStep() {
        // Restores the texts that initViews sets for the enable flow.
        firstPassword = null;
        mTvTitle.setText(R.string.setting_password);
        mTvActionHint.setText(R.string.please_input_four_num_password);
        mPasswordView.clear();
        mTvPasswordHint.setVisibility(View.INVISIBLE);
    }

    private YouthPasswordPresenter getPresenter() {
        if (presenter == null) {
            presenter = new YouthPasswordPresenter();
            presenter.attachView(this);
        }
        return presenter;
    }

    private boolean hasFirstPassword() {
        return !TextUtils.isEmpty(firstPassword);
    }

    private void enterConfirmStep() {
        // Saves the completed entry before clearing the field, because clear() empties what
        // getPassword returns.
        firstPassword = mPasswordView.getPassword();
        mTvTitle.setText(R.string.confirm_password);
        mTvActionHint.setText(R.string.please_input_password_again);
        mPasswordView.clear();
        mTvPasswordHint.setVisibility(View.INVISIBLE);
    }

    private void showPasswordError() {
        mTvPasswordHint.setVisibility(View.VISIBLE);
        mPasswordView.clear();
    }

    private void navigateOnSuccess() {
        // The mode is saved before the other activities are finished and the next screen is
        // opened. The float window is closed only when youth mode is being turned on.
        YzUserManager.saveYouthModelEnabled(youthModelEnabled);
        if (youthModelEnabled) {
            FloatWindow.close();
        }
        ActUtils.finishOtherActivities(this);
        Postcard postcard = youthModelEnabled ? YouthHelper.buildRoute() :
                ARouter.getInstance().build("/app/main");
        // This screen finishes only when navigation arrives, so it stays on screen until the route
        // resolves.
        postcard.navigation(this, new NavCallback() {
            @Override
            public void onArrival(Postcard postcard) {
                finish();
            }
        });
    }
}
