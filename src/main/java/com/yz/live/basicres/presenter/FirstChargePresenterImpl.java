/*
 * Fetches the first-charge info for the current user and passes it to the attached
 * FirstChargeView; failures get only ToastObserver's base handling.
 */
package com.yz.live.basicres.presenter;

import com.yz.live.basicres.BasePresenter;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.apiservice.CommonApiService;
import com.yz.live.basicres.contract.CommonContract;
import com.yz.live.basicres.entity.UserFirstChargeInfoResultBean;
import com.yz.live.basicres.entity.UserIdRequestBean;
import com.yz.live.basicres.net.exception.ErrorException;
import com.yz.live.basicres.net.factory.ServiceFactory;
import com.yz.live.basicres.net.observer.ToastObserver;
import com.yz.live.basicres.net.transformer.LifeCycleTransformer;
import com.yz.live.basicres.net.transformer.RemoteTransformer;

/**
 * Holds no state; the user ID is read from YzUserManager each time getFirstChargeInfo runs, so the
 * request always carries the current UID.
 */
public class FirstChargePresenterImpl extends BasePresenter<CommonContract.FirstChargeView> implements CommonContract.FirstChargePresenter {

    @Override
    public void getFirstChargeInfo() {
        ServiceFactory.createService(CommonApiService.class)
                .getFirstChargeInfo(new UserIdRequestBean(YzUserManager.getUid()))
                .compose(new RemoteTransformer<>())
                .compose(new LifeCycleTransformer<>(getView()))
                .subscribe(new ToastObserver<UserFirstChargeInfoResultBean>() {
                    @Override
                    public void onCatchNext(UserFirstChargeInfoResultBean resultBean) throws Exception {
                        // The view may detach before the response arrives, and nothing is
                        // delivered in that case.
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().onFirstChargeCallBack(resultBean);
                    }

                    @Override
                    public void onError(ErrorException e) {
                        // Only delegates to the base handler, so the view gets no failure callback
                        // and must keep its previous state.
                        super.onError(e);
                    }
                });
    }
}
