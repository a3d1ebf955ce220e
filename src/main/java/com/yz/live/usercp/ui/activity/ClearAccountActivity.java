/*
 * Second step of closing the account: shows the stored phone number, sends a verification code to
 * it, checks the typed code, and on a match asks the server to close the account and then logs the
 * user out. Getting a code goes btnClick, requestMobileCode, startCountDown; confirming goes
 * btnClick, verifyCodePresenter, onVerifyCodeSuccess, requestClearAccount. countDownDisposable is
 * shared by the countdown, the code-failure callback that ends it early, and onDestroy.
 */
package com.yz.live.usercp.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.yz.live.basicres.BaseActivity;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.entity.NoDataResponse;
import com.yz.live.basicres.net.exception.ErrorException;
import com.yz.live.basicres.net.factory.ServiceFactory;
import com.yz.live.basicres.net.observer.ToastObserver;
import com.yz.live.basicres.net.transformer.LifeCycleTransformer;
import com.yz.live.basicres.net.transformer.RemoteTransformer;
import com.yz.live.basicres.utils.PresenterUtils;
import com.yz.live.basicres.utils.RxTextTool;
import com.yz.live.basicres.utils.ToastUtils;
import com.yz.live.cpservice.RouterServiceManager;
import com.yz.live.cpservice.login.LoginService;
import com.yz.live.usercp.R;
import com.yz.live.usercp.R2;
import com.yz.live.usercp.apiservice.UserApiService;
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

public class ClearAccountActivity extends BaseActivity implements UserContract.GetMobileCodeView, UserContract.VerifyCodeView {

    @BindView(R2.id.tv_hint)
    public TextView tvHint;
    @BindView(R2.id.tv_phone)
    public TextView tvPhone;
    @BindView(R2.id.tv_code)
    public TextView tvCode;
    @BindView(R2.id.et_code)
    public EditText etCode;
    public GetMobileCodePresenterImpl mobileCodePresenter;
    public VerifyCodePresenterImpl verifyCodePresenter;
    /**
     * Set in onSubscribe, cleared by onComplete or onGetMobileCodeFailure, and disposed in
     * onDestroy.
     */
    public Disposable countDownDisposable;

    @Override
    public boolean shouldBindEvent() {
        return false;
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.user_activity_clear_account;
    }

    @Override
    public boolean shouldUseBaseToolbar() {
        return true;
    }

    @Override
    public String getToolbarTitleText() {
        return getResources().getString(R.string.zhuxiaozhanghao);
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar
                .statusBarView(R.id.view_status)
                .statusBarDarkFont(true, 0.2f)
                .init();
    }

    @Override
    public void initVariables() {
        mobileCodePresenter = new GetMobileCodePresenterImpl();
        mobileCodePresenter.attachView(this);
        verifyCodePresenter = new VerifyCodePresenterImpl();
        verifyCodePresenter.attachView(this);
    }

    @Override
    public void initViews() {
        // The hint joins two resource strings around the stored mobile, and tvPhone shows a label
        // followed by the same number.
        RxTextTool.newBuilder(getResources().getString(R.string.zhuxiao_ing))
                .append(YzUserManager.getUserMobile())
                .setForegroundColor(ContextCompat.getColor(this, R.color.common_color_ffc400))
                .append(getResources().getString(R.string.jinshen))
                .applyTo(tvHint);
        tvPhone.setText(getResources().getString(R.string.shoujiaoma) + YzUserManager.getUserMobile());
    }

    @OnClick({R2.id.tv_code, R2.id.tv_confirm})
    public void btnClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_code) {
            requestMobileCode();
        } else if (id == R.id.tv_confirm) {
            // Only an empty or whitespace-only code is rejected; a code of any other length goes
            // to the verify presenter together with the stored mobile.
            if (etCode.getText().toString().trim().length() == 0) {
                ToastUtils.showToast(getResources().getString(R.string.input_code));
                return;
            }
            verifyCodePresenter.verifyCode(YzUserManager.getUserMobile(), etCode.getText().toString().trim());
        }
    }

    private void requestMobileCode() {
        // The number is not validated here because it comes from YzUserManager;
        // ConfirmClearActivity opens this screen only when that value is non-empty.
        startCountDown();
        GetMobileCodeRequestBean requestBean = new GetMobileCodeRequestBean();
        requestBean.setMobile(YzUserManager.getUserMobile());
        requestBean.setType("logout_account");
        mobileCodePresenter.getMobileCode(requestBean);
    }

    @Override
    public void onGetMobileCodeSuccess() {
        ToastUtils.toastRes(R.string.common_get_verification_code_success);
    }

    private void startCountDown() {
        tvCode.setEnabled(false);
        // Same 61-tick timer as on the change-phone screen, but the label shows only the seconds,
        // from "60s" down to "0s".
        Observable.interval(0L, 1L, TimeUnit.SECONDS)
                .take(61L)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(new LifeCycleTransformer(this))
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onNext(Long aLong) {
                        tvCode.setText(60 - aLong + "s");
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        tvCode.setText(getResources().getString(R.string.chongxin_send));
                        tvCode.setEnabled(true);
                        if (countDownDisposable != null && !countDownDisposable.isDisposed()) {
                            countDownDisposable = null;
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        countDownDisposable = d;
                    }
                });
    }

    @Override
    public void onGetMobileCodeFailure(int errorCode, String errorMsg) {
        ToastUtils.showToast(getResources().getString(R.string.code_fail));
        // Ends the countdown early and restores the resend label and enabled state, so the user
        // can ask for a new code at once.
        if (countDownDisposable != null) {
            countDownDisposable.dispose();
            countDownDisposable = null;
        }
        tvCode.setText(getResources().getString(R.string.chongxin_send));
        tvCode.setEnabled(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (countDownDisposable != null) {
            countDownDisposable.dispose();
        }
        releasePresenters();
    }

    private void releasePresenters() {
        PresenterUtils.detachPresenters(mobileCodePresenter, verifyCodePresenter);
    }

    @Override
    public void onVerifyCodeSuccess(boolean result) {
        // false means the code did not match, so only a toast is shown; true moves on to closing
        // the account.
        if (result) {
            requestClearAccount();
        } else {
            ToastUtils.showToast(getResources().getString(R.string.code_error));
        }
    }

    private void requestClearAccount() {
        // On success the login service logs the user out with a success message. On error the base
        // ToastObserver handling runs first, and then the exception's msg is also shown as a
        // toast.
        ServiceFactory.createService(UserApiService.class)
                .clearAccount()
                .compose(new RemoteTransformer())
                .compose(new LifeCycleTransformer(this))
                .subscribe(new ToastObserver<NoDataResponse>() {
                    @Override
                    public void onCatchNext(NoDataResponse noDataResponse) throws Exception {
                        RouterServiceManager.getInstance().getService(LoginService.class).doLogOut(getResources().getString(R.string.zhuxiao_scuess));
                    }

                    @Override
                    public void onError(ErrorException exception) {
                        super.onError(exception);
                        ToastUtils.showToast(exception.msg);
                    }
                });
    }

    @Override
    public void onVerifyCodeFailure(int errorCode, String errorMsg) {
        ToastUtils.showToast(getResources().getString(R.string.codefail_error));
    }
}
