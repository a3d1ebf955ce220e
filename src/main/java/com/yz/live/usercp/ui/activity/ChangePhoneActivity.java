/*
 * Screen for replacing the signed-in user's phone number: the user types a new number, asks for a
 * verification code, then submits the number and code together. The two text watchers update
 * phoneValid and codeValid, and fillChangeButton combines them to enable or disable the submit
 * view. Tapping the code view starts a 61-tick countdown whose subscription sits in
 * countDownDisposable, and the phone watcher keeps the code view disabled while that field is
 * non-null. Presenters are created in initVariables and detached in onDestroy, and their results
 * come back through the view callbacks this class implements.
 */
package com.yz.live.usercp.ui.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.yz.live.basicres.BaseActivity;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.net.transformer.LifeCycleTransformer;
import com.yz.live.basicres.utils.PresenterUtils;
import com.yz.live.basicres.utils.ToastUtils;
import com.yz.live.usercp.R;
import com.yz.live.usercp.R2;
import com.yz.live.usercp.bean.ChangeMobileRequestBean;
import com.yz.live.usercp.bean.ChangeMobileResponseBean;
import com.yz.live.usercp.bean.GetMobileCodeRequestBean;
import com.yz.live.usercp.contract.UserContract;
import com.yz.live.usercp.presenter.ChangeMobilePresenterImpl;
import com.yz.live.usercp.presenter.GetMobileCodePresenterImpl;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

/**
 * Desc 更换手机
 */
@Route(path = "/user/changePhone")
public class ChangePhoneActivity extends BaseActivity implements UserContract.GetMobileCodeView, UserContract.ChangeMobileView {

    @BindView(R2.id.view_status)
    public View viewStatus;
    @BindView(R2.id.edit_phone)
    public EditText etPhone;
    @BindView(R2.id.tv_code)
    public TextView tvCode;
    @BindView(R2.id.edit_code)
    public EditText etCode;
    @BindView(R2.id.tv_change)
    public TextView tvChange;

    /**
     * Created and attached in initPresenters and detached together in releasePresenters; until
     * initPresenters runs they are null.
     */
    public GetMobileCodePresenterImpl mobileCodePresenter;
    public ChangeMobilePresenterImpl changeMobilePresenter;
    /**
     * Refreshed from the inputs by requestMobileCode and submitChange just before each request is
     * built.
     */
    public String phone;
    public String code;
    /**
     * Set only by the two text watchers; fillChangeButton enables the submit view when both are
     * true.
     */
    public boolean phoneValid;
    public boolean codeValid;

    /**
     * Countdown subscription received in onSubscribe; the phone watcher enables the code view only
     * while this is null, and onDestroy disposes it.
     */
    public Disposable countDownDisposable;

    @Override
    public boolean shouldBindEvent() {
        return false;
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.user_activity_change_phone;
    }

    @Override
    public boolean shouldUseBaseToolbar() {
        return true;
    }

    @Override
    public String getToolbarTitleText() {
        return getResources().getString(R.string.phone_replace);
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar
                .statusBarView(viewStatus)
                .keyboardEnable(true, 34)
                .setOnKeyboardListener((fullScreen, keyboardHeight) -> {
                    // The submit view is hidden while the keyboard listener reports fullScreen and
                    // shown again otherwise.
                    if (fullScreen) {
                        tvChange.setVisibility(View.GONE);
                    } else {
                        tvChange.setVisibility(View.VISIBLE);
                    }
                })
                .statusBarDarkFont(true, 0.2f)
                .init();
    }
    
    @Override
    public void initListeners() {
        super.initListeners();
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The live check uses RegexUtils.isMobileSimple; the click handlers re-check the
                // trimmed text with their own pattern before sending anything.
                phoneValid = RegexUtils.isMobileSimple(editable.toString());
                fillChangeButton();
                // The code view is highlighted and enabled only for a valid number with no
                // countdown running, so editing the number during a countdown keeps it greyed and
                // disabled.
                if (RegexUtils.isMobileSimple(editable.toString())&& countDownDisposable == null) {
                    tvCode.setTextColor(ContextCompat.getColor(ChangePhoneActivity.this, R.color.font_theme_yellow));
                    tvCode.setEnabled(true);
                } else {
                    tvCode.setTextColor(ContextCompat.getColor(ChangePhoneActivity.this, R.color.color_font_tip));
                    tvCode.setEnabled(false);
                }
            }
        });
    }

    @Override
    public void initVariables() {
        initPresenters();
    }

    @Override
    public void initViews() {

    }

    @OnClick({R2.id.tv_change, R2.id.tv_code})
    public void btnClick(View view) {
        // Ids are compared against R at runtime; the submit view calls submitChange and the code
        // view calls requestMobileCode.
        int id = view.getId();
        if (id == R.id.tv_change) {
            submitChange();
        } else if (id == R.id.tv_code) {
            requestMobileCode();
        }
    }

    private void requestMobileCode() {
        phone = etPhone.getText().toString().trim();
        // The number must be exactly 11 digits starting with 1: 13812345678 passes, while
        // 23812345678 or the 10-digit 1381234567 show the error toast. The countdown starts before
        // the request is handed to the presenter.
        if (!TextUtils.isEmpty(phone) && Pattern.matches("^[1]\\d{10}$", phone)) {
            startCountDown();
            GetMobileCodeRequestBean requestBean = new GetMobileCodeRequestBean();
            requestBean.setMobile(phone);
            requestBean.setType("change_bind");
            mobileCodePresenter.getMobileCode(requestBean);
        } else {
            ToastUtils.toastRes(R.string.common_mobile_num_error);
        }
    }

    private void submitChange() {
        phone = etPhone.getText().toString().trim();
        // Same 11-digit check as requestMobileCode. An empty code shows a toast and returns before
        // any request; the six-character rule lives only in codeValid, which gates the submit
        // view.
        if (!TextUtils.isEmpty(phone) && Pattern.matches("^[1]\\d{10}$", phone)) {
            code = etCode.getText().toString().trim();
            if (TextUtils.isEmpty(code)) {
                ToastUtils.toastRes(R.string.common_no_verification_code);
                return;
            }
            ChangeMobileRequestBean requestBean = new ChangeMobileRequestBean();
            // The request carries the current user's uid, the new number and the typed code.
            requestBean.setUid(YzUserManager.getUid());
            requestBean.setMobile(phone);
            requestBean.setValidateCode(code);
            changeMobilePresenter.changeMobile(requestBean);
        } else {
            ToastUtils.toastRes(R.string.common_mobile_num_error);
        }
    }

    @Override
    public void onGetMobileCodeSuccess() {
        ToastUtils.toastRes(R.string.common_get_verification_code_success);
    }

    @Override
    public void onGetMobileCodeFailure(int errorCode, String errorMsg) {

    }

    @Override
    public void onChangeMobileSuccess(ChangeMobileResponseBean responseBean) {
        ToastUtils.showToast(getResources().getString(R.string.phone_replace_sucess));
        // The stored mobile is replaced with the number returned in the response, not the typed
        // one, before the screen closes.
        YzUserManager.saveUserMobile(responseBean.getMobile());
        finish();
    }

    @Override
    public void onChangeMobileFailure(int errorCode, String errorMsg) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing a running countdown stops its callbacks from updating views after the activity
        // is gone; the presenters are detached afterwards.
        if (countDownDisposable != null) {
            countDownDisposable.dispose();
        }
        releasePresenters();
    }

    private void initPresenters() {
        mobileCodePresenter = new GetMobileCodePresenterImpl();
        mobileCodePresenter.attachView(this);
        changeMobilePresenter = new ChangeMobilePresenterImpl();
        changeMobilePresenter.attachView(this);
    }

    private void releasePresenters() {
        PresenterUtils.detachPresenters(mobileCodePresenter, changeMobilePresenter);
    }

    @OnTextChanged(value = R2.id.edit_code, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void onMobileTextWatcher(Editable s) {
        // codeValid is true only for exactly six characters, e.g. "12345" gives false and "123456"
        // gives true.
        codeValid = !TextUtils.isEmpty(s) && s.length() == 6;
        fillChangeButton();
    }

    private void startCountDown() {
        tvCode.setTextColor(ContextCompat.getColor(this, R.color.color_font_tip));
        tvCode.setEnabled(false);
        // interval starts at once and take(61) lets through the values 0 to 60, one per second,
        // after which onComplete runs. The code view is greyed and disabled first so it cannot be
        // tapped again during the count.
        Observable.interval(0L, 1L, TimeUnit.SECONDS)
                .take(61L)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(new LifeCycleTransformer(this))
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onNext(Long aLong) {
                        LogUtils.e("countdown",aLong);
                        // Shows 60 - aLong: the first tick (0) reads 60s and the last tick (60)
                        // reads 0s.
                        tvCode.setText(60 - aLong + "s后重新获取");
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        tvCode.setText(getResources().getString(R.string.code_get));
                        // Enables the view without re-checking the phone text; the grey colour set
                        // in startCountDown stays until the phone watcher runs again.
                        tvCode.setEnabled(true);
                        if(countDownDisposable != null && !countDownDisposable.isDisposed()) {
                            countDownDisposable = null;
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Stored as soon as the subscription starts, so the phone watcher and
                        // onDestroy can see the running countdown.
                        countDownDisposable = d;
                    }
                });
    }

    private void fillChangeButton() {
        // Called from both text watchers, so the submit view always reflects the latest pair of
        // flags.
        tvChange.setEnabled(phoneValid && codeValid);
    }
}
