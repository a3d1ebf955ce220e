/*
 * Fetches the VIP recharge tab data for a user id and hands the VipChargeBean to the attached
 * VipChargeTabView, or hands it the error message on failure. The call goes through
 * RemoteTransformer, then a LifeCycleTransformer tied to the view, and is consumed by a
 * ToastObserver.
 */
package com.yz.live.usercp.presenter;

import com.yz.live.basicres.BasePresenter;
import com.yz.live.basicres.entity.VipChargeBean;
import com.yz.live.basicres.net.exception.ErrorException;
import com.yz.live.basicres.net.factory.ServiceFactory;
import com.yz.live.basicres.net.observer.ToastObserver;
import com.yz.live.basicres.net.transformer.LifeCycleTransformer;
import com.yz.live.basicres.net.transformer.RemoteTransformer;
import com.yz.live.usercp.apiservice.UserApiService;
import com.yz.live.usercp.contract.UserContract;

public class VipChargeTabPresenterImpl extends BasePresenter<UserContract.VipChargeTabView>
        implements UserContract.VipChargeTabPresenter {

    @Override
    public void getVipChargeTab(long uid) {
        ServiceFactory.createService(UserApiService.class)
                .getVipTab(uid)
                .compose(new RemoteTransformer<>())
                .compose(new LifeCycleTransformer<>(getView()))
                .subscribe(new ToastObserver<VipChargeBean>() {
                    @Override
                    public void onCatchNext(VipChargeBean vipChargeBean) throws Exception {
                        // The callback is skipped when no view is attached, so a late reply never
                        // reaches a detached view.
                        if (!isViewAttached()) return;
                        getView().onVipChargeTabSuccess(vipChargeBean);
                    }

                    @Override
                    public void onError(ErrorException exception) {
                        // The base ToastObserver handling runs before the view is told. Only the
                        // message is forwarded, not the error code.
                        super.onError(exception);
                        if (!isViewAttached()) return;
                        getView().onVipChargeTabFailed(exception.msg);
                    }
                });
    }
}
