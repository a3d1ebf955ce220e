/*
 * Verifies the currently bound phone number with an SMS code before the number is changed. On
 * start, it shows the number masked, requests a code of type change_bind and begins a 60-second
 * resend countdown. The confirm button is enabled only while the entered code has exactly six
 * characters. Confirming sends the number and code to VerifyCodePresenterImpl; a passing result
 * opens ChangePhoneActivity with request code 3000, and this screen closes when that activity
 * returns. Both presenters are attached in initVariables and released in onDestroy, which also
 * stops a running countdown.
 */
package com.yz.live.usercp.ui.activity;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.LogUtils;
import com.yz.live.basicres.BaseActivity;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.net.transformer.LifeCycleTransformer;
import com.yz.live.basicres.utils.PresenterUtils;
import com.yz.live.basicres.utils.ToastUtils;
import com.yz.live.usercp.R;
import com.yz.live.usercp.bean.GetMobileCodeRequestBean;
import com.yz.live.usercp.contract.UserContract;
import com.yz.live.usercp.presenter.GetMobileCodePresenterImpl;
import com.yz.live.usercp.presenter.VerifyCodePresenterImpl;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * 手机验证码输入页面
 */
@Route(path = "/user/verifyPhone")
public class VerifyPhoneActivity extends BaseActivity implements UserContract.GetMobileCodeView,
        UserContract.VerifyCodeView {

    @BindView(3690)
    public View viewStatus;
    @BindView(3395)
    public TextView tipHit;
    @BindView(2791)
    public EditText etCode;
    @BindView(3438)
    public TextView tvChange;
    @BindView(3446)
    public TextView tvCode;
    public GetMobileCodePresenterImpl getMobileCodePresenter;
    public VerifyCodePresenterImpl verifyCodePresenter;

    @Override
    public String getToolbarTitleText() {
        return getResources().getString(R.string.input_code);
    }

    @Override
    public boolean shouldUseBaseToolbar() {
        return true;
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        // Hides the confirm button while the keyboard is shown and brings it back when the
        // keyboard closes.
        mImmersionBar
                .statusBarView(viewStatus)
                .keyboardEnable(true, 34)
                .setOnKeyboardListener((keyboardEnable, keyboardHeight) -> {
                    //键盘弹出
                    if (keyboardEnable) {
                        tvChange.setVisibility(View.GONE);
                    } else {
                        //键盘收起
                        tvChange.setVisibility(View.VISIBLE);
                    }

                })
                .statusBarDarkFont(true, 0.2f)
                .init();
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.user_activity_verify_phone;
    }

    @Override
    public boolean shouldBindEvent() {
        return false;
    }

    @Override
    public void initListeners() {
        super.initListeners();
    }

    @Override
    public void initVariables() {
        initPresenters();
    }

    @Override
    public void initViews() {
        // The hint embeds the masked number. A code is sent as soon as the views are ready, so
        // opening the screen always starts a countdown.
        tipHit.setText(getResources().getString(R.string.bind_phone_) +
                getMaskedPhone() + getResources().getString(R.string.jiehsou_code));
        sendMobileCode();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 3000 is the request code used for ChangePhoneActivity. This screen closes once that
        // activity returns, whatever its result.
        if (requestCode == 3000) {
            this.finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // countdownDisposable is set only after subscription and may be nulled on completion,
        // hence the null check.
        if (countdownDisposable != null) {
            countdownDisposable.dispose();
        }
        releasePresenters();
    }

    /**
     * 验证码box的字符改变
     */
    @OnTextChanged(value = R.id.et_code, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void onMobileTextWatcher(Editable editable) {
        // Exactly six characters enable confirm. For example, 12345 leaves it disabled, 123456
        // enables it, and a seventh character disables it again.
        codeComplete = !(TextUtils.isEmpty(editable)) && editable.length() == 6;
        tvChange.setEnabled(codeComplete);
    }

    @OnClick({R.id.tv_change, R.id.tv_code})
    public void btnClick(View view) {
        if (view.getId() == R.id.tv_change) {
            // Verifies the trimmed input against the stored user mobile number.
            verifyCodePresenter.verifyCode(YzUserManager.getUserMobile(), etCode.getText().toString().trim());
        } else if (R.id.tv_code == view.getId()) {
            // tv_code is disabled during a countdown, so a resend can happen only after the
            // previous countdown has completed.
            sendMobileCode();
        }
    }

    @Override
    public void onGetMobileCodeSuccess() {
        ToastUtils.toastRes(R.string.common_get_verification_code_success);
    }

    @Override
    public void onGetMobileCodeFailure(int errorCode, String message) {
        ToastUtils.showToast(getResources().getString(R.string.code_fail));
    }

    @Override
    public void onVerifyCodeSuccess(boolean isPass) {
        // A completed check that did not pass shows code_error. A failed request is reported
        // separately through onVerifyCodeFailure with codefail_error.
        if (isPass) {
            startActivityForResult(new Intent(this, ChangePhoneActivity.class), 3000);
        } else {
            ToastUtils.showToast(getResources().getString(R.string.code_error));
        }

    }

    @Override
    public void onVerifyCodeFailure(int errorCode, String message) {
        ToastUtils.showToast(getResources().getString(R.string.codefail_error));
    }


    /**
     * 发送短信验证码
     */
    private void sendMobileCode() {
        //调发送短信验证码函数
        startCountdown();
        // The countdown has already started before this request, so it runs even if sending fails.
        GetMobileCodeRequestBean bean = new GetMobileCodeRequestBean();
        bean.setMobile(YzUserManager.getUserMobile());
        bean.setType("change_bind");
        getMobileCodePresenter.getMobileCode(bean);
    }

    /**
     * Kept so onDestroy can stop a countdown that is still running.
     */
    public Disposable countdownDisposable;
    public boolean codeComplete = false;

    //开始倒数
    private void startCountdown() {
        // The original colors are saved so onComplete can restore them after the countdown's tip
        // color.
        final ColorStateList codeTextColors = tvCode.getTextColors();
        tvCode.setTextColor(ContextCompat.getColor(this, R.color.color_font_tip));
        tvCode.setEnabled(false);
        // interval emits at once and then every second. take(61) gives t = 0 to 60, so the label
        // counts 60, 59 … 0 before onComplete runs about a minute later.
        Observable.interval(0L, 1L, TimeUnit.SECONDS)
                .take(61L)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(new LifeCycleTransformer<>(this))
                .subscribe(new Observer<Long>() {
                    public void onSubscribe(Disposable d) {
                        countdownDisposable = d;
                    }

                    public void onNext(Long t) {
                        LogUtils.e("countdown", t);
                        tvCode.setText((60L - t) + getResources().getString(R.string.chongxin_get));

                    }

                    public void onError(Throwable e) {
                    }

                    // Puts the button back into its enabled resend state with the original colors.
                    public void onComplete() {
                        tvCode.setText(getResources().getString(R.string.chongxin_send));
                        tvCode.setTextColor(codeTextColors);
                        tvCode.setEnabled(true);
                        if (countdownDisposable != null && !countdownDisposable.isDisposed()) {
                            countdownDisposable = null;
                        }
                    }
                });
    }

    /**
     * 释放
     */
    private void releasePresenters() {
        PresenterUtils.release(getMobileCodePresenter, verifyCodePresenter);
    }

    /**
     * Keeps the first three characters and everything from index 7 on. For example, 12345678901
     * becomes 123****8901. A number shorter than seven characters makes substring throw.
     */
    private String getMaskedPhone() {
        String phone = YzUserManager.getUserMobile();
        return phone.substring(0, 3) + "****" + phone.substring(7, phone.length());
    }

    /**
     * Both presenters report back to this activity, which implements both view contracts.
     */
    private void initPresenters() {
        //获取短信验证码
        getMobileCodePresenter = new GetMobileCodePresenterImpl();
        getMobileCodePresenter.attachView(this);
        //验证短信验证码
        verifyCodePresenter = new VerifyCodePresenterImpl();
        verifyCodePresenter.attachView(this);
    }
}
