/*
 * Screen for resetting a forgotten password with a phone number, an SMS code and a new password.
 * initVariables builds and attaches three presenters, and onDestroy detaches them; the activity
 * implements all three view interfaces so their responses come back here. Tapping the code button
 * validates the phone, starts a 60-second countdown that disables the button, and requests a code
 * with type "pwd". Tapping reset validates all three fields and sends a ForgetPasswordRequestBean,
 * finishing the screen on success. The countdownDisposable field is shared by the countdown, the
 * phone text watcher and onDestroy to decide when the code button may be enabled.
 */
package com.yz.live.logincp.ui.activity;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.yz.live.basiclib.widget.CharFilter;
import com.yz.live.basicres.BaseActivity;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.net.transformer.LifeCycleTransformer;
import com.yz.live.basicres.utils.PresenterUtils;
import com.yz.live.basicres.utils.ToastUtils;
import com.yz.live.basicres.utils.YzLogUtils;
import com.yz.live.logincp.R;
import com.yz.live.logincp.R2;
import com.yz.live.logincp.bean.ForgetPasswordRequestBean;
import com.yz.live.logincp.bean.LoginResponseBean;
import com.yz.live.logincp.contract.LoginContract;
import com.yz.live.logincp.presenter.ForgetPasswordPresenterImpl;
import com.yz.live.logincp.presenter.LoginPresenterImpl;
import com.yz.live.logincp.presenter.VerificationCodePresenterImpl;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

/**
 * Description 忘记密码页面
 */
public class ForgetPswdActivity extends BaseActivity implements
        LoginContract.VerificationCodeView, LoginContract.LoginView, LoginContract.ForgetPasswordView {

    @BindView(R2.id.tv_code)
    public TextView tvCode;
    @BindView(R2.id.edit_code)
    public EditText editCode;
    @BindView(R2.id.edit_phone)
    public EditText editPhone;
    @BindView(R2.id.edit_pswd)
    public EditText editPswd;
    @BindView(R2.id.tv_reset)
    public TextView tvReset;

    /**
     * Non-null while a countdown is running; the text watcher keeps the code button disabled while
     * it is set, and onComplete clears it.
     */
    public Disposable countdownDisposable;
    public VerificationCodePresenterImpl verificationCodePresenter;
    public LoginPresenterImpl loginPresenter;
    public ForgetPasswordPresenterImpl forgetPasswordPresenter;
    /**
     * The last values read from the inputs, already trimmed.
     */
    public String phone, code, password;
    /**
     * These match strings made only of digits or only of ASCII letters, and are used to reject
     * passwords that are too simple.
     */
    public Pattern digitsPattern, letterPattern;

    @Override
    public int getContentViewLayoutID() {
        return R.layout.login_activity_forgetpswd;
    }

    @Override
    public boolean shouldUseBaseToolbar() {
        return true;
    }

    @Override
    public String getToolbarTitleText() {
        return getResources().getString(R.string.login_forget_password);
    }

    @Override
    public boolean shouldBindEvent() {
        return false;
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.statusBarView(R.id.view_status).statusBarDarkFont(true, 0.2f).init();
    }

    @Override
    public void initVariables() {
        digitsPattern = Pattern.compile("^[0-9]*$");
        letterPattern = Pattern.compile("^[A-Za-z]*$");
        // The presenters are created here, so this must run before any click reaches
        // sendVerificationCode or submitResetPassword.
        initPresenters();
    }

    @Override
    public void initViews() {
        // Input is capped at 12 characters as it is typed; together with the 6-character minimum
        // in submitResetPassword, only passwords of 6 to 12 characters get through.
        editPswd.setFilters(new InputFilter[]{CharFilter.createBlankFilter(), new InputFilter.LengthFilter(12)});
        editPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The button is enabled only when RegexUtils.isMobileExact accepts the text and no countdown
                // is running, so typing during a countdown cannot re-enable it.
                if (RegexUtils.isMobileExact(s.toString()) && countdownDisposable == null) {
                    tvCode.setBackground(ContextCompat.getDrawable(ForgetPswdActivity.this, R.drawable.login_shape_ffc300_corner_5dp));
                    tvCode.setTextColor(ContextCompat.getColor(ForgetPswdActivity.this, R.color.common_color_white));
                    tvCode.setEnabled(true);
                } else {
                    tvCode.setBackground(ContextCompat.getDrawable(ForgetPswdActivity.this, R.drawable.login_shape_f2f2f2_corner_5dp));
                    tvCode.setTextColor(ContextCompat.getColor(ForgetPswdActivity.this, R.color.common_color_cccccc));
                    tvCode.setEnabled(false);
                }
            }
        });
    }

    @OnClick({R2.id.tv_code, R2.id.tv_reset})
    public void onViewClicked(View view) {
        int id = view.getId();
        // Clicks from any view other than these two buttons are ignored.
        if (id == R.id.tv_code) {
            sendVerificationCode();
        } else if (id == R.id.tv_reset) {
            submitResetPassword();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing stops further ticks, so onNext and onComplete no longer touch tvCode after the
        // screen is destroyed.
        if (countdownDisposable != null) {
            countdownDisposable.dispose();
        }

        // Detaching lets the presenters' isViewAttached checks skip callbacks for responses that
        // arrive after the screen is gone.
        detachPresenters();
    }

    @Override
    public void onGetVerificationCodeSuccess() {
        //获取验证码成功
        ToastUtils.toastRes(R.string.common_get_verification_code_success);
    }

    @Override
    public void onGetVerificationCodeFailure() {

    }

    @Override
    public void onResetPasswordSuccess() {
        //重置密码成功
        ToastUtils.toastRes(R.string.login_reset_password_success);
        finish();
    }

    @Override
    public void onResetPasswordFailure() {

    }

    @Override
    public void onLoginSuccess(LoginResponseBean bean) {
        //登录成功
        ToastUtils.toastRes(R.string.login_login_success);
        YzLogUtils.log("setAccessToken---》4");
        // The access token and the refresh token (saved as the session token) from the login
        // response are stored before the screen closes.
        YzUserManager.saveAccessToken(bean.getAccess_token());
        YzUserManager.saveSessionToken(bean.getRefresh_token());
        finish();
    }

    @Override
    public void onLoginFailure(int code, String msg) {
    }

    /**
     * 发送验证码
     */
    private void sendVerificationCode() {
        phone = editPhone.getText().toString().trim();
        // Accepts exactly 11 digits beginning with 1, for example 1 followed by ten digits. This
        // check is separate from the RegexUtils.isMobileExact test that enables the button.
        if (TextUtils.isEmpty(phone) || !Pattern.matches("^[1]\\d{10}$", phone)) {
            //手机号错误
            ToastUtils.toastRes(R.string.common_mobile_num_error);
            return;
        }

        // The countdown starts before the request is sent and does not depend on its outcome.
        startCountdown();
        verificationCodePresenter.getVerificationCode(phone,"pwd");
    }

    /**
     * 提交重置密码
     */
    private void submitResetPassword() {
        phone = editPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone) || !Pattern.matches("^[1]\\d{10}$", phone)) {//手机号校验
            ToastUtils.toastRes(R.string.common_mobile_num_error);
            return;
        }

        code = editCode.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            //验证码为空
            ToastUtils.toastRes(R.string.common_no_verification_code);
            return;
        }

        password = editPswd.getText().toString().trim();
        if (TextUtils.isEmpty(password)) {
            //无密码
            ToastUtils.toastRes(R.string.login_no_password);
            return;
        }

        // Length is counted after trim, so leading and trailing spaces do not count toward the
        // minimum.
        if (password.length() < 6) {
            //密码少于6位
            ToastUtils.toastRes(R.string.login_error_password_count);
            return;
        }

        // A password of only digits or only letters, such as 135790 or abcdef, is rejected, while
        // a mix such as abc123 passes. An empty password never reaches this check because it is
        // rejected above.
        if (digitsPattern.matcher(password).matches() || letterPattern.matcher(password).matches()) {
            //密码过于简单
            ToastUtils.toastRes(R.string.login_password_too_simple);
            return;
        }

        ForgetPasswordRequestBean bean = new ForgetPasswordRequestBean(phone, password, code);
        forgetPasswordPresenter.doResetPassword(bean);
    }

    /**
     * 验证码按钮倒计时
     */
    private void startCountdown() {

        // The button is disabled at once, so a second tap cannot start another countdown before
        // onSubscribe sets countdownDisposable.
        tvCode.setBackground(ContextCompat.getDrawable(this, R.drawable.login_shape_f2f2f2_corner_5dp));
        tvCode.setTextColor(ContextCompat.getColor(this, R.color.common_color_cccccc));
        tvCode.setEnabled(false);

        // With an initial delay of 0 the interval emits 0, 1, 2 and so on, once a second, and
        // take(61) stops after 61 values. The label therefore runs from 60S at num 0 down to 0S at
        // num 60, about 60 seconds in all. Ticks are delivered on the main thread because they
        // update the view.
        Observable.interval(0L, 1L, TimeUnit.SECONDS)
                .take(61L)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(new LifeCycleTransformer(this))
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        // Stored at subscription so the text watcher and onDestroy can see that a
                        // countdown is running.
                        countdownDisposable = disposable;
                    }

                    @Override
                    public void onNext(Long num) {
                        LogUtils.e("zyfff", num);
                        tvCode.setText("重新发送(" + String.valueOf(60L - num) + "S)");
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        // The button is restored only when the countdown was not disposed. Setting
                        // countdownDisposable to null then lets the text watcher enable the button
                        // again.
                        if (tvCode != null && countdownDisposable != null && !countdownDisposable.isDisposed()) {
                            tvCode.setBackground(ContextCompat.getDrawable(ForgetPswdActivity.this, R.drawable.login_shape_ffc300_corner_5dp));
                            tvCode.setTextColor(ContextCompat.getColor(ForgetPswdActivity.this, R.color.common_color_white));
                            tvCode.setText(getResources().getString(R.string.re_send));
                            tvCode.setEnabled(true);
                            countdownDisposable = null;
                        }
                    }
                });
    }

    private void initPresenters() {
        verificationCodePresenter = new VerificationCodePresenterImpl();
        // Each presenter is attached to this activity, which serves as the view for all three.
        verificationCodePresenter.attachView(this);

        loginPresenter = new LoginPresenterImpl();
        loginPresenter.attachView(this);

        forgetPasswordPresenter = new ForgetPasswordPresenterImpl();
        forgetPasswordPresenter.attachView(this);
    }

    private void detachPresenters() {
        PresenterUtils.detachPresenters(verificationCodePresenter, loginPresenter, forgetPasswordPresenter);
    }
}
