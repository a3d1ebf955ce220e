/*
 * Drives a phone-number sign-in screen with three modes kept in two flags: code login (the
 * default, both flags false), password login, and password reset, which can only be entered from
 * password login. Each text watcher recomputes one validity flag, and updateLoginButton then
 * enables the action button for the current mode. refreshModeViews redraws the layout and clears
 * both inputs on every mode change, and back steps out one mode at a time. The action button joins
 * the country code to the number and sends a code login, password login or reset. Logins run
 * through LoginHelper behind a loading dialog; resets and code requests go through lazily created
 * presenters that call back into this activity.
 */
package com.yz.live.logincp.ui.activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.yz.live.basiclib.widget.MLoadingDialog;
import com.yz.live.basicres.BaseActivity;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.helper.YouthHelper;
import com.yz.live.basicres.presenter.TaskCompleteAndReceiveAwardPresenterImpl;
import com.yz.live.basicres.ui.activity.SelecteCountyActivity;
import com.yz.live.basicres.utils.ActUtils;
import com.yz.live.basicres.utils.PresenterUtils;
import com.yz.live.basicres.utils.SelecteCountryEvent;
import com.yz.live.basicres.utils.ToastUtils;
import com.yz.live.bytedance.utils.LanguageUtil;
import com.yz.live.logincp.R;
import com.yz.live.logincp.R2;
import com.yz.live.logincp.bean.ForgetPasswordRequestBean;
import com.yz.live.logincp.bean.LoginRequestBean;
import com.yz.live.logincp.contract.LoginContract;
import com.yz.live.logincp.help.LoginHelper;
import com.yz.live.logincp.presenter.ForgetPasswordPresenterImpl;
import com.yz.live.logincp.presenter.VerificationCodePresenterImpl;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 登录页面
 */
public class MobileLoginActivity extends BaseActivity implements

    LoginContract.VerificationCodeView, LoginContract.ForgetPasswordView {

    @BindView(R2.id.iv_back)
    public ImageView iv_back;

    @BindView(R2.id.status)
    public Space mStatus;
    @BindView(R2.id.edit_mobile)
    public EditText mEditMobile;
    @BindView(R2.id.tv_title)
    public TextView mTvTitle;
    @BindView(R2.id.tv_get_code)
    public TextView mTvGetCode;
    @BindView(R2.id.tv_login)
    public TextView mTvLogin;
    @BindView(R2.id.edit_verify)
    public EditText mEditVerify;
    @BindView(R2.id.edit_password)
    public EditText mEditPassword;
    
    @BindView(R2.id.group_verify_code)
    public Group mGroupVerifyCode;
    @BindView(R2.id.group_password)
    public Group mGroupPassword;
    @BindView(R2.id.tv_forget)
    public TextView mTvForget;
    @BindView(R2.id.tv_password_login)
    public TextView mTvPasswordLogin;

    @BindView(R2.id.tv_country)
    public TextView mTvCountry;

    @BindView(R2.id.iv_country)
    public ImageView iv_country;
    
    
    /**
     * Validity flags are set only by the text watchers below; mobileValid drives the get-code
     * button's selected look, and the other two feed updateLoginButton.
     */
    public boolean mobileValid;
    public boolean verifyCodeValid;
    public boolean passwordValid;
    /**
     * Both false means code login; forgetPasswordMode is only set from the password screen, so
     * passwordLoginMode is still true while resetting.
     */
    public boolean passwordLoginMode;
    public boolean forgetPasswordMode;
    /*倒计时工具*/
    public CountDownTimer countDownTimer;

    /**
     * Created on first use, attached to this view and detached in onDestroy.
     */
    public VerificationCodePresenterImpl verificationCodePresenter;
    public ForgetPasswordPresenterImpl forgetPasswordPresenter;

    public TaskCompleteAndReceiveAwardPresenterImpl taskPresenter;

    /**
     * China (86) until selecteCountry sets the picked code. It is joined to the typed number as
     * plain digits with no plus sign or separator: 86 and "13800000000" give "8613800000000".
     */
    public int countryCode = 86;

    /**
     * Created on the first login attempt and reused; onDestroy calls its logout.
     */
    public LoginHelper loginHelper;

    @Override
    public int getContentViewLayoutID() {
        return R.layout.login_activity_mobile_login;
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        // Uses mStatus as the status bar placeholder view and asks for dark status bar text.
        mImmersionBar
            .statusBarView(mStatus)
            .statusBarDarkFont(true, 0.2f)
            .init();
    }

    @Override
    public boolean shouldBindEvent() {
        return false;
    }

    @Override
    public void initVariables() {
    }

    @Override
    public void initViews() {
        // Registration lets selecteCountry receive the country picked in SelecteCountyActivity.
        EventBus.getDefault().register(this);
        mTvCountry.setText("+" + countryCode);
        // Applies the code-login layout, since both mode flags start false.
        refreshModeViews();
        LogUtils.d("LanguageUtil      " + LanguageUtil.getLanguage());
    }

    @Override
    public void onBackPressed() {
        // Back leaves the innermost mode first: reset returns to password login because
        // passwordLoginMode is still set, password login returns to code login, and only code
        // login closes the screen.
        if (forgetPasswordMode) {
            forgetPasswordMode = false;
            refreshModeViews();
        } else if (passwordLoginMode) {
            passwordLoginMode = false;
            refreshModeViews();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        // Cancelled first so no pending tick writes to the get-code view after destruction.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        
        if (loginHelper != null) {
            loginHelper.logout();
        }

        PresenterUtils.detachAll(verificationCodePresenter, forgetPasswordPresenter);
        
        super.onDestroy();
    }

    @Override
    public void onGetVerificationCodeFailure() {
        // Re-enables the button disabled in requestVerificationCode; its selected look follows
        // whether the number has 11 characters.
        mTvGetCode.setEnabled(true);
        mTvGetCode.setSelected(mobileValid);
    }

    @Override
    public void onGetVerificationCodeSuccess() {
        ToastUtils.toastRes(R.string.common_get_verification_code_success);
        startCountDown();
    }

    @Override
    public void onResetPasswordSuccess() {
        ToastUtils.toastRes(R.string.login_reset_password_success);
        // Reuses the back logic to leave reset mode, which lands on the password login screen.
        onBackPressed();
    }

    @OnTextChanged(value = R2.id.edit_mobile, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void onMobileTextWatcher(Editable editable) {
        // Only the length is checked: exactly 11 characters, so a 10-character number is invalid.
        mobileValid = !TextUtils.isEmpty(editable) && editable.length() == 11;
        updateLoginButton();
    }

    @OnTextChanged(value = R2.id.edit_password, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void onPasswordTextWatcher(Editable editable) {
        // Accepts 6 to 12 characters; the all-digits or all-letters rule is applied later in
        // getPasswordText.
        passwordValid = !TextUtils.isEmpty(editable)
            && editable.length() >= 6 && editable.length() <= 12;
        updateLoginButton();
    }

    @OnTextChanged(value = R2.id.edit_verify, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void onVerifyTextWatcher(Editable editable) {
        // Exactly 6 characters; the digits-only rule is applied later in getVerifyCodeText.
        verifyCodeValid = !TextUtils.isEmpty(editable) && editable.length() == 6;
        updateLoginButton();
    }

    /**
     * The mode links only flip a flag and redraw; tv_forget is visible only in password login, so
     * reset is entered from there.
     */
    @OnClick({R2.id.iv_back, R2.id.tv_get_code, R2.id.tv_password_login, R2.id.tv_forget, R2.id.tv_login, R2.id.tv_country})
    public void onViewClicked(View view) {
        final int id = view.getId();
        if (id == R.id.iv_back) {
            onBackPressed();
        } else if (id == R.id.tv_get_code) {
            requestVerificationCode();
        } else if (id == R.id.tv_password_login) {
            passwordLoginMode = true;
            refreshModeViews();
        } else if (id == R.id.tv_forget) {
            forgetPasswordMode = true;
            refreshModeViews();
        } else if (id == R.id.tv_login) {
            login();
        } else if (id == R.id.tv_country) {
            // The picked country comes back through the EventBus subscriber selecteCountry, not
            // through an activity result.
            startActivity(new Intent(MobileLoginActivity.this, SelecteCountyActivity.class));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void selecteCountry(SelecteCountryEvent event) {
        countryCode = event.code;
        mTvCountry.setText("+" + countryCode);
    }

    private void login() {
        final String mobile = getMobileText();
        // An empty or all-space number does nothing and shows no toast.
        if (TextUtils.isEmpty(mobile)) {
            return;
        }

        // Forget mode is tested first because passwordLoginMode is still true during a reset.
        if (forgetPasswordMode) {
            resetPassword(countryCode + mobile);
        } else if (passwordLoginMode) {
            loginByPassword(countryCode + mobile);
        } else {
            loginByVerifyCode(countryCode + mobile);
        }
    }

    private void loginByPassword(String mobile) {
        final String password = getPasswordText();
        // getPasswordText shows a toast and returns null for an all-digit or all-letter password,
        // which stops the login here.
        if (TextUtils.isEmpty(password)) {
            return;
        }

        LoginRequestBean requestBean = new LoginRequestBean(mobile, password,"SYS");
        doLogin2(requestBean);
    }

    private void loginByVerifyCode(String mobile) {
        final String verifyCode = getVerifyCodeText();
        if (TextUtils.isEmpty(verifyCode)) {
            return;
        }

        // Built with the four-argument constructor, unlike the password form in loginByPassword.
        LoginRequestBean requestBean = new LoginRequestBean(mobile, verifyCode,"SYS","Y");
        doLogin2(requestBean);

    }

    private void resetPassword(String mobile) {
        // The password is checked before the code, so a bad password toasts and returns before the
        // code is looked at.
        final String password = getPasswordText();
        if (TextUtils.isEmpty(password)) {
            return;
        }
        final String verifyCode = getVerifyCodeText();
        if (TextUtils.isEmpty(verifyCode)) {
            return;
        }

        if (forgetPasswordPresenter == null) {
            forgetPasswordPresenter = new ForgetPasswordPresenterImpl();
            forgetPasswordPresenter.attachView(this);
        }

        ForgetPasswordRequestBean requestBean = new ForgetPasswordRequestBean(
            mobile, password, verifyCode);
        forgetPasswordPresenter.doResetPassword(requestBean);
    }

    private void startCountDown() {
        // Built once and restarted by start(); it counts 60 seconds in 1-second steps while the
        // button stays disabled from requestVerificationCode.
        if (countDownTimer == null) {
            countDownTimer = new CountDownTimer(60 * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Whole seconds left, e.g. 59999 ms gives "59s".
                    mTvGetCode.setText((millisUntilFinished / 1000) + "s");
                }

                @Override
                public void onFinish() {
                    // Restores the button both when the countdown runs out and when
                    // refreshModeViews calls this directly.
                    mTvGetCode.setEnabled(true);
                    mTvGetCode.setSelected(mobileValid);
                    mTvGetCode.setText(R.string.login_get_verify_code);
                }
            };
        }
        countDownTimer.start();
    }

    private void requestVerificationCode() {
        final String mobile = getMobileText();
        if (TextUtils.isEmpty(mobile)) {
            return;
        }

        if (verificationCodePresenter == null) {
            verificationCodePresenter = new VerificationCodePresenterImpl();
            verificationCodePresenter.attachView(this);
        }

        // Disabled before the request so repeated taps send no second request; the failure
        // callback or the end of the countdown enables it again.
        mTvGetCode.setEnabled(false);
        mTvGetCode.setSelected(false);
        // The second argument is "pwd" in reset mode and "flogin" otherwise; the number is the
        // country code and digits joined, as in login.
        verificationCodePresenter.getVerificationCode(countryCode + mobile, forgetPasswordMode ? "pwd" : "flogin");
    }

    private void refreshModeViews() {
        // Code login shows only the code group, password login only the password group, and reset
        // shows both; tv_password_login appears only in code login and tv_forget only in password
        // login.
        mGroupVerifyCode.setVisibility(
            forgetPasswordMode || !passwordLoginMode ? View.VISIBLE : View.GONE);
        mGroupPassword.setVisibility(
            forgetPasswordMode || passwordLoginMode ? View.VISIBLE : View.GONE);
        mTvTitle.setText(forgetPasswordMode ? R.string.login_forget_password : R.string.empty);
        mTvLogin.setText(forgetPasswordMode ? R.string.login_reset : R.string.login_login);
        
        mTvPasswordLogin.setVisibility(
            forgetPasswordMode || passwordLoginMode ? View.GONE : View.VISIBLE);
        mTvForget.setVisibility(
            !forgetPasswordMode && passwordLoginMode ? View.VISIBLE : View.GONE);

        // Clearing fires the text watchers, which reset the validity flags and disable the action
        // button for the new mode.
        mEditVerify.setText(null);
        mEditPassword.setText(null);

        // A running countdown is stopped and onFinish is called by hand to enable and relabel the
        // get-code button, since cancel alone would leave it disabled and showing seconds.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer.onFinish();
        }
    }

    private void updateLoginButton() {
        if (mTvGetCode.isEnabled()) {
            /*do nothing*/
        }
        // Enables the action button when the fields of the current mode are valid: the password
        // for password login, the code for code login, both for reset; any other case disables it.
        if (!forgetPasswordMode && passwordLoginMode && passwordValid) {
            if (!mTvLogin.isEnabled()) {
                mTvLogin.setEnabled(true);
            }
        } else if (!forgetPasswordMode && !passwordLoginMode && verifyCodeValid) {
            if (!mTvLogin.isEnabled()) {
                mTvLogin.setEnabled(true);
            }
        } else if (forgetPasswordMode && verifyCodeValid && passwordValid) {
            if (!mTvLogin.isEnabled()) {
                mTvLogin.setEnabled(true);
            }
        } else {
            if (mTvLogin.isEnabled()) {
                mTvLogin.setEnabled(false);
            }
        }
    }

    private String getMobileText() {
        // Trimmed, so a number made only of spaces counts as empty in the callers.
        return mEditMobile.getText().toString().trim();
    }

    private String getPasswordText() {
        final Editable editable = mEditPassword.getText();
        // Rejects a password made only of digits or only of letters, e.g. "123456" or "abcdef",
        // with a hint toast; "abc123" passes.
        if (RegexUtils.isMatch("^[0-9]*$", editable) ||
            RegexUtils.isMatch("^[A-Za-z]*$", editable)) {
            ToastUtils.toastRes(R.string.login_password_hint);
            return null;
        }
        
        return editable.toString().trim();
    }

    private String getVerifyCodeText() {
        final Editable editable = mEditVerify.getText();
        // Requires exactly six digits; e.g. "12a456" gets a toast and null.
        if (!RegexUtils.isMatch("^\\d{6}$", editable)) {
            ToastUtils.toastRes(R.string.login_input_verify_code_error);
            return null;
        }
        
        return editable.toString().trim();
    }

    private void doLogin2(LoginRequestBean loginRequestBean) {
        if (loginHelper == null) {
            loginHelper = new LoginHelper();
        }

        // The dialog is closed on both outcomes, and navigation follows on success.
        MLoadingDialog.showLoading(this);
        loginHelper.login(loginRequestBean, new LoginHelper.OnLoginStateChangeListener() {
            @Override
            public void onLoginSuccess() {
                handleLoginSuccess();
            }

            @Override
            public void onLoginFailed() {
                hideLoading();
            }
        });
    }

    private void handleLoginSuccess() {
        hideLoading();
        navigateToMain();
    }

    private void hideLoading() {
        // Dismisses only while showing, so a second hide does nothing.
        if (MLoadingDialog.isLoading(this)) {
            MLoadingDialog.dismissDialog(this);
        }
    }

    private void navigateToMain() {
        // Other activities finish before routing, and this one only on arrival, so it stays on
        // screen if navigation never arrives.
        ActUtils.finishOtherActivities(this);
        // Youth mode takes its route from YouthHelper; otherwise the main page route is used.
        final Postcard router = YzUserManager.isYouthModelEnabled()
            ? YouthHelper.buildRoute()
            : ARouter.getInstance().build("/app/main");
        router.navigation(this, new NavCallback() {
            @Override
            public void onArrival(Postcard postcard) {
                MobileLoginActivity.this.finish();
            }
        });
    }
}
