/*
 * Lets the signed-in user bind a mobile number by entering the number, requesting a verification
 * code, then submitting both. A text watcher on the phone field and a bound watcher on the code
 * field each set a validity flag, and the bind button is enabled only when both flags are true.
 * The code button is active only for a valid-looking number while no countdown runs. Requesting a
 * code starts a 60-second countdown and sends the request through one presenter. Binding sends the
 * uid, number and code through a second presenter, whose success callback stores the number and
 * closes the screen, and a country picker reports the chosen area code back through EventBus.
 */
package com.yz.live.usercp.ui.activity;

import android.content.Intent;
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
import com.yz.live.basicres.presenter.TaskCompleteAndReceiveAwardPresenterImpl;
import com.yz.live.basicres.ui.activity.SelecteCountyActivity;
import com.yz.live.basicres.utils.PresenterUtils;
import com.yz.live.basicres.utils.SelecteCountryEvent;
import com.yz.live.basicres.utils.TaskManager;
import com.yz.live.basicres.utils.ToastUtils;
import com.yz.live.usercp.R;
import com.yz.live.usercp.R2;
import com.yz.live.usercp.bean.BindMobileRequestBean;
import com.yz.live.usercp.bean.BindMobileResponseBean;
import com.yz.live.usercp.bean.GetMobileCodeRequestBean;
import com.yz.live.usercp.contract.UserContract;
import com.yz.live.usercp.presenter.BindMobilePresenterImpl;
import com.yz.live.usercp.presenter.GetMobileCodePresenterImpl;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/user/bindPhone")
public class BindPhoneActivity extends BaseActivity implements UserContract.GetMobileCodeView, UserContract.BindMobileView {
    @BindView(R2.id.edit_phone)
    public EditText etPhone;
    @BindView(R2.id.edit_code)
    public EditText etCode;
    @BindView(R2.id.tv_code)
    public TextView tvCode;
    @BindView(R2.id.tv_bind)
    public TextView tvBind;
    @BindView(R2.id.tv_country)
    public TextView tv_country;
    @BindView(R2.id.view_status)
    public View viewStatus;
    public GetMobileCodePresenterImpl getMobileCodePresenter;
    public BindMobilePresenterImpl bindMobilePresenter;
    public TaskCompleteAndReceiveAwardPresenterImpl taskPresenter;
    /**
     * Handle of the running code countdown, where null means no countdown is active; the phone
     * watcher checks it before enabling the code button, and onComplete sets it back to null.
     */
    public Disposable  countdownDisposable;

    /**
     * Set by the phone watcher and the code watcher; updateBindButton reads both, so neither alone
     * enables binding.
     */
    public boolean phoneValid;
    public boolean codeValid;

    /**
     * Kept from the last successful bind so handleBindSuccess can read the bound number from it.
     */
    public BindMobileResponseBean bindResponse;
    public String phone;
    public String code;

    @Override
    public int getContentViewLayoutID() {
        return R.layout.user_activity_bind_phone;
    }

    @Override
    public boolean shouldBindEvent() {
        return false;
    }

    @Override
    public boolean shouldUseBaseToolbar() {
        return true;
    }

    @Override
    public String getToolbarTitleText() {
        return getResources().getString(R.string.bind_phone);
    }

    @Override
    public void initViews() {
    }

    /**
     * Pins the status-bar placeholder view and lets the layout react to the soft keyboard, hiding
     * the bind button while the keyboard is visible and showing it again when the keyboard closes.
     */
    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.statusBarView(viewStatus).keyboardEnable(true, 34).setOnKeyboardListener((isVisible, height)->{
            if(isVisible){
                tvBind.setVisibility(View.GONE);
            }else{
                tvBind.setVisibility(View.VISIBLE);
            }
        }).statusBarDarkFont(true, 0.2f).init();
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
            public void afterTextChanged(Editable s) {
                // Recomputed on every edit, so deleting or breaking the number disables the bind
                // button again at once.
                phoneValid = RegexUtils.isMobileSimple(s.toString());

                updateBindButton();

                // 手机验证规则
                if (RegexUtils.isMobileSimple(s.toString()) && countdownDisposable == null) {
                    // Checking the countdown handle keeps edits made during a countdown from
                    // re-enabling the code button early.
                    tvCode.setTextColor(ContextCompat.getColor(BindPhoneActivity.this, R.color.font_theme_yellow));
                    tvCode.setEnabled(true);
                } else {
                    tvCode.setTextColor(ContextCompat.getColor(BindPhoneActivity.this, R.color.color_font_tip));
                    tvCode.setEnabled(false);
                }
            }
        });
    }

    @Override
    public void initVariables() {
        // Registered here so country choices posted by the picker reach selecteCountry; presenters
        // are created in the same step because both click paths use them.
        EventBus.getDefault().register(this);
        initPresenters();
    }

    @OnClick({R2.id.tv_bind, R2.id.tv_code, R2.id.tv_country})
    public void btnClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_bind) {
            bindPhone();
        } else if (id == R.id.tv_code) {
            requestMobileCode();
        } else if (id == R.id.tv_country) {//选择国家区号
            // The picker is started without a result request, and its choice arrives later as a
            // SelecteCountryEvent.
            Intent intent = new Intent(this, SelecteCountyActivity.class);
            startActivity(intent);
        }
    }

    @OnTextChanged(value = R2.id.edit_code, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void onMobileTextWatcher(Editable editable) {
        // Only exactly six characters count as valid: "12345" gives false, "123456" gives true,
        // and an empty field gives false.
        codeValid = !TextUtils.isEmpty(editable) && editable.length() == 6;

        updateBindButton();
    }

    private void updateBindButton() {
        tvBind.setEnabled(phoneValid && codeValid);
    }

    //获取验证码回调
    @Override
    public void onGetMobileCodeSuccess() {
        ToastUtils.toastRes(R.string.common_get_verification_code_success);
    }

    /**
     * Nothing is done here, so the countdown started before the request keeps running to its end.
     */
    @Override
    public void onGetMobileCodeFailure(int code, String message) {
    }

    private void requestMobileCode() {
        // Reads the field again and trims it, accepting only a 1 followed by ten digits, so a
        // leading "+" or inner spaces fail. The countdown starts before the request so the button
        // is disabled at once, and the request is typed "bind".
        phone = etPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone) || !Pattern.matches("^[1]\\d{10}$", phone)) {
            ToastUtils.toastRes(R.string.common_mobile_num_error);
            return;
        }
        startCountdown();

        GetMobileCodeRequestBean requestBean = new GetMobileCodeRequestBean();
        requestBean.setMobile(phone);
        requestBean.setType("bind");
        getMobileCodePresenter.getMobileCode(requestBean);
    }

    /**
     * Runs on the main thread because it writes to a view; the area code is shown with a plus
     * sign, so code 86 becomes "+86".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void selecteCountry(SelecteCountryEvent event) {
        int code = event.code;
        tv_country.setText("+" + code);
    }

    //绑定回调
    @Override
    public void onBindMobileSuccess(BindMobileResponseBean responseBean) {
        // Must be stored before handleBindSuccess runs, since that method reads the mobile from
        // this field.
        this.bindResponse = responseBean;

        handleBindSuccess();
    }

    /**
     * Saves the bound number through the user manager, triggers the task manager's default-task
     * completion, then closes this screen.
     */
    private void handleBindSuccess() {
        ToastUtils.showToast(getResources().getString(R.string.bind_phone_sucess));

        YzUserManager.saveUserMobile(bindResponse.getMobile());
        TaskManager.getInstance().autoCompleteDefaultTask();
        finish();
    }

    @Override
    public void onBindMobileFailure(int code, String message) {
    }

    /**
     * Disables the code button, then emits ticks 0 to 60 one second apart on the io scheduler,
     * observed on the main thread and tied to the activity lifecycle by LifeCycleTransformer.
     */
    private void startCountdown() {
        tvCode.setTextColor(ContextCompat.getColor(this, R.color.color_font_tip));
        tvCode.setEnabled(false);
        Observable.interval(0, 1, TimeUnit.SECONDS).take(61).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(new LifeCycleTransformer(this)).subscribe(new Observer<Long>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Saved so onDestroy can cancel the countdown and the phone watcher can tell that
                // one is running.
                countdownDisposable = d;
            }

            @Override
            public void onNext(Long number) {
                LogUtils.e("zyfff", number);
                // Shows 60 minus the tick, so the label reads 60 at tick 0 and 0 at tick 60, about
                // a minute later.
                tvCode.setText((60 - number) + getResources().getString(R.string.chongxin_get));
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {
                // The label, button and handle are reset only when the view still exists and the
                // handle is not disposed.
                if (tvCode != null && countdownDisposable != null && !countdownDisposable.isDisposed()) {
                    tvCode.setText(getResources().getString(R.string.code_get));
                    tvCode.setEnabled(true);
                    countdownDisposable = null;
                }
            }
        });
    }

    private void bindPhone() {

        // Applies the same 11-digit rule as requestMobileCode but checks only that the code is
        // non-empty; the six-character rule applies only through the bind button's enabled state.
        phone = etPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone) || !Pattern.matches("^[1]\\d{10}$", phone)) {
            ToastUtils.toastRes(R.string.common_mobile_num_error);
            return;
        }

        code = etCode.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            ToastUtils.toastRes(R.string.common_no_verification_code);
            return;
        }

        BindMobileRequestBean bindRequest = new BindMobileRequestBean();
        // The request carries the current user's uid together with the trimmed number and code.
        bindRequest.setUid(YzUserManager.getUid());
        bindRequest.setMobile(phone);
        bindRequest.setValidateCode(code);
        bindMobilePresenter.bindMobile(bindRequest);
    }

    private void initPresenters() {
        // Each presenter is attached to this activity so its results come back through the view
        // callbacks above.
        getMobileCodePresenter = new GetMobileCodePresenterImpl();
        getMobileCodePresenter.attachView(this);

        bindMobilePresenter = new BindMobilePresenterImpl();
        bindMobilePresenter.attachView(this);
    }

    private void destroyPresenters() {
        PresenterUtils.detachViews(getMobileCodePresenter, bindMobilePresenter);
    }

    @Override
    public void onDestroy() {
        // Disposes any running countdown so no tick touches the views after destruction, then
        // detaches both presenters.
        super.onDestroy();
        if (countdownDisposable != null) {
            countdownDisposable.dispose();
        }

        destroyPresenters();
    }
}
