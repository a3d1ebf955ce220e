/*
 * Drives the withdrawal screen with three independent requests: updating the payout account and
 * real name, loading withdrawal info, and submitting a withdrawal amount. Each one creates a
 * UserApiService, unwraps the reply with RemoteTransformer and binds it to the WithdrawView's
 * lifecycle. It then reports to that view through a ToastObserver, with one success and one
 * failure callback per request. Each call also passes the same fixed value 6 to the API. Unlike
 * the other presenters it implements no contract interface, so callers use this class directly.
 */
package com.yz.live.usercp.presenter;

import com.yz.live.basicres.BasePresenter;
import com.yz.live.basicres.entity.NoDataResponse;
import com.yz.live.basicres.net.exception.ErrorException;
import com.yz.live.basicres.net.factory.ServiceFactory;
import com.yz.live.basicres.net.observer.ToastObserver;
import com.yz.live.basicres.net.transformer.LifeCycleTransformer;
import com.yz.live.basicres.net.transformer.RemoteTransformer;
import com.yz.live.usercp.apiservice.UserApiService;
import com.yz.live.usercp.bean.WithdrawInfoBean;
import com.yz.live.usercp.contract.UserContract;

public class WithdrawPresenter extends BasePresenter<UserContract.WithdrawView> {

    /**
     * 修改提现账号
     */
    public void updateAccount(String account, String realName) {
        // No payload is expected back. A NoDataResponse success only signals that the update was
        // accepted.
        ServiceFactory.createService(UserApiService.class)
                .updateWithdrawAccount(account, realName, 6)
                .compose(new RemoteTransformer<>())
                .compose(new LifeCycleTransformer<>(getView()))
                .subscribe(new ToastObserver<NoDataResponse>() {
                    @Override
                    public void onCatchNext(NoDataResponse response) throws Exception {
                        // Every callback in this class checks isViewAttached first, so replies
                        // that arrive after the view has gone are ignored.
                        if (isViewAttached()) {
                            getView().onUpdateAccountSuccess();
                        }
                    }

                    @Override
                    public void onError(ErrorException exception) {
                        // The base handler runs first. The view then gets a bare failure signal
                        // with no code or message.
                        super.onError(exception);
                        if (isViewAttached()) {
                            getView().onUpdateAccountFailed();
                        }
                    }
                });
    }

    /**
     * 获取提现信息
     */
    public void fetchWithdrawInfo() {
        // The fetched WithdrawInfoBean is passed unchanged to onFetchInfoSuccess.
        ServiceFactory.createService(UserApiService.class)
                .getWithdrawInfo(6)
                .compose(new RemoteTransformer<>())
                .compose(new LifeCycleTransformer<>(getView()))
                .subscribe(new ToastObserver<WithdrawInfoBean>() {
                    @Override
                    public void onCatchNext(WithdrawInfoBean response) throws Exception {
                        if (isViewAttached()) {
                            getView().onFetchInfoSuccess(response);
                        }
                    }

                    @Override
                    public void onError(ErrorException exception) {
                        super.onError(exception);
                        if (isViewAttached()) {
                            getView().onFetchInfoFailed();
                        }
                    }
                });
    }

    /**
     * 提现
     */
    public void withdraw2(int amount) {
        // The amount is sent as given, with no check in this method on its sign or range.
        ServiceFactory.createService(UserApiService.class)
                .withdraw(amount, 6)
                .compose(new RemoteTransformer<>())
                .compose(new LifeCycleTransformer<>(getView()))
                .subscribe(new ToastObserver<NoDataResponse>() {
                    @Override
                    public void onCatchNext(NoDataResponse response) throws Exception {
                        if (isViewAttached()) {
                            getView().onWithdrawSuccess();
                        }
                    }

                    @Override
                    public void onError(ErrorException exception) {
                        // As with the other two requests, the view learns only that the withdrawal
                        // failed, not why.
                        super.onError(exception);
                        if (isViewAttached()) {
                            getView().onWithdrawFailed();
                        }
                    }
                });
    }
}
