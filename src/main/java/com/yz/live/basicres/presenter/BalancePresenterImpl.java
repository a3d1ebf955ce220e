/*
 * Fetches a user's balance by id and reports it to the attached view. getBalance passes the id
 * straight to the service. The reply runs through RemoteTransformer and then a
 * LifeCycleTransformer bound to the view. The observer then calls onGetBalanceSuccess or
 * onGetBalanceFailure.
 */
package com.yz.live.basicres.presenter;

import com.yz.live.basicres.BasePresenter;
import com.yz.live.basicres.apiservice.CommonApiService;
import com.yz.live.basicres.contract.CommonContract;
import com.yz.live.basicres.entity.BalanceResponseBean;
import com.yz.live.basicres.net.exception.ErrorException;
import com.yz.live.basicres.net.factory.ServiceFactory;
import com.yz.live.basicres.net.observer.ToastObserver;
import com.yz.live.basicres.net.transformer.LifeCycleTransformer;
import com.yz.live.basicres.net.transformer.RemoteTransformer;

/**
 * 查询余额接口实现类
 *
 */
public class BalancePresenterImpl extends BasePresenter<CommonContract.BalanceView> implements CommonContract.BalancePresenter {

    @Override
    public void getBalance(long userId) {
        ServiceFactory.createService(CommonApiService.class).getBalance(userId)
                .compose(new RemoteTransformer<BalanceResponseBean>())
                .compose(new LifeCycleTransformer<>(getView()))
                .subscribe(new ToastObserver<BalanceResponseBean>() {
                    @Override
                    public void onCatchNext(BalanceResponseBean data) {
                        // Replies that arrive after the view detaches are dropped. The data is
                        // forwarded without a null check.
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().onGetBalanceSuccess(data);
                    }

                    @Override
                    public void onError(ErrorException exception) {
                        // Base error handling always runs, but the view's failure callback runs
                        // only while the view is still attached.
                        super.onError(exception);
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().onGetBalanceFailure();
                    }
                });
    }
}
