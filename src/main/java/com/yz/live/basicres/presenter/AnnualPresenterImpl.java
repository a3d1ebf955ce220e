/*
 * Requests the annual award from the server and passes the result to the attached view through
 * onGetAnnualAwardCallBack. The request takes no arguments. The reply passes through
 * RemoteTransformer and then a LifeCycleTransformer bound to the current view before the
 * ToastObserver receives it. Success data is forwarded as a whole without being unpacked.
 */
package com.yz.live.basicres.presenter;

import com.yz.live.basicres.BasePresenter;
import com.yz.live.basicres.apiservice.CommonApiService;
import com.yz.live.basicres.contract.CommonContract;
import com.yz.live.basicres.entity.AnnualAwardBean;
import com.yz.live.basicres.net.exception.ErrorException;
import com.yz.live.basicres.net.factory.ServiceFactory;
import com.yz.live.basicres.net.observer.ToastObserver;
import com.yz.live.basicres.net.transformer.LifeCycleTransformer;
import com.yz.live.basicres.net.transformer.RemoteTransformer;

/**
 * 获取年度奖励
 */

public class AnnualPresenterImpl extends BasePresenter<CommonContract.AnnualView> implements CommonContract.AnnualPresenter {
    /**
     * 获取年度奖励
     */
    @Override
    public void getAnnualAward() {
        ServiceFactory.createService(CommonApiService.class).getAnnualAward()
                .compose(new RemoteTransformer<AnnualAwardBean>())
                .compose(new LifeCycleTransformer<>(getView()))
                .subscribe(new ToastObserver<AnnualAwardBean>() {
                    @Override
                    public void onCatchNext(AnnualAwardBean data) throws Exception {
                        // Results that arrive after the view detaches are dropped. Otherwise the
                        // data is forwarded without a null check, so the view callback receives
                        // whatever the transformer chain emits.
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().onGetAnnualAwardCallBack(data);
                    }

                    @Override
                    public void onError(ErrorException exception) {
                        super.onError(exception);
                        if (!isViewAttached()) {

                        }
                    }
                });
    }
}
